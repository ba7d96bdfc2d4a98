/*
 * Supplies resource data items to a RecyclerView through the EasyRecyclerView array adapter. Every
 * row, whatever its view type, gets a new ViewHolderResourceItem, which does the binding.
 */
package com.galnovik.ctutmf.stu.ui.courselearning.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.ResourceInfoBean;
import com.galnovik.ctutmf.stu.ui.courselearning.adapter.holder.ViewHolderResourceItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GalleryAdapter extends RecyclerArrayAdapter<ResourceInfoBean.DataBean> {

    public GalleryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderResourceItem(parent);
    }
}
