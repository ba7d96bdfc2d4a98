/*
 * Carries message summaries for four sources: system, teacher, school and style. Each source has a
 * news string and a time string, set and read through plain getters and setters with no
 * conversion.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

public class MyMsgBean extends ResponseBean {

    /*{
     "sys_time":"","
     sys_news": "",
     "teacher_time":"","
     teacher_news": "",
    "school_time":"","
     school_news": ""
     }
     }*/
    private String sys_time;
    private String sys_news;
    /**
     * Times stay as raw strings, and formatting them for display is left to the caller.
     */
    private String teacher_time;
    private String teacher_news;
    private String school_time;
    private String school_news;
    /**
     * The style pair is missing from the sample above, but it is read and written the same way as
     * the other pairs.
     */
    private String style_news;
    private String style_time;

    /**
     * Getters return exactly what was set, or null if nothing was set.
     */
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
