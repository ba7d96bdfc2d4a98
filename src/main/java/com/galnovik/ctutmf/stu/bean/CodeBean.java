package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * Bound-phone SMS code reply; data is the code.
 * {"status":"success","msg":"成功","data":"123456"}
 */
public class CodeBean extends ResponseBean {

    private String data;

    @Override
    public String getData() {
        return data;
    }
}
