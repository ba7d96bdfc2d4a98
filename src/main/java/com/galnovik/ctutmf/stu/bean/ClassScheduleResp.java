/*
 * Holds one day's timetable as a list of DataBean entries, each placing a course in a section with
 * its room and a person's real name. The list keeps the order of the reply, so sort by section if
 * display order matters.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Courses of one day; section "1"-"5".
 * {"status":"success","msg":"成功","data":[{"section":"1","course_name":"高数","class_room":"A101",
 *  "realname":"李老师"}]}
 */
public class ClassScheduleResp extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A string from "1" to "5"; parse it before using it as an index, e.g. "3" becomes slot 2
         * when counting from zero.
         */
        private String section;
        private String course_name;
        private String class_room;
        private String realname;

        public String getSection() {
            return section;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getClass_room() {
            return class_room;
        }

        public String getRealname() {
            return realname;
        }
    }
}
