/*
 * Holds the avatar upload reply, which gives the stored file's location in two forms, both read
 * through getData(): getImg() is the full address and getUrl() is the path without the host.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * Avatar upload reply.
 * {"status":"success","msg":"成功","data":{"img":"http://…/head.jpg","url":"upload/head.jpg"}}
 */
public class UploadPicsBean extends ResponseBean {

    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
