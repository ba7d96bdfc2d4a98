/*
 * Holds one book's details from the reply, plus the top-level is_html flag that says how the text
 * fields are to be shown. The book itself is a Parcelable DataBean whose fifteen string fields are
 * written and read in the same fixed order. is_html stays on the outer bean, so a DataBean passed
 * on its own through a parcel no longer carries it. Only is_collection can be changed after
 * parsing.
 */
package com.galnovik.ctutmf.stu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * Book details; is_html 1 means the text fields are HTML; is_collection "1" = collected.
 * {"status":"success","msg":"成功","is_html":1,"data":{"book_name":"…","cover":"…","price":"40.00",
 *  "final_price":"35.00","is_collection":"0","author":"…","author_introduction":"…","book_version":"…",
 *  "catalog":"…","comment":"…","content":"…","ISBN":"…","introduction":"…","press_id":"…",
 *  "publish_time":"2015-06"}}
 */
public class TeachCenterDetailsBean extends ResponseBean {

    private DataBean data;
    /**
     * An int at the top level of the reply, not inside data, so it is not part of what DataBean
     * parcels. It is numeric, while is_collection is the string "0" or "1".
     */
    private int is_html;

    @Override
    public DataBean getData() {
        return data;
    }

    public int getIs_html() {
        return is_html;
    }

    public static class DataBean implements Parcelable {

        private String book_name;
        private String cover;
        private String price;
        private String final_price;
        private String is_collection;
        private String author;
        private String author_introduction;
        private String book_version;
        private String catalog;
        private String comment;
        private String content;
        /**
         * The upper-case name matches the reply's ISBN key.
         */
        private String ISBN;
        private String introduction;
        private String press_id;
        private String publish_time;

        public DataBean() {
        }

        public String getBook_name() {
            return book_name;
        }

        public String getCover() {
            return cover;
        }

        public String getPrice() {
            return price;
        }

        public String getFinal_price() {
            return final_price;
        }

        public String getIs_collection() {
            return is_collection;
        }

        /**
         * The one setter, so the collected state can be changed to "1" or "0" in place; the new
         * value goes into any later writeToParcel.
         */
        public void setIs_collection(String is_collection) {
            this.is_collection = is_collection;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthor_introduction() {
            return author_introduction;
        }

        public String getBook_version() {
            return book_version;
        }

        public String getCatalog() {
            return catalog;
        }

        public String getComment() {
            return comment;
        }

        public String getContent() {
            return content;
        }

        public String getISBN() {
            return ISBN;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getPress_id() {
            return press_id;
        }

        public String getPublish_time() {
            return publish_time;
        }

        /**
         * Must read exactly the fields, in exactly the order, that writeToParcel writes. A
         * mismatch moves each later string into the wrong field; for example, reading cover before
         * book_name would swap the name and the cover.
         */
        protected DataBean(Parcel in) {
            book_name = in.readString();
            cover = in.readString();
            price = in.readString();
            final_price = in.readString();
            is_collection = in.readString();
            author = in.readString();
            author_introduction = in.readString();
            book_version = in.readString();
            catalog = in.readString();
            comment = in.readString();
            content = in.readString();
            ISBN = in.readString();
            introduction = in.readString();
            press_id = in.readString();
            publish_time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(book_name);
            dest.writeString(cover);
            dest.writeString(price);
            dest.writeString(final_price);
            dest.writeString(is_collection);
            dest.writeString(author);
            dest.writeString(author_introduction);
            dest.writeString(book_version);
            dest.writeString(catalog);
            dest.writeString(comment);
            dest.writeString(content);
            dest.writeString(ISBN);
            dest.writeString(introduction);
            dest.writeString(press_id);
            dest.writeString(publish_time);
        }

        /**
         * 0, because nothing in the parcel is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks this field up by name to rebuild a DataBean, or an array of them, from a
         * Parcel.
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
