/*
 * Holds the books of a class order awaiting confirmation. Each DataBean gives the name, cover,
 * count and price as strings from the reply.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Books of a class order to confirm.
 * {"status":"success","msg":"成功","data":[{"book_name":"…","final_price":"70.00","num":"2","cover":"…"}]}
 */
public class ConfirmOrderBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String book_name;
        /**
         * The sample pairs final_price "70.00" with num "2"; num is text, so parse it before any
         * arithmetic.
         */
        private String final_price;
        private String num;
        private String cover;

        public String getBook_name() {
            return book_name;
        }

        public String getFinal_price() {
            return final_price;
        }

        public String getNum() {
            return num;
        }

        public String getCover() {
            return cover;
        }
    }
}
