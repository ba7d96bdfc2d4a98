package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * Card check code request; data is the merchant order number.
 * {"status":"success","msg":"成功","data":"…"}
 */
public class UnionPayCheckCodeResp extends ResponseBean {

    private String data;

    @Override
    public String getData() {
        return data;
    }
}
