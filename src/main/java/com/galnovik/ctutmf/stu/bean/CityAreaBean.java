/*
 * Models a two-level region reply. getData returns cities, and each city's getDistrict returns its
 * districts; both levels carry a string region_id and a display name. A caller reaches one place
 * by walking from a city to one of its districts.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Cities of a province, each with its districts.
 * {"status":"success","msg":"成功","data":[{"region_id":"52","region_name":"北京",
 *  "district":[{"region_id":"500","region_name":"东城区"}]}]}
 */
public class CityAreaBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String region_id;
        private String region_name;
        /**
         * Second level of the reply; it stays null unless filled, so check it before iterating.
         */
        private List<DistrictBean> district;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public List<DistrictBean> getDistrict() {
            return district;
        }

        /**
         * Uses the same field names as its city, because both levels come from JSON objects of the
         * same shape.
         */
        public static class DistrictBean {

            private String region_id;
            private String region_name;

            public String getRegion_id() {
                return region_id;
            }

            public String getRegion_name() {
                return region_name;
            }
        }
    }
}
