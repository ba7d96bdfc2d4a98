/*
 * Holds a list of return records. Each DataBean ties a new order number to its original one and
 * adds status, time, cover, book name, ISBN, count and final price, all as strings.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Monitor return records.
 * {"status":"success","msg":"成功","data":[{"id":"6","new_order":"…","original_order":"…",
 *  "order_status":"待审核","add_time":"2017-09-01","cover":"…","book_name":"…","ISBN":"…",
 *  "book_cnt":"1","final_price":"35.00"}]}
 */
public class GetReturnRecordBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * new_order and original_order link each return to the order it came from; both are plain
         * strings.
         */
        private String new_order;
        private String original_order;
        /**
         * Here the status arrives as readable text in the sample reply, not as a numeric code like
         * in ClassOrderBean, so it can be shown as is.
         */
        private String order_status;
        private String add_time;
        private String cover;
        private String book_name;
        /**
         * Upper case to match the reply's "ISBN" key; the getter keeps the same spelling.
         */
        private String ISBN;
        private String book_cnt;
        private String final_price;

        public String getId() {
            return id;
        }

        public String getNew_order() {
            return new_order;
        }

        public String getOriginal_order() {
            return original_order;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getCover() {
            return cover;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getISBN() {
            return ISBN;
        }

        public String getBook_cnt() {
            return book_cnt;
        }

        public String getFinal_price() {
            return final_price;
        }
    }
}
