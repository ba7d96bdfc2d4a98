/*
 * Adapter whose getView inflates the all_order_item layout for a new row and returns a recycled
 * view unchanged, so rows show only the layout's static content.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.ctutmf.stu.R;

/**
 * 待发货界面 适配器
 **/
public class AdapterWatingDelivery extends BtAdapter<String> {

    public AdapterWatingDelivery(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null)
            convertView=mInflater.inflate(R.layout.all_order_item,null);
        return convertView;
    }
}
