/*
 * Holds a list of id/content pairs offered as choices. Each DataEntity pairs a string id with its
 * display text, and getData returns them in the order of the reply.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * School / department / major / class choices.
 * {"status":"success","msg":"成功","data":[{"id":"1","content":"计算机学院"}]}
 */
public class SchoolDepartmentBean extends ResponseBean {

    private List<DataEntity> data;

    @Override
    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
