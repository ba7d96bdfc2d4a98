package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * SMS captcha reply; the code itself comes back at the top level.
 * {"status":"success","msg":"成功","code":"123456"}
 */
public class PhoneCodeBean extends ResponseBean {

    private String code;

    public String getCode() {
        return code;
    }
}
