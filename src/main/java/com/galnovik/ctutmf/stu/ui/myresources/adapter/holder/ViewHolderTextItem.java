/*
 * Shows one category name in a list row. The text is red when the adapter's flag for that position
 * is set, and in the normal text colour otherwise.
 */
package com.galnovik.ctutmf.stu.ui.myresources.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.myresources.adapter.AdapterCategory;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderTextItem extends BaseViewHolder<String> {
    private TextView tv_category;
    private AdapterCategory adapter;

    public ViewHolderTextItem(AdapterCategory adapter, ViewGroup parent) {
        super(parent, R.layout.ad_text_item);
        tv_category = $(R.id.tv_category);
        this.adapter = adapter;
    }

    @Override
    public void setData(String data) {
        super.setData(data);
        tv_category.setText(data);
        // Both branches set a colour, so a recycled row never keeps the highlight of the item it
        // showed before.
        if (adapter.get(getLayoutPosition())) {
            tv_category.setTextColor(getContext().getResources().getColor(R.color.red));
        } else {
            tv_category.setTextColor(getContext().getResources().getColor(R.color.myresourse_text_color));
        }
    }
}
