/*
 * Holds a two-level category tree. Each DataBean is a first-level entry with an id, its firsttype
 * name and a list of ListBean children, and each child has its own id and secondtype name.
 * First-level entries have setters and a no-arg constructor so they can be built or edited in
 * code; children are read-only.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Book categories, two levels.
 * {"status":"success","msg":"成功","data":[{"id":"1","firsttype":"理工",
 *  "list":[{"id":"11","secondtype":"数学"}]}]}
 */
public class TeachCenterSecondItemBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String firsttype;
        private List<ListBean> list;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFirsttype() {
            return firsttype;
        }

        public void setFirsttype(String firsttype) {
            this.firsttype = firsttype;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Second-level entry. Its id is separate from its parent's, e.g. "11" under "1".
         */
        public static class ListBean {

            private String id;
            private String secondtype;

            public String getId() {
                return id;
            }

            public String getSecondtype() {
                return secondtype;
            }
        }
    }
}
