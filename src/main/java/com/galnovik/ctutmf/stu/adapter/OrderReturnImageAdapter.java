/*
 * A list adapter that shows each image address as an 80 dp tall, centre-cropped image loaded by
 * Glide.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.ctutmf.stu.R;

/**
 * 退货详情中的凭证图片（图片地址列表）
 */
public class OrderReturnImageAdapter extends BtAdapter<String> {

    public OrderReturnImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is one this method returned earlier, so it is already an ImageView.
        ImageView img = (ImageView) convertView;
        if (img == null) {
            img = new ImageView(context);
            // AbsListView params match a list parent. The height is converted from dp, e.g. 240 px
            // at density 3.
            img.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, 80)));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The default drawable shows while the image loads and also when loading fails.
        Glide.with(context)
                .load(getItem(position))
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(img);
        return img;
    }
}
