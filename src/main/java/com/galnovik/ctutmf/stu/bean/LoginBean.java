/*
 * Models the login reply, whose fields sit at the top level beside status and msg rather than
 * inside a data object. Each key of the sample maps to a String field of the same name. Every
 * field except nick_name has a public setter, so the stored profile can be updated in place after
 * login. uid and token identify the session, and type separates student accounts from monitor
 * accounts.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * Login reply, flat (no data object); type "1" is a student, any other type a monitor.
 * {"status":"success","msg":"成功","uid":"12","token":"…","type":"1","username":"张三",
 *  "nick_name":"","classes":"","img":"","phone":"","department":"","major":"","school":"",
 *  "email":"","number":"2016001","sex":"男"}
 */
public class LoginBean extends ResponseBean {

    private String uid;
    private String token;
    /**
     * Kept as a String, so a student check has to compare against the text "1", not the number 1.
     */
    private String type;
    private String username;
    private String classes;
    private String img;
    private String phone;
    private String department;
    private String major;
    private String school;
    private String email;
    /**
     * The student number is stored as text such as "2016001", so no numeric range limits it.
     */
    private String number;
    private String sex;
    /**
     * Read-only here: it has a getter but, unlike every other field of this class, no setter.
     */
    private String nick_name;

    /**
     * The empty public constructor lets an instance exist before any setter fills its fields;
     * until then every field is null.
     */
    public LoginBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNick_name() {
        return nick_name;
    }
}
