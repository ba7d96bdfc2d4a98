/*
 * Models what the resource search offers before a query is typed: filters under sub and type, and
 * popular words under hotword. getData narrows the base type to a single DataBean that holds the
 * three lists.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Filters and hot words of the resource search.
 * {"status":"success","msg":"成功","data":{"sub":[{"id":"1","name":"数学"}],
 *  "type":[{"id":"1","name":"视频"}],"hotword":[{"title":"高数"}]}}
 */
public class ResourceHotSearchBean extends ResponseBean {

    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each SubBean and each TypeBean pairs a text id with a display name, as in
         * {"id":"1","name":"视频"}.
         */
        private List<SubBean> sub;
        private List<TypeBean> type;
        private List<HotwordBean> hotword;

        public List<SubBean> getSub() {
            return sub;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public List<HotwordBean> getHotword() {
            return hotword;
        }

        public static class SubBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class TypeBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class HotwordBean {

            /**
             * Hot words carry only a title and no id, so the title text itself is the only thing
             * that identifies a word.
             */
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
