/*
 * Gson model for the order list. Each entry holds an order's id, number, book, count, prices,
 * image address, and its pay, order and return states. All fields are read-only except
 * single_price.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Monitor order list; canPay 1 = can be paid; order_status "0" = can be cancelled;
 * return_check "0" = all books returned; dates and prices are strings.
 * {"status":"success","msg":"成功","data":[{"id":"4","canPay":1,"order_status":"0","pay_type":"待付款",
 *  "return_check":"1","final_price":"70.00","single_price":"35.00","imgurl":"…","order_num":"…",
 *  "book_name":"…","book_cnt":"2"}]}
 */
public class AllOrderBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * Unlike the other flags, canPay is a JSON number, so it is an int and reads 0 when the
         * key is absent.
         */
        private int canPay;
        private String order_status;
        private String pay_type;
        private String return_check;
        /**
         * Prices keep the decimal text as sent, e.g. "70.00" and "35.00", so no float rounding
         * happens here.
         */
        private String final_price;
        private String single_price;
        private String imgurl;
        private String order_num;
        private String book_name;
        /**
         * The count is text as well, e.g. "2".
         */
        private String book_cnt;

        public String getId() {
            return id;
        }

        public int getCanPay() {
            return canPay;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getReturn_check() {
            return return_check;
        }

        public String getFinal_price() {
            return final_price;
        }

        public String getSingle_price() {
            return single_price;
        }

        /**
         * The only setter, so single_price can be replaced after parsing.
         */
        public void setSingle_price(String single_price) {
            this.single_price = single_price;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_cnt() {
            return book_cnt;
        }
    }
}
