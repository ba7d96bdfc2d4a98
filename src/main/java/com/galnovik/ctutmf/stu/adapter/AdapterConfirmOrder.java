/*
 * List adapter over ConfirmOrderBean.DataBean items that fills confirm_order_item rows with each
 * item's book name, price and quantity. It also loads each item's cover image through Glide. A row
 * is inflated only when no recycled view is passed in.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ConfirmOrderBean;
import com.bumptech.glide.Glide;

public class AdapterConfirmOrder extends BtAdapter<ConfirmOrderBean.DataBean> {

    public AdapterConfirmOrder(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.confirm_order_item, null);
        }

        ImageView img_book = ViewHolder.get(convertView, R.id.img_book);//书籍logo
        TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);//书籍名字
        TextView tv_money = ViewHolder.get(convertView, R.id.tv_money);//价格
        TextView tv_count = ViewHolder.get(convertView, R.id.tv_count);//数量

        // Values go through VerificationUtil.setViewValue; e.g. a final price of 12.5 and num 2
        // show as ¥ 12.5 and x2.
        VerificationUtil.setViewValue(tv_title,getList().get(position).getBook_name());
        VerificationUtil.setViewValue(tv_money,"¥ "+getList().get(position).getFinal_price());
        VerificationUtil.setViewValue(tv_count,"x"+getList().get(position).getNum());

        // ic_default shows while the cover loads and if loading fails; a new request on a recycled
        // img_book replaces the earlier one.
        Glide.with(context)
                .load(getItem(position).getCover())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(img_book);


        return convertView;
    }
}
