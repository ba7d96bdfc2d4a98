/*
 * Carries the message-screen summary from a server response. For each source (teacher, system,
 * school, style) there is a news string and a time string, plus an office news string with no time
 * partner. Every field is a String that is set and read through plain getters and setters, with no
 * parsing or validation.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * <消息界面bean>
 */
public class AdminMessageFirstBean extends ResponseBean {

    /**
     * Fields come in time and news pairs per source. Times stay as raw strings, so any date
     * formatting happens in the caller.
     */
    private String teacher_time;
    private String teacher_news;
    /**
     * The only news field without a matching time field.
     */
    private String office_news;
    private String sys_time;
    private String sys_news;
    private String school_time;
    private String school_news;
    private String style_news;
    private String style_time;

    public String getOffice_news() {
        return office_news;
    }

    public void setOffice_news(String office_news) {
        this.office_news = office_news;
    }

    public String getSys_news() {
        return sys_news;
    }

    public void setSys_news(String sys_news) {
        this.sys_news = sys_news;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getSchool_news() {
        return school_news;
    }

    public void setSchool_news(String school_news) {
        this.school_news = school_news;
    }

    public String getSchool_time() {
        return school_time;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public String getTeacher_news() {
        return teacher_news;
    }

    public void setTeacher_news(String teacher_news) {
        this.teacher_news = teacher_news;
    }

    public String getTeacher_time() {
        return teacher_time;
    }

    public void setTeacher_time(String teacher_time) {
        this.teacher_time = teacher_time;
    }

    public String getStyle_news() {
        return style_news;
    }

    public void setStyle_news(String style_news) {
        this.style_news = style_news;
    }

    public String getStyle_time() {
        return style_time;
    }

    public void setStyle_time(String style_time) {
        this.style_time = style_time;
    }
}
