/*
 * Models a student's order list; each DataBean is one order with its status, time, receiver and
 * address, payment figures, payment method, url_data, an evaluation flag, and its cart items as
 * ShopBeans. DataBean and ShopBean both implement Parcelable, so an order and its items can travel
 * between Android components, for example as an Intent extra. Each type's Parcel constructor reads
 * fields in exactly the order its writeToParcel writes them. DataBean's last field is the ShopBean
 * list, rebuilt through ShopBean.CREATOR. Every field is a String, so status codes and prices are
 * compared and parsed as text.
 */
package com.galnovik.ctutmf.stu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.ArrayList;

/**
 * Student orders. status "0" 待付款, "1" 待发货, "2"/"3"/"6" 交易关闭, "4" 待收货, "5" 交易成功;
 * payment_method "1"/"2"; return_status "0" none, "1" returning, "2" returned.
 * {"status":"success","msg":"成功","data":[{"id":"9","order_no":"…","status":"0","addtime":"…",
 *  "name":"张三","phone":"…","province":"…","city":"…","area":"…","address":"…","actual_payment":"40.00",
 *  "freight":"5.00","payment_method":"1","url_data":"…","is_eva":"0","shopping_cart":[{"id":"21","order_on":"…",
 *  "cover":"…","book_name":"…","unit_price":"35.00","total_price":"35.00","number":"1",
 *  "return_number":"0","status":"0","return_status":"0","return_status_name":"","is_evaluation":"0"}]}]}
 */
public class PersonOrderBean extends ResponseBean {

    private ArrayList<DataBean> data;

    @Override
    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String id;
        private String order_no;
        /**
         * This is the order-level status; each ShopBean also has its own status and return_status,
         * so one order can hold items in different return states.
         */
        private String status;
        private String addtime;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * In the sample, actual_payment 40.00 equals the single item's total_price 35.00 plus
         * freight 5.00. All three are text and must be parsed before any arithmetic.
         */
        private String actual_payment;
        private String freight;
        private String payment_method;
        private String url_data;
        /**
         * A text flag, "0" in the sample; each ShopBean also has its own is_evaluation flag.
         */
        private String is_eva;
        private ArrayList<ShopBean> shopping_cart;

        /**
         * The empty constructor builds an order without a Parcel, and its fields then stay null.
         */
        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getStatus() {
            return status;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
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

        public String getAddress() {
            return address;
        }

        public String getActual_payment() {
            return actual_payment;
        }

        public String getFreight() {
            return freight;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getUrl_data() {
            return url_data;
        }

        public String getIs_eva() {
            return is_eva;
        }

        public ArrayList<ShopBean> getShopping_cart() {
            return shopping_cart;
        }

        /**
         * Reads the fifteen strings in declaration order and the cart list last, mirroring
         * writeToParcel. Adding, removing or moving a field means changing both methods together,
         * or every later field reads the wrong value.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            order_no = in.readString();
            status = in.readString();
            addtime = in.readString();
            name = in.readString();
            phone = in.readString();
            province = in.readString();
            city = in.readString();
            area = in.readString();
            address = in.readString();
            actual_payment = in.readString();
            freight = in.readString();
            payment_method = in.readString();
            url_data = in.readString();
            is_eva = in.readString();
            // Builds each ShopBean through ShopBean.CREATOR; a list that was written as null comes
            // back as null, not as an empty list.
            shopping_cart = in.createTypedArrayList(ShopBean.CREATOR);
        }

        /**
         * Writes the same sequence that the Parcel constructor reads; flags are not read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(order_no);
            dest.writeString(status);
            dest.writeString(addtime);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(area);
            dest.writeString(address);
            dest.writeString(actual_payment);
            dest.writeString(freight);
            dest.writeString(payment_method);
            dest.writeString(url_data);
            dest.writeString(is_eva);
            dest.writeTypedList(shopping_cart);
        }

        /**
         * Returns 0, meaning no file descriptors are among the contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel reads and Intent extras look up this exact public static final field to rebuild a
         * DataBean; newArray only allocates an empty array of the given size.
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
         * One line item of an order's cart: its book, unit and total prices, quantity bought and
         * quantity returned, plus its own status, return state and evaluation flag.
         */
        public static class ShopBean implements Parcelable {

            private String id;
            /**
             * Spelled order_on, as the sample's key is, while the parent DataBean uses order_no.
             */
            private String order_on;
            private String cover;
            private String book_name;
            private String unit_price;
            private String total_price;
            private String number;
            /**
             * number and return_number are quantities kept as text, "1" bought and "0" returned in
             * the sample, so parse both before comparing them.
             */
            private String return_number;
            private String status;
            private String return_status;
            /**
             * Display text for return_status; it is empty in the sample, where return_status is
             * "0".
             */
            private String return_status_name;
            private String is_evaluation;

            public ShopBean() {
            }

            public String getId() {
                return id;
            }

            public String getOrder_on() {
                return order_on;
            }

            public String getCover() {
                return cover;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getNumber() {
                return number;
            }

            public String getReturn_number() {
                return return_number;
            }

            public String getStatus() {
                return status;
            }

            public String getReturn_status() {
                return return_status;
            }

            public String getReturn_status_name() {
                return return_status_name;
            }

            public String getIs_evaluation() {
                return is_evaluation;
            }

            /**
             * Reads the twelve strings in the order writeToParcel writes them. ShopBean has no
             * nested list, so reading ends after is_evaluation.
             */
            protected ShopBean(Parcel in) {
                id = in.readString();
                order_on = in.readString();
                cover = in.readString();
                book_name = in.readString();
                unit_price = in.readString();
                total_price = in.readString();
                number = in.readString();
                return_number = in.readString();
                status = in.readString();
                return_status = in.readString();
                return_status_name = in.readString();
                is_evaluation = in.readString();
            }

            /**
             * Must stay in step, field for field, with the Parcel constructor above.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(order_on);
                dest.writeString(cover);
                dest.writeString(book_name);
                dest.writeString(unit_price);
                dest.writeString(total_price);
                dest.writeString(number);
                dest.writeString(return_number);
                dest.writeString(status);
                dest.writeString(return_status);
                dest.writeString(return_status_name);
                dest.writeString(is_evaluation);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * DataBean's createTypedArrayList uses this to rebuild each cart item.
             */
            public static final Creator<ShopBean> CREATOR = new Creator<ShopBean>() {
                @Override
                public ShopBean createFromParcel(Parcel in) {
                    return new ShopBean(in);
                }

                @Override
                public ShopBean[] newArray(int size) {
                    return new ShopBean[size];
                }
            };
        }
    }
}
