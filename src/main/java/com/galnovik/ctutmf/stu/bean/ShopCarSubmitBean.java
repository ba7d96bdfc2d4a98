/*
 * Holds one string, get_parameter, from the reply's data object, read as
 * getData().getGet_parameter(). Nothing else in the reply is parsed here.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * {"status":"success","msg":"成功","data":{"get_parameter":"…"}}
 */
public class ShopCarSubmitBean extends ResponseBean {

    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String get_parameter;

        public String getGet_parameter() {
            return get_parameter;
        }
    }
}
