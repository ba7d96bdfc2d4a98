/*
 * Response bean whose only field of its own, asp, is stored and returned unchanged.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

public class ClassBigOrderBean extends ResponseBean {
    /*班会大礼包弹框详情*/
    private String asp;

    public String getAsp() {
        return asp;
    }

    public void setAsp(String asp) {
        this.asp = asp;
    }
}
