/*
 * Wraps a response whose data list holds entries, each carrying a single student_switch string.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

public class CheckBean extends ResponseBean {

    /**
     * status : success
     * msg : 成功
     * data : [{"student_switch":"0"}]
     */

    private List<DataEntity> data;

    /**
     * Narrows the inherited getData to the typed DataEntity list. It is null if the field was
     * never filled.
     */
    @Override
    public List<DataEntity> getData() {
        return data;
    }


    public static class DataEntity {
        /**
         * student_switch : 0
         */

        private String student_switch;

        public void setStudent_switch(String student_switch) {
            this.student_switch = student_switch;
        }

        public String getStudent_switch() {
            return student_switch;
        }
    }
}
