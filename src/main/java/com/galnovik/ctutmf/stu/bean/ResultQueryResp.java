/*
 * Models one student's exam results for a school year: a credit summary text, the selected year,
 * the course list, the student's identity info, and the years available to choose. getData narrows
 * the base type to DataBean. yearArr supplies the year options, and in the sample year matches the
 * year of one yearArr entry.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Exam results; list type "1" = compulsory; student "1" 正常, "2" …
 * {"status":"success","msg":"成功","data":{"sum":"总学分：20","year":"2016","list":[{"course_name":"高数",
 *  "credit":"4","achievement":"90","type":"1","student":"1"}],"info":{"realname":"张三",
 *  "student_code":"2016001","school_name":"…","faculty_name":"…","major_name":"…"},
 *  "yearArr":[{"name":"2016-2017","year":"2016"}]}}
 */
public class ResultQueryResp extends ResponseBean {

    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Prebuilt display text that includes its label, as in "总学分：20", so the number has to be
         * cut out after the full-width colon before any arithmetic.
         */
        private String sum;
        private String year;
        /**
         * Entries keep the server's order; nothing here sorts them or groups them by type.
         */
        private List<ItemBean> list;
        private InfoBean info;
        private ArrayList<YearBean> yearArr;

        public String getSum() {
            return sum;
        }

        public String getYear() {
            return year;
        }

        public List<ItemBean> getList() {
            return list;
        }

        public InfoBean getInfo() {
            return info;
        }

        public ArrayList<YearBean> getYearArr() {
            return yearArr;
        }

        public static class ItemBean {

            private String course_name;
            /**
             * credit and achievement are text such as "4" and "90"; parse them before comparing,
             * because as strings "100" sorts before "90".
             */
            private String credit;
            private String achievement;
            private String type;
            private String student;

            public String getCourse_name() {
                return course_name;
            }

            public String getCredit() {
                return credit;
            }

            public String getAchievement() {
                return achievement;
            }

            public String getType() {
                return type;
            }

            public String getStudent() {
                return student;
            }
        }

        public static class InfoBean {

            private String realname;
            private String student_code;
            private String school_name;
            private String faculty_name;
            private String major_name;

            public String getRealname() {
                return realname;
            }

            public String getStudent_code() {
                return student_code;
            }

            public String getSchool_name() {
                return school_name;
            }

            public String getFaculty_name() {
                return faculty_name;
            }

            public String getMajor_name() {
                return major_name;
            }
        }

        /**
         * Each year option pairs a label such as "2016-2017" with a key such as "2016", which
         * matches data.year in the sample.
         */
        public static class YearBean {

            private String name;
            private String year;

            public String getName() {
                return name;
            }

            public String getYear() {
                return year;
            }
        }
    }
}
