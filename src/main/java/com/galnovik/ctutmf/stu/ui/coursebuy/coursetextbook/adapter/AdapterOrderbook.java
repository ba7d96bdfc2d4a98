/*
 * Feeds a list of four order-textbook rows built from the order_book_list_item layout. getView
 * inflates a row only when no recycled view is passed in and looks up its text views without
 * writing data into them, so each row shows the layout's own content.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;

/**
 *  订单教材列表通用适配器
 */

public class AdapterOrderbook extends BtAdapter<String> {
    public AdapterOrderbook(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The row count is fixed at 4 rather than taken from a data list.
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView ==null)
            convertView = mInflater.inflate(R.layout.order_book_list_item,null);
        TextView tvBookName = ViewHolder.get(convertView, R.id.tv_book_name);
        TextView tvPrice = ViewHolder.get(convertView, R.id.tv_price);
        TextView tvBookNum = ViewHolder.get(convertView, R.id.tv_book_num);
        TextView tvVersions = ViewHolder.get(convertView, R.id.tv_versions);
        TextView tvPublish = ViewHolder.get(convertView, R.id.tv_publish);
        TextView tvNum = ViewHolder.get(convertView, R.id.tv_num);
        return convertView;
    }
}
