/*
 * List adapter over String items that only inflates the shared all_order_item layout, reusing a
 * recycled row when given one; no data is bound and no listeners are attached.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.ctutmf.stu.R;

public class AdapterReceivingGoods extends BtAdapter<String> {
    public AdapterReceivingGoods(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.all_order_item, null);
        }
        return convertView;
    }
}
