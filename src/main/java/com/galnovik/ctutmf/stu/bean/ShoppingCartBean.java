/*
 * Holds the cart lines from the reply, one DataBean per line. Every line field except id has a
 * setter, so a line can be edited after parsing. DataBean is Parcelable so an edited line can be
 * passed between screens: writeToParcel and the Parcel constructor handle the seven fields in the
 * same order.
 */
package com.galnovik.ctutmf.stu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Cart lines; number is an integer string, prices are decimal strings.
 * {"status":"success","msg":"成功","data":[{"id":"7","cover":"…","book_name":"…","number":"2",
 *  "unit_price":"35.00","total_price":"70.00","original_price":"40.00"}]}
 */
public class ShoppingCartBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        /**
         * id has no setter, so it keeps the value that was parsed or read from the parcel.
         */
        private String id;
        private String cover;
        private String book_name;
        private String number;
        private String unit_price;
        private String total_price;
        private String original_price;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getNumber() {
            return number;
        }

        /**
         * Changes only number; total_price is not recomputed. In the sample reply total_price is
         * number × unit_price (2 × 35.00 = 70.00), so a caller that sets number to 3 must also set
         * total_price to 105.00 to keep them matching.
         */
        public void setNumber(String number) {
            this.number = number;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        /**
         * Reads in the same order as writeToParcel. A field added to one method and not the other
         * misplaces every later value.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            cover = in.readString();
            book_name = in.readString();
            number = in.readString();
            unit_price = in.readString();
            total_price = in.readString();
            original_price = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(cover);
            dest.writeString(book_name);
            dest.writeString(number);
            dest.writeString(unit_price);
            dest.writeString(total_price);
            dest.writeString(original_price);
        }

        /**
         * 0, because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks this field up by name when it rebuilds lines from a Parcel.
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
