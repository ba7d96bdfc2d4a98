/*
 * Holds a reply whose data is one object rather than a list, and that object carries only an
 * order_no string.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * {"status":"success","msg":"成功","data":{"order_no":"…"}}
 */
public class GenerateOrderBean extends ResponseBean {

    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
