/*
 * Response bean holding the week and batch values as strings, so a caller comparing weeks must
 * parse them first.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

public class MaxWeekResp extends ResponseBean {

    /**
     * max_week : 0
     * batch : 0
     */

    /*"max_week":" ", //可查询的最大周次
"my_week" :"", //今天是第几周
"batch" :"" //当前教材订单批次*/

    private String max_week;
    private String batch;
    /**
     * The sample values are blank strings, so any parsing must handle an empty value.
     */
    private String my_week;

    public String getMax_week() {
        return max_week;
    }

    public void setMax_week(String max_week) {
        this.max_week = max_week;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getMy_week() {
        return my_week;
    }

    public void setMy_week(String my_week) {
        this.my_week = my_week;
    }
}
