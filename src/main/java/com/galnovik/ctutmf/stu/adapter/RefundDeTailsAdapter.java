/*
 * Shows refund detail lines with each student's real name, student code and final price, reusing
 * the order_detaill_item layout. Row data is taken from the base adapter's items via getItem. The
 * public namelist, with its getter and setter, is held apart and not read here.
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
import com.galnovik.ctutmf.stu.bean.RefundOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款详情adapter
 */

public class RefundDeTailsAdapter extends BtAdapter<RefundOrderBean.DataBean>{

    public List<RefundOrderBean.DataBean> namelist = new ArrayList<>();

    public List<RefundOrderBean.DataBean> getNamelist() {
        return namelist;
    }

    public void setNamelist(List<RefundOrderBean.DataBean> namelist) {
        this.namelist = namelist;
    }

    public RefundDeTailsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.order_detaill_item,null);
        }
        // Each call rebinds all three fields for the current position, including on recycled rows.
        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_order= (TextView) ViewHolder.get(convertView, R.id.tv_order);
        TextView tv_money= (TextView) ViewHolder.get(convertView, R.id.tv_money);

        VerificationUtil.setViewValue(tv_name,getItem(position).getRealname());
        VerificationUtil.setViewValue(tv_order,getItem(position).getStudent_code());
        // The yuan sign is prefixed to the final price by string concatenation; e.g. a value that
        // renders as 12.5 shows as ¥12.5.
        VerificationUtil.setViewValue(tv_money,"¥" + getItem(position).getFinal_price());
        return convertView;
    }
}
