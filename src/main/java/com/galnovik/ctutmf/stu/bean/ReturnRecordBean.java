/*
 * Holds the student's return records from the server reply, one DataBean per record. DataBean is
 * Parcelable so a record can go into an Intent or Bundle and be rebuilt on the other side.
 * writeToParcel writes the fifteen fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. No field has a setter, so a record only
 * ever holds the values parsed from the reply or read from a parcel.
 */
package com.galnovik.ctutmf.stu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Student returns; type "1" refund, "2" return and refund; status "0" can be withdrawn.
 * {"status":"success","msg":"成功","data":[{"order_no":"…","border_on":"…","type":"2","status":"0",
 *  "return_status_name":"审核中","cover":"…","book_name":"…","book_cnt":"1","unit_price":"35.00",
 *  "final_price":"35.00","add_time":"…","addtime":"…","remark":"…","signin_user":"…","img_url":["…"]}]}
 */
public class ReturnRecordBean extends ResponseBean {

    private List<DataBean> data;

    /**
     * Narrows the base class's getData to the typed list, so callers need no cast.
     */
    @Override
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One return line. Every field is kept as the string from the reply, so counts and prices such
     * as "35.00" must be parsed by the caller before any arithmetic.
     */
    public static class DataBean implements Parcelable {

        private String order_no;
        private String border_on;
        private String type;
        private String status;
        private String return_status_name;
        private String cover;
        private String book_name;
        private String book_cnt;
        private String unit_price;
        private String final_price;
        private String add_time;
        private String addtime;
        private String remark;
        private String signin_user;
        private ArrayList<String> img_url;

        /**
         * Leaves every field null; the protected Parcel constructor is the other way to build a
         * record.
         */
        public DataBean() {
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getBorder_on() {
            return border_on;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getReturn_status_name() {
            return return_status_name;
        }

        public String getCover() {
            return cover;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_cnt() {
            return book_cnt;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public String getFinal_price() {
            return final_price;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getRemark() {
            return remark;
        }

        public String getSignin_user() {
            return signin_user;
        }

        public ArrayList<String> getImg_url() {
            return img_url;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
         * reordering a field in one method but not the other shifts every later value into the
         * wrong field.
         */
        protected DataBean(Parcel in) {
            order_no = in.readString();
            border_on = in.readString();
            type = in.readString();
            status = in.readString();
            return_status_name = in.readString();
            cover = in.readString();
            book_name = in.readString();
            book_cnt = in.readString();
            unit_price = in.readString();
            final_price = in.readString();
            add_time = in.readString();
            addtime = in.readString();
            remark = in.readString();
            signin_user = in.readString();
            // Pairs with writeStringList and gives a new ArrayList, or null if a null list was
            // written.
            img_url = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(order_no);
            dest.writeString(border_on);
            dest.writeString(type);
            dest.writeString(status);
            dest.writeString(return_status_name);
            dest.writeString(cover);
            dest.writeString(book_name);
            dest.writeString(book_cnt);
            dest.writeString(unit_price);
            dest.writeString(final_price);
            dest.writeString(add_time);
            dest.writeString(addtime);
            dest.writeString(remark);
            dest.writeString(signin_user);
            dest.writeStringList(img_url);
        }

        /**
         * Nothing in the parcel is a file descriptor, so this is 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static final field by name when it rebuilds records, or arrays
         * of them through newArray, from a Parcel.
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
