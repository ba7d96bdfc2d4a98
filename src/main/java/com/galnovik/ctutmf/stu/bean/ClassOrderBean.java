/*
 * Holds a student's list of class orders. Each DataBean is one order with its number, status code,
 * cover image, book name, count and final price, all kept as the strings the reply carries.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Class orders seen by a student; order_status "0"-"7".
 * {"status":"success","msg":"成功","data":[{"order_no":"…","order_status":"0","cover":"…","book_name":"…",
 *  "book_cnt":"1","final_price":"35.00"}]}
 */
public class ClassOrderBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String order_no;
        /**
         * Arrives as a string code from "0" to "7", so compare it with equals on strings, not as a
         * number.
         */
        private String order_status;
        private String cover;
        private String book_name;
        private String book_cnt;
        /**
         * Stays text such as "35.00"; a caller adding prices has to parse it first.
         */
        private String final_price;

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getCover() {
            return cover;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_cnt() {
            return book_cnt;
        }

        public String getFinal_price() {
            return final_price;
        }
    }
}
