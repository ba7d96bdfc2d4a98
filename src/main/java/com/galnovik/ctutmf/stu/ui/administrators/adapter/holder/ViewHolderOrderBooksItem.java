/*
 * Binds one book of an order to an ad_orderbooks_item row showing count, title and price. A tap on
 * the details area goes to AdapterOrderBooks.getData(int), which passes the position on to the
 * host activity.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterOrderBooks;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderOrderBooksItem extends BaseViewHolder<ClassReservationBean.DataBean> {

    private RelativeLayout rl_details;
    private TextView tv_title;
    private TextView tv_price;
    private TextView tv_num;
    private AdapterOrderBooks adapter;
    public ViewHolderOrderBooksItem(AdapterOrderBooks adapter,ViewGroup parent) {
        super(parent, R.layout.ad_orderbooks_item);
        this.adapter = adapter;
        rl_details = (RelativeLayout)$(R.id.rl_details);
        tv_title = (TextView)$(R.id.tv_title);
        tv_price = (TextView)$(R.id.tv_price);
        tv_num = (TextView)$(R.id.tv_num);
    }

    @Override
    public void setData(ClassReservationBean.DataBean data) {
        super.setData(data);
        // Example: num 2 shows "× 2".
        tv_num.setText("× "+data.getNum());
        tv_title.setText(data.getBookname());
        tv_price.setText("¥"+data.getPrice());
        rl_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken when the click happens, not at bind time.
                adapter.getData(getLayoutPosition());
            }
        });
    }
}
