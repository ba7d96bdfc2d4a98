/*
 * Holds a notice reply whose data is one object with two counts and a list of message titles. The
 * object is Parcelable, so it can be handed to another component intact. DataBean writes its two
 * strings and then the list, and MsgBean writes its title. Each Parcel constructor reads back in
 * the same order.
 */
package com.galnovik.ctutmf.stu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.ArrayList;

/**
 * Home notice: school_cnt school messages, count unread in all.
 * {"status":"success","msg":"成功","data":{"school_cnt":"1","count":"3","school_msg":[{"title":"…"}]}}
 */
public class HomeMsgNotifyBean extends ResponseBean {

    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        /**
         * school_cnt and count are strings such as "1" and "3"; parse them before comparing,
         * because as text "10" sorts before "9".
         */
        private String school_cnt;
        private String count;
        /**
         * Typed as ArrayList to match what createTypedArrayList returns when reading from a
         * Parcel.
         */
        private ArrayList<MsgBean> school_msg;

        /**
         * The no-arg constructor keeps the bean creatable without a Parcel.
         */
        public DataBean() {
        }

        public String getSchool_cnt() {
            return school_cnt;
        }

        public String getCount() {
            return count;
        }

        public ArrayList<MsgBean> getSchool_msg() {
            return school_msg;
        }

        /**
         * Reads in the same order writeToParcel writes: school_cnt, count, then the list rebuilt
         * through MsgBean.CREATOR.
         */
        protected DataBean(Parcel in) {
            school_cnt = in.readString();
            count = in.readString();
            school_msg = in.createTypedArrayList(MsgBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(school_cnt);
            dest.writeString(count);
            // Writes each MsgBean through its own writeToParcel; a null list comes back as null.
            dest.writeTypedList(school_msg);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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

        /**
         * Carries only a title, written and read as a single string.
         */
        public static class MsgBean implements Parcelable {

            private String title;

            public MsgBean() {
            }

            public String getTitle() {
                return title;
            }

            protected MsgBean(Parcel in) {
                title = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The runtime looks up this field by name to rebuild each message in the typed list.
             */
            public static final Creator<MsgBean> CREATOR = new Creator<MsgBean>() {
                @Override
                public MsgBean createFromParcel(Parcel in) {
                    return new MsgBean(in);
                }

                @Override
                public MsgBean[] newArray(int size) {
                    return new MsgBean[size];
                }
            };
        }
    }
}
