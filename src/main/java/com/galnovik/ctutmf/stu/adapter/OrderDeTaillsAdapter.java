/*
 * Lists the student lines of an order detail, showing each student's real name, student code and
 * single price in the order_detaill_item layout. Rows come from the base adapter's items through
 * getItem. namelist is a separate list exposed by a getter and setter, and getView does not read
 * it.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class OrderDeTaillsAdapter extends BtAdapter<OrderDetailBean.DataBean.StudentsBean> {
    public List<OrderDetailBean.DataBean.StudentsBean> namelist = new ArrayList<>();

    public List<OrderDetailBean.DataBean.StudentsBean> getNamelist() {
        return namelist;
    }

    public void setNamelist(List<OrderDetailBean.DataBean.StudentsBean> namelist) {
        this.namelist = namelist;
    }

    public OrderDeTaillsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.order_detaill_item,null);
        }
        // Child views are looked up on every call, whether the row view is new or recycled, so a
        // reused row is refilled for its new position.
        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_order= (TextView) ViewHolder.get(convertView, R.id.tv_order);
        TextView tv_money= (TextView) ViewHolder.get(convertView, R.id.tv_money);

        VerificationUtil.setViewValue(tv_name,getItem(position).getRealname());
        VerificationUtil.setViewValue(tv_order,getItem(position).getStudent_code());
        VerificationUtil.setViewValue(tv_money,"¥" + getItem(position).getSingle_price());
        return convertView;
    }
}
