/*
 * Feeds a list of 16 recommended-reading rows of two kinds. getItemViewType picks each row's kind
 * from its position. getView inflates the matching layout only when no recycled view is passed in.
 * LayoutOne or LayoutTwo then looks up the row's child views and wires the start-read text to open
 * an activity. The row count and kind depend only on position, not on any held data.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.recommendread.StartReadActivity;
import com.galnovik.ctutmf.stu.ui.recommendread.TextDetailActivity;

/**
 * 推荐阅读适配器
 **/

public class AdapterRecomentRead extends BtAdapter<String> {
    /**
     * Type codes returned by getItemViewType; they must stay within 0 to getViewTypeCount()-1
     * because the list recycles views per type.
     */
    public static final int ONE=0;
    public static final int TWO=1;

    public AdapterRecomentRead(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return 16;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 1, 3 and 4 use the second layout and every other position uses the first; e.g.
        // position 3 gives TWO (TextDetailActivity on click) and position 2 gives ONE
        // (StartReadActivity).
        if (position==1||position==3||position==4){
            return TWO;
        }else {
            return ONE;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is reused as is, which works because the list passes back a view
        // of the same type as this position.
        if (getItemViewType(position)==TWO){
            if (convertView==null)
                convertView=mInflater.inflate(R.layout.recommend_read_list_item_two,null);
            LayoutTwo(position,convertView);
        }else {
            if (convertView==null)
                convertView=mInflater.inflate(R.layout.recommend_read_list_item,null);
            LayoutOne(position,convertView);
        }
        return convertView;
    }

    private void LayoutTwo(int position, View convertView) {
        TextView titleView = (TextView) ViewHolder.get(convertView, R.id.title);
        TextView contentView=(TextView)ViewHolder.get(convertView,R.id.content);
        TextView tv_start_read=(TextView)ViewHolder.get(convertView,R.id.tv_start_read);
        ImageView downloadView=(ImageView)ViewHolder.get(convertView,R.id.img_download);
        tv_start_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, TextDetailActivity.class));
            }
        });
    }

    private void LayoutOne(int position, View view) {
        ImageView imageView = (ImageView) ViewHolder.get(view, R.id.image);
        TextView titleView = (TextView) ViewHolder.get(view, R.id.tv_title);
        TextView tv_start_read=(TextView)ViewHolder.get(view,R.id.tv_start_read);
        ImageView downloadView=(ImageView)ViewHolder.get(view,R.id.img_download);
        tv_start_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, StartReadActivity.class));
            }
        });
    }


}
