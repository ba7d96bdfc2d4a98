/*
 * Models the recommended reading list; getData narrows the base type to a List of DataBean, each
 * entry with an id, cover, title and introduction.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * {"status":"success","msg":"成功","data":[{"id":"5","cover":"…","title":"…","introduction":"…"}]}
 */
public class RecommendReadBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as a String such as "5", so comparisons use equals rather than ==.
         */
        private String id;
        private String cover;
        private String title;
        private String introduction;

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
