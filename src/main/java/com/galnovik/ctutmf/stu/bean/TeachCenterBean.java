/*
 * Holds the book list from the reply. Each DataBean gives a book's id, cover, name and final
 * price, all as strings, so a price such as "35.00" must be parsed before any arithmetic. There
 * are no setters and no parcel support.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Book list (teaching materials and exam references).
 * {"status":"success","msg":"成功","data":[{"id":"8","cover":"…","book_name":"…","final_price":"35.00"}]}
 */
public class TeachCenterBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String cover;
        private String book_name;
        private String final_price;

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getFinal_price() {
            return final_price;
        }
    }
}
