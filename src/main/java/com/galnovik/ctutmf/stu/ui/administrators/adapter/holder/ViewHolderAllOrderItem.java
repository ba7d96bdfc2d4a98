/*
 * Builds an AdapterAllOrder row from ad_allorder_item and keeps the adapter reference; its setData
 * only calls the base implementation and fills no views.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterAllOrder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderAllOrderItem extends BaseViewHolder<String> {
    private ImageView img_cancel;
    private AdapterAllOrder adapter;
    public ViewHolderAllOrderItem(AdapterAllOrder adapter, ViewGroup parent) {
        super(parent, R.layout.ad_allorder_item);
        this.adapter = adapter;
    }

    @Override
    public void setData(String data) {
        super.setData(data);
    }
}
