/*
 * Holds a list of hot words, each DataBean wrapping one name string, so a caller reads
 * getData().get(i).getName() for each term.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * {"status":"success","msg":"成功","data":[{"name":"高数"}]}
 */
public class HotWordBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
