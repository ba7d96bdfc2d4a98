/*
 * List adapter over String items that reuses the all_order_item row layout and sets fixed texts on
 * it: a pending-payment state, a cancel-order left button and a pay right button. The item strings
 * are not shown, and no click listeners are attached to the buttons here.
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

public class AdapterPendingPayOrder extends BtAdapter<String> {
    public AdapterPendingPayOrder(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.all_order_item, null);
        }

        TextView tv_paystate = ViewHolder.get(convertView, R.id.tv_paystate);//状态
        TextView tv_righrbtn = ViewHolder.get(convertView,R.id.tv_righrbtn);//付款
        TextView tv_leftbtn = ViewHolder.get(convertView, R.id.tv_leftbtn);//取消订单

        VerificationUtil.setViewValue(tv_paystate,"待付款");
        VerificationUtil.setViewValue(tv_leftbtn,"取消订单");
        VerificationUtil.setViewValue(tv_righrbtn,"付款");

        return convertView;
    }
}
