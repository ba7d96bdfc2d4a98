/*
 * Plain RecyclerView holder that finds the name, apply, count and image views once at
 * construction, so the adapter can set them directly when it binds a row.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;

public class DescHolder extends RecyclerView.ViewHolder {

    public TextView tv_name;
    public TextView tv_apply;
    public TextView book_num;
    public ImageView tv_img;


    public DescHolder(View itemView) {
        super(itemView);
        initView();
    }
    /**
     * Runs from the constructor after super has stored itemView; a lookup gives null if the layout
     * lacks that id.
     */
    private void initView() {
        tv_apply = (TextView) itemView.findViewById(R.id.tv_apply);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        book_num = (TextView)itemView.findViewById(R.id.book_num);
        tv_img = (ImageView)itemView.findViewById(R.id.tv_img);
    }
}
