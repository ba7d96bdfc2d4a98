/*
 * Carries the chat-service login details from the reply: an app key, a token, and the user and
 * dealer ids, all kept as strings.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * {"status":"success","msg":"成功",
 *  "data":{"app_key":"…","ry_token":"…","user_id":"12","dealer_id":"3"}}
 */
public class RongyunInfoBean extends ResponseBean {

    private DataBean data;

    /**
     * Returns the typed DataBean in place of the base class's data, so callers read
     * getData().getRy_token() with no cast.
     */
    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String app_key;
        private String ry_token;
        private String user_id;
        private String dealer_id;

        public String getApp_key() {
            return app_key;
        }

        public String getRy_token() {
            return ry_token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getDealer_id() {
            return dealer_id;
        }
    }
}
