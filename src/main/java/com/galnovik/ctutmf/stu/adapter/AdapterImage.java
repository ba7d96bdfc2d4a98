/*
 * List adapter with two row types that share one layout. In TYPE_ADD rows the close button is
 * hidden, and the image view is hidden as well once the adapter holds ten items. TYPE_IMG rows
 * load a local file with Glide and show a close button that removes that item and refreshes the
 * list. The view type is taken straight from each ImageItem's type field, so it must be 0 or 1 to
 * fit getViewTypeCount.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.bumptech.glide.Glide;

import java.io.File;

public class AdapterImage extends BtAdapter<AdapterImage.ImageItem> {


    public AdapterImage(Context context) {
        super(context);

    }


    @Override
    public int getViewTypeCount() {
        // Matches the two ImageItem type constants; getItemViewType returns the item's type
        // unchanged.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == ImageItem.TYPE_ADD) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_img_item, null);
            }


            ImageView img = ViewHolder.get(convertView, R.id.img);
            ImageView img_close = ViewHolder.get(convertView, R.id.img_close);
            img_close.setVisibility(View.GONE);
            // With ten items in total, e.g. nine images plus this one, the add view is hidden.
            if (getCount() == 10) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
            }


        } else {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_img_item, null);
            }

            ImageView img = ViewHolder.get(convertView, R.id.img);
            ImageView img_close = ViewHolder.get(convertView, R.id.img_close);

            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img_close.setVisibility(View.VISIBLE);
            img.setBackgroundResource(android.R.color.white);
            // The placeholder is set before the request so a recycled row does not keep its
            // previous image while the file loads.
            img.setImageResource(R.drawable.ic_default);
            Glide.with(context)
                    .load(new File(list.get(position).path))
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .centerCrop()
                    .into(img);

            // The index is read back on click; removing shifts later items down, and
            // notifyDataSetChanged rebinds them with new tags.
            img_close.setTag(position);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxed to int so list.remove(int) removes by index rather than by object.
                    int position = (Integer) v.getTag();
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
        }


        return convertView;
    }

    public static class ImageItem {

        public static final int TYPE_ADD = 0;
        public static final int TYPE_IMG = 1;

        public String path;
        /**
         * Defaults to TYPE_ADD; the constructor always overwrites it.
         */
        public int type = 0;

        public ImageItem(String path, int type) {
            this.path = path;
            this.type = type;
        }

    }
}
