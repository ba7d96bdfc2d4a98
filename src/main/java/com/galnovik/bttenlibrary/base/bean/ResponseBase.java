package com.galnovik.bttenlibrary.base.bean;

/**
 * The envelope every reply shares: status : success / fail / need_login, msg : 成功.
 * It declares no data field; each bean declares its own.
 */
public class ResponseBase {

    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_NEED_LOGIN = "need_login";

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean checkSuccess() {
        return STATUS_SUCCESS.equals(status);
    }

    public boolean isNeedLogin() {
        return STATUS_NEED_LOGIN.equals(status);
    }

    /** The error text shown to the user. */
    public String getInfo() {
        return msg;
    }
}
