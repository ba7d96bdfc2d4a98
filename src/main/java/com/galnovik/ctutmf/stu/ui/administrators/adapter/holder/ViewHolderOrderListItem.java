/*
 * Binds one order in the administrator order list: order number, payment status, book name, count,
 * total price and cover. For each order it decides which controls show: a checkbox when the order
 * can be paid, a cancel button for status "0", and an after-sales button for completed orders.
 * Cancel goes back through the OnBtnClick callback, while after-sales and the apply text start
 * ActivityRefund and OrderdetailsActivity with the order's fields as extras. The check mark comes
 * from the adapter's get, keyed by layout position.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter.holder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.AllOrderBean;
import com.galnovik.ctutmf.stu.ui.administrators.ActivityRefund;
import com.galnovik.ctutmf.stu.ui.administrators.OrderdetailsActivity;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterAllOrderList;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderOrderListItem extends BaseViewHolder<AllOrderBean.DataBean> {

    private TextView tv_apply ;
    private TextView order_id ;
    private TextView transaction;
    private TextView book_name;
    private TextView cancel_order;
    private TextView book_num;
    private TextView sum_price;
    private ImageView img_book;
    private LinearLayout ll_cb;
    private AdapterAllOrderList.OnBtnClick onBtnClick;
    private AdapterAllOrderList adapter;
    private TextView after_sales;
    private ProgressDialog progressDialog;
    private ImageView item_cb;

    public ViewHolderOrderListItem(AdapterAllOrderList adapter, ViewGroup parent, AdapterAllOrderList.OnBtnClick onBtnClick ) {
        super(parent, R.layout.ad_allorder_item);
        tv_apply = (TextView)$(R.id.tv_apply);
        order_id = (TextView)$(R.id.order_id);
        transaction = (TextView)$(R.id.transaction);
        book_name = (TextView)$(R.id.book_name);
        cancel_order = (TextView)$(R.id.cancel_order);
        book_num = (TextView)$(R.id.book_num);
        sum_price = (TextView)$(R.id.sum_price);
        img_book = (ImageView)$(R.id.img_book);
        after_sales = (TextView)$(R.id.after_sales);
        item_cb = (ImageView)$(R.id.item_cb);
        ll_cb = (LinearLayout) $(R.id.ll_cb);
        this.onBtnClick = onBtnClick;
        this.adapter = adapter;


    }

    @Override
    public void setData(AllOrderBean.DataBean data) {
        super.setData(data);
        // Writes "0" into the bean itself, so any later reader of this order sees the default too.
        if (data.getSingle_price() == null){
            data.setSingle_price("0");
        }
        // INVISIBLE keeps the checkbox's space, so rows line up whether or not they can be paid.
        if (data.getCanPay()==0){
            ll_cb.setVisibility(View.INVISIBLE);
        }else{
            ll_cb.setVisibility(View.VISIBLE);
        }
        if (adapter.get(getLayoutPosition())) {
            item_cb.setImageResource(R.mipmap.item_cb_selected);
        } else {
            item_cb.setImageResource(R.mipmap.item_cb_unchecked);
        }

        // The status is compared as text; a null status throws NullPointerException here.
        if (data.getOrder_status().equals("0")){
            cancel_order.setVisibility(View.VISIBLE);
            cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback may be null; the button then shows but does nothing.
                    if(onBtnClick != null){
                        onBtnClick.onClickBtn(getLayoutPosition());
                    }
                }
            });
        }else {
            cancel_order.setVisibility(View.GONE);
        }

         // Only an exact match with the completed status text shows after-sales; any other status
         // hides it.
         if(data.getPay_type().toString().equals("已完成")){
             after_sales.setVisibility(View.VISIBLE);
             after_sales.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                    // A return_check of "0" means nothing is left to refund, so only a toast shows
                    // and no screen opens.
                    if(data.getReturn_check().toString().equals("0")){
                        Toast.makeText(getContext(),"书本已经全部退完",Toast.LENGTH_SHORT).show();
                        }
                    else
                    {
                        Intent intent = new Intent();
                        // The refund screen gets the order id under "id" and the final price in
                        // its own type.
                        intent.putExtra("pay_status",data.getPay_type().toString());
                        intent.putExtra("id",data.getId().toString());
                        intent.putExtra("fina_price",data.getFinal_price());
                        intent.putExtra("imgurl",data.getImgurl().toString());
                        intent.putExtra("book_num",data.getBook_cnt().toString());
                        intent.putExtra("order_no",data.getOrder_num().toString());
                        intent.setClass(getContext(), ActivityRefund.class);
                        getContext().startActivity(intent);

                    }
                 }
             });
         } else {
             after_sales.setVisibility(View.GONE);
         }

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   Intent intent = new Intent();
                   intent.putExtra("pay_status",data.getPay_type().toString());
                   // Unlike the refund intent, the details screen gets the id under "ids", the
                   // price as a string, and return_check as it is.
                   intent.putExtra("ids",data.getId().toString());
                   intent.putExtra("fina_price",String.valueOf(data.getFinal_price()));
                   intent.putExtra("imgurl", data.getImgurl().toString());
                   intent.putExtra("return_check", data.getReturn_check());
                   intent.setClass(getContext(), OrderdetailsActivity.class);
                   getContext().startActivity(intent);
            }
        });

        // Loads the string form of the image URL; ic_default serves as both the placeholder and
        // the error image.
        Glide.with(getContext()).load(data.getImgurl().toString()).centerCrop()
                .placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(img_book);
        order_id.setText("订单号："+data.getOrder_num().toString());
        transaction.setText(data.getPay_type().toString());
        book_name.setText(data.getBook_name().toString());
        book_num.setText("x"+data.getBook_cnt().toString());
        // Example: a final price of 58.5 shows the total label followed by "¥58.5".
        sum_price.setText("总价："+"¥"+data.getFinal_price());

    }
}
