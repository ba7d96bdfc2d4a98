/*
 * Plain RecyclerView holder for a section header; it finds the header layout, title text and more
 * icon once at construction and leaves all content and click handling to the adapter.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;

public class HeaderHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public RelativeLayout rl_head;
    public ImageView img_more;

    public HeaderHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        rl_head = (RelativeLayout) itemView.findViewById(R.id.rl_head);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        img_more = (ImageView) itemView.findViewById(R.id.img_more);
    }
}
