/*
 * Holds a class's return records. Each DataBean gives the order number, a status code, the book's
 * cover, name and count, and both a single and a final price, all as strings.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Class return records; status "0" 待审核, "1" 成功, "2" 失败.
 * {"status":"success","msg":"成功","data":[{"order_no":"…","status":"0","cover":"…","book_name":"…",
 *  "book_cnt":"1","single_price":"35.00","final_price":"35.00"}]}
 */
public class ClassReturnRecordBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String order_no;
        /**
         * A string code; compare it with "0", "1" or "2" using equals rather than parsing it.
         */
        private String status;
        private String cover;
        private String book_name;
        private String book_cnt;
        /**
         * In the sample reply, book_cnt "1" comes with both single_price and final_price at
         * "35.00".
         */
        private String single_price;
        private String final_price;

        public String getOrder_no() {
            return order_no;
        }

        public String getStatus() {
            return status;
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

        public String getSingle_price() {
            return single_price;
        }

        public String getFinal_price() {
            return final_price;
        }
    }
}
