/*
 * Models a list of learning resources; each DataBean gives a resource's title, image, format code,
 * view count, file and download links, a collected flag, and lists of related books and courses.
 * DataBean, BookBean and CourseBean implement Parcelable, so a resource and its nested lists can
 * pass between Android components. Each type writes and reads its fields in one fixed order.
 * Unlike the string-only beans, format and status_colect are ints, carried with writeInt and
 * readInt.
 */
package com.galnovik.ctutmf.stu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Resource list; format 1 video, 2 ppt, 3 word, 4 excel, 5 pdf; status_colect 1 = collected.
 * {"status":"success","msg":"成功","data":[{"id":"3","title":"第一章","img":"…","format":1,
 *  "look_num":"10","file_url":"…","down_url":"…/lesson.mp4","status_colect":0,
 *  "book":[{"book_name":"高等数学","name":"高教社","author":"…","ISBN":"…","book_version":"第7版"}],
 *  "course":[{"course_name":"高数","course_code":"M101"}]}]}
 */
public class ResourceInfoBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String id;
        private String title;
        private String img;
        /**
         * A numeric code from the table above; an unlisted value such as 6 simply stays in the
         * field, and nothing here rejects it.
         */
        private int format;
        private String look_num;
        private String file_url;
        /**
         * In the sample this points to a file whose extension fits the format code: ".mp4" for
         * format 1.
         */
        private String down_url;
        /**
         * Because it is a primitive int, it holds 0 until it is set.
         */
        private int status_colect;
        private ArrayList<BookBean> book;
        private ArrayList<CourseBean> course;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public int getFormat() {
            return format;
        }

        public String getLook_num() {
            return look_num;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getDown_url() {
            return down_url;
        }

        public int getStatus_colect() {
            return status_colect;
        }

        /**
         * The only setter in DataBean, so the collected flag can change in place after parsing,
         * for example from 0 to 1.
         */
        public void setStatus_colect(int status_colect) {
            this.status_colect = status_colect;
        }

        public ArrayList<BookBean> getBook() {
            return book;
        }

        public ArrayList<CourseBean> getCourse() {
            return course;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them, including the two ints
         * at their positions; moving or adding a field on one side only shifts every later read.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            img = in.readString();
            format = in.readInt();
            look_num = in.readString();
            file_url = in.readString();
            down_url = in.readString();
            status_colect = in.readInt();
            // createTypedArrayList rebuilds each element with the nested CREATOR and returns null
            // when a null list was written, so book and course can be null after unparceling.
            book = in.createTypedArrayList(BookBean.CREATOR);
            course = in.createTypedArrayList(CourseBean.CREATOR);
        }

        /**
         * Writes the strings, ints and the two typed lists in the same order the Parcel
         * constructor reads them; flags are not read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(img);
            dest.writeInt(format);
            dest.writeString(look_num);
            dest.writeString(file_url);
            dest.writeString(down_url);
            dest.writeInt(status_colect);
            dest.writeTypedList(book);
            dest.writeTypedList(course);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * Android finds this field by the exact name CREATOR; it must stay public static final for
         * Parcel reads of DataBean to work.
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

        public static class BookBean implements Parcelable {

            /**
             * Five strings, written and read in the order they are declared here.
             */
            private String book_name;
            private String name;
            private String author;
            private String ISBN;
            private String book_version;

            public BookBean() {
            }

            public String getBook_name() {
                return book_name;
            }

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public String getISBN() {
                return ISBN;
            }

            public String getBook_version() {
                return book_version;
            }

            /**
             * Reads the five strings in the same order that writeToParcel writes them.
             */
            protected BookBean(Parcel in) {
                book_name = in.readString();
                name = in.readString();
                author = in.readString();
                ISBN = in.readString();
                book_version = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(book_name);
                dest.writeString(name);
                dest.writeString(author);
                dest.writeString(ISBN);
                dest.writeString(book_version);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<BookBean> CREATOR = new Creator<BookBean>() {
                @Override
                public BookBean createFromParcel(Parcel in) {
                    return new BookBean(in);
                }

                @Override
                public BookBean[] newArray(int size) {
                    return new BookBean[size];
                }
            };
        }

        public static class CourseBean implements Parcelable {

            private String course_name;
            private String course_code;

            public CourseBean() {
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getCourse_code() {
                return course_code;
            }

            /**
             * Reads course_name and then course_code, matching writeToParcel.
             */
            protected CourseBean(Parcel in) {
                course_name = in.readString();
                course_code = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(course_name);
                dest.writeString(course_code);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
                @Override
                public CourseBean createFromParcel(Parcel in) {
                    return new CourseBean(in);
                }

                @Override
                public CourseBean[] newArray(int size) {
                    return new CourseBean[size];
                }
            };
        }
    }
}
