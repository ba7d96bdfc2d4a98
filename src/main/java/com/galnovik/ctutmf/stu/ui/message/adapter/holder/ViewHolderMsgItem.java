/*
 * Row holder for string items that inflates layout_message_item into the parent; setData only
 * passes the value to the base class.
 */
package com.galnovik.ctutmf.stu.ui.message.adapter.holder;

import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderMsgItem extends BaseViewHolder<String> {

    public ViewHolderMsgItem(ViewGroup itemView) {
        super(itemView, R.layout.layout_message_item);
    }

    @Override
    public void setData(String data) {
        super.setData(data);
    }
}
