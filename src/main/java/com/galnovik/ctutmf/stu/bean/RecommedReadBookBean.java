/*
 * Models one recommended reading article as a single data object holding a title, author,
 * create_time, original and body; getData narrows the base type to that DataBean.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * Recommended reading details; content is HTML.
 * {"status":"success","msg":"成功","data":{"title":"…","author":"…","create_time":"…","original":"…",
 *  "content":"<p>…</p>"}}
 */
public class RecommedReadBookBean extends ResponseBean {

    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String author;
        private String create_time;
        private String original;
        /**
         * Raw markup such as "<p>…</p>", so it needs an HTML renderer or parser rather than being
         * shown as plain text.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOriginal() {
            return original;
        }

        public String getContent() {
            return content;
        }
    }
}
