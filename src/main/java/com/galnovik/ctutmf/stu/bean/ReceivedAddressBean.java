/*
 * Models the user's delivery addresses; each DataBean gives the receiver's name, phone and tel,
 * the street address, region ids with their display names, a default flag, and two region money
 * values. DataBean implements Parcelable and every field is a String, so an address can pass
 * between Android components and be rebuilt field for field.
 */
package com.galnovik.ctutmf.stu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.ArrayList;

/**
 * Addresses; province/city/area are region ids; status "1" = default.
 * {"status":"success","msg":"成功","data":[{"id":"3","name":"张三","phone":"…","tel":"","address":"…",
 *  "province":"2","city":"52","area":"500","province_name":"北京","city_name":"北京","region_name":"东城区",
 *  "status":"1","region_price":"8.00","region_free":"99.00"}]}
 */
public class ReceivedAddressBean extends ResponseBean {

    private ArrayList<DataBean> data;

    @Override
    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String id;
        private String name;
        private String phone;
        /**
         * tel is a second phone field and is empty in the sample, so it can be "" while phone is
         * set.
         */
        private String tel;
        private String address;
        /**
         * Region ids kept as text, such as "2", "52" and "500"; the readable labels sit in
         * province_name, city_name and region_name.
         */
        private String province;
        private String city;
        private String area;
        private String province_name;
        private String city_name;
        private String region_name;
        private String status;
        /**
         * Money amounts kept as text, "8.00" and "99.00" in the sample. Parse them before any
         * comparison, because as strings "8.00" sorts after "10.00".
         */
        private String region_price;
        private String region_free;

        /**
         * The empty constructor builds an address without a Parcel, and all fields start null.
         */
        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getRegion_name() {
            return region_name;
        }

        public String getStatus() {
            return status;
        }

        public String getRegion_price() {
            return region_price;
        }

        public String getRegion_free() {
            return region_free;
        }

        /**
         * Reads the fourteen strings in declaration order, matching writeToParcel; the two methods
         * must change together, or every later field shifts.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            phone = in.readString();
            tel = in.readString();
            address = in.readString();
            province = in.readString();
            city = in.readString();
            area = in.readString();
            province_name = in.readString();
            city_name = in.readString();
            region_name = in.readString();
            status = in.readString();
            region_price = in.readString();
            region_free = in.readString();
        }

        /**
         * Writes the fields in exactly the order the Parcel constructor reads them; flags are not
         * read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(tel);
            dest.writeString(address);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(area);
            dest.writeString(province_name);
            dest.writeString(city_name);
            dest.writeString(region_name);
            dest.writeString(status);
            dest.writeString(region_price);
            dest.writeString(region_free);
        }

        @Override
        public int describeContents() {
            // Returns 0, meaning no file descriptors are among the contents.
            return 0;
        }

        /**
         * Android locates this public static final CREATOR by its name to rebuild a DataBean;
         * newArray only allocates an empty array.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
