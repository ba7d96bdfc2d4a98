// Stand-in for BaseViewHolder of EasyRecyclerView (com.jude:easyrecyclerview), which no registry serves.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    RecyclerArrayAdapter owner;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V $(int id) {
        return (V) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The adapter that last bound this holder. */
    protected RecyclerView.Adapter getOwnerAdapter() {
        return owner;
    }

    /** Index of the bound item in the adapter's data, headers not counted. */
    protected int getDataPosition() {
        return getLayoutPosition() - (owner == null ? 0 : owner.getHeaderCount());
    }
}
