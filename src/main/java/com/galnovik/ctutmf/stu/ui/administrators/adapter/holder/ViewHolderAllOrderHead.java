/*
 * Builds an AdapterAllOrder header row from ad_allorder_head and keeps the adapter reference;
 * binding only passes the string to BaseViewHolder and sets no views itself.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterAllOrder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderAllOrderHead extends BaseViewHolder<String> {
    private ImageView img_cancel;
    private RelativeLayout rl_item;
    private AdapterAllOrder adapter;
    public ViewHolderAllOrderHead(AdapterAllOrder adapter, ViewGroup parent) {
        super(parent, R.layout.ad_allorder_head);
        this.adapter = adapter;
    }

    @Override
    public void setData(String data) {
        super.setData(data);
    }
}
