package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.HashMap;

/**
 * Dates of a week, keyed by weekday "1"-"7"; date is the day of month.
 * {"status":"success","msg":"成功","data":{"1":{"date":"04"},"2":{"date":"05"}}}
 */
public class WeekListResp extends ResponseBean {

    private HashMap<String, DataBean> data;

    @Override
    public HashMap<String, DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String date;

        public String getDate() {
            return date;
        }
    }
}
