/*
 * Response bean whose data list holds regions, each with an id and a name as strings, such as id
 * 102.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

public class ProvincesBean extends ResponseBean {

    /**
     * status : success
     * msg : 成功
     * data : [{"region_id":"102","region_name":"先锋路"},{"region_id":"103","region_name":"洛水路"}]
     */

    private List<DataEntity> data;

    /**
     * Stores the list reference as given, without making a copy.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Returns the typed region list, or null until it is set.
     */
    @Override
    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * region_id : 102
         * region_name : 先锋路
         */

        private String region_id;
        private String region_name;

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        /**
         * region_id stays text, so comparing ids as numbers needs parsing.
         */
        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }
    }
}
