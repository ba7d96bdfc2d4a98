/*
 * RecyclerView adapter over a list of strings. Every row, whatever its view type, gets a
 * ViewHolderMsgItem built on the parent, so all rows share one layout.
 */
package com.galnovik.ctutmf.stu.ui.message.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.ui.message.adapter.holder.ViewHolderMsgItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AdapterDealer extends RecyclerArrayAdapter<String> {

    public AdapterDealer(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderMsgItem(parent);
    }
}
