/*
 * Gson model for a page of messages: the response's data list, where each entry has an id, title,
 * content, detail, time and read status.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of messages; status "1" means read.
 * {"status":"success","msg":"成功","data":[{"id":"5","title":"通知","content":"…","detail":"…",
 *  "time":"2017-09-01","status":"0"}]}
 */
public class AdminMessageItemBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String content;
        private String detail;
        private String time;
        /**
         * The entry's JSON key is status, and the annotation lets Gson fill this differently named
         * field.
         */
        @SerializedName("status")
        private String statusX;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDetail() {
            return detail;
        }

        public String getTime() {
            return time;
        }

        /**
         * Returns the raw string, e.g. "0" in the sample.
         */
        public String getStatusX() {
            return statusX;
        }
    }
}
