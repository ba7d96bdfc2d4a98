/*
 * Holds the books a class can reserve, each with its per-student choices, and lets an entry travel
 * between Android components as a Parcelable. A DataBean carries book details, a quantity and a
 * list of StudentCntBean. num and a student's state are the only values a caller can change, so an
 * edited entry can be passed on whole. Each Parcel round trip relies on the write order matching
 * the read order in both classes.
 */
package com.galnovik.ctutmf.stu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Books a monitor can order for the class; student state 1 = chosen, 2 = not.
 * {"status":"success","msg":"成功","data":[{"id":"8","course_id":"2","img":"…","bookname":"…","author":"…",
 *  "isbn":"…","publish":"…","bookversion":"…","price":"35.00","num":2,"total":"70.00","is_buy":0,
 *  "student_cnt":[{"user_id":"12","realname":"张三","student_code":"2016001","state":1}]}]}
 */
public class ClassReservationBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String id;
        private String course_id;
        private String img;
        private String bookname;
        private String author;
        private String isbn;
        private String publish;
        private String bookversion;
        private String price;
        /**
         * num and is_buy are ints, unlike the string fields, because the reply sends them as bare
         * numbers, e.g. "num":2 and "is_buy":0, while price and total arrive quoted.
         */
        private int num;
        private String total;
        private int is_buy;
        /**
         * Typed as ArrayList because createTypedArrayList returns that type when the list is read
         * back from a Parcel.
         */
        private ArrayList<StudentCntBean> student_cnt;

        /**
         * The public no-arg constructor keeps the bean creatable without a Parcel.
         */
        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getImg() {
            return img;
        }

        public String getBookname() {
            return bookname;
        }

        public String getAuthor() {
            return author;
        }

        public String getIsbn() {
            return isbn;
        }

        public String getPublish() {
            return publish;
        }

        public String getBookversion() {
            return bookversion;
        }

        public String getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        /**
         * Changes only the quantity; total keeps the value from the reply. For example, with price
         * "35.00", num 2 and total "70.00", calling setNum(3) still leaves total "70.00".
         */
        public void setNum(int num) {
            this.num = num;
        }

        public String getTotal() {
            return total;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public ArrayList<StudentCntBean> getStudent_cnt() {
            return student_cnt;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a
         * field means changing both methods, or every later value is read from the wrong slot.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            course_id = in.readString();
            img = in.readString();
            bookname = in.readString();
            author = in.readString();
            isbn = in.readString();
            publish = in.readString();
            bookversion = in.readString();
            price = in.readString();
            // num and is_buy are primitives, so they come back as 0, never null.
            num = in.readInt();
            total = in.readString();
            is_buy = in.readInt();
            // Rebuilds each student through StudentCntBean.CREATOR; a null list written with
            // writeTypedList comes back as null.
            student_cnt = in.createTypedArrayList(StudentCntBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(course_id);
            dest.writeString(img);
            dest.writeString(bookname);
            dest.writeString(author);
            dest.writeString(isbn);
            dest.writeString(publish);
            dest.writeString(bookversion);
            dest.writeString(price);
            dest.writeInt(num);
            dest.writeString(total);
            dest.writeInt(is_buy);
            dest.writeTypedList(student_cnt);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * The Android runtime looks up this field by name to rebuild a DataBean, so it must stay
         * public, static, final and named CREATOR.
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

        /**
         * One student's entry under a book, identified by user_id and student_code, with state as
         * its only mutable field.
         */
        public static class StudentCntBean implements Parcelable {

            private String user_id;
            private String realname;
            private String student_code;
            private int state;

            public StudentCntBean() {
            }

            public String getUser_id() {
                return user_id;
            }

            public String getRealname() {
                return realname;
            }

            public String getStudent_code() {
                return student_code;
            }

            public int getState() {
                return state;
            }

            /**
             * Changes the choice on this object in place, so the change shows wherever the
             * DataBean's student list is read.
             */
            public void setState(int state) {
                this.state = state;
            }

            /**
             * Same order as writeToParcel below: three strings, then state as an int.
             */
            protected StudentCntBean(Parcel in) {
                user_id = in.readString();
                realname = in.readString();
                student_code = in.readString();
                state = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(user_id);
                dest.writeString(realname);
                dest.writeString(student_code);
                dest.writeInt(state);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<StudentCntBean> CREATOR = new Creator<StudentCntBean>() {
                @Override
                public StudentCntBean createFromParcel(Parcel in) {
                    return new StudentCntBean(in);
                }

                @Override
                public StudentCntBean[] newArray(int size) {
                    return new StudentCntBean[size];
                }
            };
        }
    }
}
