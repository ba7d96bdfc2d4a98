/*
 * Holds a points response. It has two totals, use_integral and un_integral, as strings, plus a
 * data list of point records. Each record holds a number, an order number, an explanation, a
 * status text and a creation time, all as strings. Values pass through unchanged, so any sums or
 * date handling happen in the caller.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.ArrayList;

public class PointBean extends ResponseBean {

    /**
     * Totals stay as text, so parse them before comparing or adding them.
     */
    private String use_integral;
    private String un_integral;

    public String getUse_integral() {
        return use_integral;
    }

    public void setUse_integral(String use_integral) {
        this.use_integral = use_integral;
    }
     public String getUn_integral() {
        return un_integral;
    }

    public void setUn_integral(String un_integral) {
        this.un_integral = un_integral;
    }


    private ArrayList<DataBean> data;
    /**
     * Overrides the inherited getData with the typed ArrayList. It is null until setData is called
     * or the field is filled.
     */
    @Override
    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One record per entry, with no check that its fields are present.
     */
    public static class DataBean {
        private String detail_number;

        private String order_no;
        private String explain_info;
        private String status_info;

        private String create_time;

        public String getDetail_number() {
            return detail_number;
        }

        public void setDetail_number(String detail_number) {
            this.detail_number = detail_number;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getExplain_info() {
            return explain_info;
        }

        public void setExplain_info(String explain_info) {
            this.explain_info = explain_info;
        }

        public String getStatus_info() {
            return status_info;
        }

        public void setStatus_info(String status_info) {
            this.status_info = status_info;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

    }
}
