/*
 * Holds an order's payment details. The reply puts them beside status and msg rather than inside a
 * data object, so they are read through the getters here. Every value, including pay_price, is a
 * string.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * Pay info of an order, at the top level.
 * {"status":"success","msg":"成功","order_id":"…","pay_price":"40.00","url":"…","public_key":"…"}
 */
public class UnionPayInfoResp extends ResponseBean {

    private String order_id;
    private String pay_price;
    private String url;
    private String public_key;

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getUrl() {
        return url;
    }

    public String getPublic_key() {
        return public_key;
    }
}
