/*
 * Holds the prepayment response for teaching materials. It carries the account balance, this
 * payment's amount and the available maximum as strings, two lists of per-book rows, and a list of
 * year strings. Nothing is computed here. Amounts such as 102.10 stay as text, so callers must
 * parse them before doing arithmetic.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.ArrayList;

public class MaterialPrePayBean extends ResponseBean {
    /*"balance": "102.10",//账户余额
"pay_price": "40.80",//本次预付款金额
"available_price" :"42.00",下载最大值*/
    private String balance;
    private String pay_price;
    private String available_price;
    /**
     * One of the two row lists. It is reached only through getData_down and setData_down.
     */
    private ArrayList<DataBean> data_down;
    /**
     * Despite its name, getData_list returns the data_last field. setData_lost below writes that
     * same field, so this pair works on data_last rather than data_down.
     */
    public ArrayList<DataBean> getData_list() {
        return data_last;
    }

    public void setData_lost(ArrayList<DataBean> data_list) {
        this.data_last = data_list;
    }
    private ArrayList<DataBean> data_last;

    public ArrayList<DataBean> getData_down() {
        return data_down;
    }

    public void setData_down(ArrayList<DataBean> data_down) {
        this.data_down = data_down;
    }
    /*"year":["2016", "2015", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007"]*/
    private ArrayList<String> year;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getAvailable_price() {
        return available_price;
    }

    public void setAvailable_price(String available_price) {
        this.available_price = available_price;
    }

    /**
     * Year labels arrive as strings, such as 2016, kept in the order the list was given.
     */
    public ArrayList<String> getYear() {
        return year;
    }

    public void setYear(ArrayList<String> year) {
        this.year = year;
    }

    /**
     * One book row holding a name, course, count, unit price and final price, all as strings.
     * Nothing here checks that the final price equals count times unit price.
     */
    public static class DataBean {
        private String book_name;
        private String single_price;
        public String getFinal_price() {
            return final_price;
        }

        public void setFinal_price(String final_price) {
            this.final_price = final_price;
        }

        private String final_price;

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getSingle_price() {
            return single_price;
        }

        public void setSingle_price(String single_price) {
            this.single_price = single_price;
        }

        public String getBook_cnt() {
            return book_cnt;
        }

        public void setBook_cnt(String book_cnt) {
            this.book_cnt = book_cnt;
        }

        private String book_cnt;
        private String course_name;

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }
    }
}
