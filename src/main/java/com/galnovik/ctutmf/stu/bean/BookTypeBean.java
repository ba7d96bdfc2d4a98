/*
 * Holds a reply listing book types. Each DataBean pairs a type id with a display title, so the id
 * stays tied to the title a user sees.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.ArrayList;

/**
 * Exam reference types.
 * {"status":"success","msg":"成功","data":[{"book_type_id":"2","title":"考研"}]}
 */
public class BookTypeBean extends ResponseBean {

    /**
     * Named data to match the reply's "data" key; it stays null until filled.
     */
    private ArrayList<DataBean> data;

    @Override
    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String book_type_id;
        private String title;

        /**
         * The constructor lets callers build an entry without any response.
         */
        public DataBean(String book_type_id, String title) {
            this.book_type_id = book_type_id;
            this.title = title;
        }

        public String getBook_type_id() {
            return book_type_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
