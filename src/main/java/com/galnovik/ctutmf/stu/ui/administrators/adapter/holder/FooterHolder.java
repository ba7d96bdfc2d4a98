/*
 * Plain RecyclerView holder for a footer row; it finds its ll_footer container once at
 * construction for the adapter to fill or show.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovik.ctutmf.stu.R;

public class FooterHolder extends RecyclerView.ViewHolder {

    public LinearLayout ll_footer;

    public FooterHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        ll_footer = (LinearLayout) itemView.findViewById(R.id.ll_footer);
    }
}
