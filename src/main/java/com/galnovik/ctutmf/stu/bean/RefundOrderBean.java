/*
 * Holds a refund-order response as a list of per-student rows. Each row has a real name, student
 * code, final price, book count, order number and an overall final price, all kept as strings. The
 * bean only stores and returns these values, and sums, parsing and formatting are left to callers.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

public class RefundOrderBean extends ResponseBean {
    /**
     * Null until it is set or filled, and getData returns this same list.
     */
    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Numbers such as final_price 200 and all_final_price 918 in the sample arrive as text, so
     * they must be parsed before any arithmetic.
     */
    public static class DataBean {

        /**
         * realname : 123
         * student_code : 456
         * final_price : 200
         * stu_book_cnt : 15
         * new_order : S20180109024221990349
         * all_final_price : 918
         */


        private String realname;
        private String student_code;
        private String final_price;
        private String stu_book_cnt;
        /**
         * new_order stays a string. The letter prefix in the sample means it cannot be treated as
         * a number.
         */
        private String new_order;
        private String all_final_price;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getStudent_code() {
            return student_code;
        }

        public void setStudent_code(String student_code) {
            this.student_code = student_code;
        }

        public String getFinal_price() {
            return final_price;
        }

        public void setFinal_price(String final_price) {
            this.final_price = final_price;
        }

        public String getStu_book_cnt() {
            return stu_book_cnt;
        }

        public void setStu_book_cnt(String stu_book_cnt) {
            this.stu_book_cnt = stu_book_cnt;
        }

        public String getNew_order() {
            return new_order;
        }

        public void setNew_order(String new_order) {
            this.new_order = new_order;
        }

        public String getAll_final_price() {
            return all_final_price;
        }

        public void setAll_final_price(String all_final_price) {
            this.all_final_price = all_final_price;
        }
    }
}
