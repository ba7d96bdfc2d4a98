/*
 * Models one monitor order's details: order number, creation time, book, copy count, total price,
 * and the students listed under the order. getData narrows the base type to DataBean. Each
 * StudentsBean ties one student to an order_id and the price charged to that student.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Monitor order details (also the returnable students); add_time is unix seconds.
 * {"status":"success","msg":"成功","data":{"order_no":"…","add_time":"1504224000","book_name":"…",
 *  "book_cnt":"2","ISBN":"…","all_final_price":"70.00","students":[{"order_id":"31","realname":"张三","student_code":"2016001",
 *  "single_price":"35.00"}]}}
 */
public class OrderDetailBean extends ResponseBean {

    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_no;
        /**
         * Unix seconds kept as text; for Java milliseconds, parse and multiply by 1000, so
         * "1504224000" becomes 1504224000000L. That result needs a long because it exceeds the int
         * range.
         */
        private String add_time;
        private String book_name;
        private String book_cnt;
        private String ISBN;
        /**
         * In the sample, two copies at a single_price of 35.00 give an all_final_price of 70.00.
         * Both are strings, so any arithmetic has to parse them first.
         */
        private String all_final_price;
        private List<StudentsBean> students;

        public String getOrder_no() {
            return order_no;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_cnt() {
            return book_cnt;
        }

        public String getISBN() {
            return ISBN;
        }

        public String getAll_final_price() {
            return all_final_price;
        }

        public List<StudentsBean> getStudents() {
            return students;
        }

        public static class StudentsBean {

            /**
             * Each student's own order id, separate from the parent order_no.
             */
            private String order_id;
            private String realname;
            private String student_code;
            private String single_price;

            public String getOrder_id() {
                return order_id;
            }

            public String getRealname() {
                return realname;
            }

            public String getStudent_code() {
                return student_code;
            }

            public String getSingle_price() {
                return single_price;
            }
        }
    }
}
