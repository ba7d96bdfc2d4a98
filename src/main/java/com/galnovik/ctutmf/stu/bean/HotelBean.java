/*
 * Holds a reply whose data is a map rather than a list. Each key maps to a list of DataBean
 * orders, each with an id, book name, count, price, order number and a pay_type code.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.HashMap;
import java.util.List;

/**
 * Monitor orders grouped by a key (e.g. the date); pay_type 1 or 3.
 * {"status":"success","msg":"成功","data":{"2017-09-01":[{"id":"4","book_name":"…","book_num":"2",
 *  "book_price":"70.00","order_num":"…","pay_type":1}]}}
 */
public class HotelBean extends ResponseBean {

    /**
     * A HashMap keeps no key order, so a caller listing the groups in order must sort the keys
     * itself.
     */
    private HashMap<String, List<DataBean>> data;

    @Override
    public HashMap<String, List<DataBean>> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String book_name;
        private String book_num;
        private String book_price;
        private String order_num;
        /**
         * An int because the reply sends it unquoted, unlike the other fields, so compare it
         * directly with 1 or 3.
         */
        private int pay_type;

        public String getId() {
            return id;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_num() {
            return book_num;
        }

        public String getBook_price() {
            return book_price;
        }

        public String getOrder_num() {
            return order_num;
        }

        public int getPay_type() {
            return pay_type;
        }
    }
}
