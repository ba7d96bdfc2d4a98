/*
 * Backs a list of picked images plus an add button, using one layout for image items and another
 * for the button item. Each image item's close icon removes that item. If no button item remains
 * afterwards, one is appended. The button shows the image count as getCount() minus one over
 * MAXCOUNT, which counts correctly only while exactly one button item is in the list.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.bumptech.glide.Glide;

import java.io.File;

public class AdapterImage extends BtAdapter<AdapterImage.Item> {
    /** 图片 */
    public static final int TYPE_IMG       = 0;
    /** 添加 */
    public static final int TYPE_BTN       = 1;

    /**
     * Within this adapter it only serves as the denominator of the counter text.
     */
    public static final int MAXCOUNT       = 5;

    public AdapterImage(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return ((AdapterImage.Item) getItem(position)).type;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 and 1, fit the required range of 0 to count minus 1. They keep convertView
        // reuse from handing an image layout to the button or the other way round.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_IMG) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ad_order_img, null);
            }
            ImageView img = ViewHolder.get(convertView, R.id.img);
            ImageView img_close = ViewHolder.get(convertView, R.id.img_close);
            // img is read as a local file path; ic_default is shown while loading and when loading
            // fails.
            Glide.with(context).load(new File(getItem(position).img))
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(img);
            // The position is read back from the tag when the close icon is tapped.
            img_close.setTag(position);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int index = (int) v.getTag();
                        remove(index);
                        // Appends a button item at the end only when no remaining item has
                        // TYPE_BTN.
                        for (int i = 0; i < getCount(); i++) {
                            if (TYPE_BTN == getItem(i).type) {
                                return;
                            }
                        }
                        add(new Item(TYPE_BTN, ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ad_order_img_btn, null);
            }
            TextView tv_num = ViewHolder.get(convertView, R.id.tv_num);
            // With 2 images and the button, getCount() is 3 and the text reads "2/5".
            tv_num.setText(getCount() - 1 + "/" + MAXCOUNT);
        }
        return convertView;
    }

    /**
     * type is TYPE_IMG or TYPE_BTN. img is the file path for images and is given as "" for the
     * button.
     */
    public static class Item {
        public int    type;
        public String img;

        public Item(int type, String img) {
            this.type = type;
            this.img = img;
        }
    }
}
