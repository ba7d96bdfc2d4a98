/*
 * Holds the search words from the reply, each DataBean carrying one name string. getData returns
 * an ArrayList rather than a List, so callers get the concrete type directly.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.ArrayList;

/**
 * Same payload as HotWordBean.
 * {"status":"success","msg":"成功","data":[{"name":"高数"}]}
 */
public class TeachCenterHotSearchBean extends ResponseBean {

    private ArrayList<DataBean> data;

    @Override
    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
