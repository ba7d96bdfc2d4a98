/*
 * Recycler adapter for ClassOrderBean.DataBean items. Every row is built as a
 * ViewHolderClassAllOrder from the parent alone, with no adapter or callback passed in.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.ClassOrderBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AdapterClassAllOrder extends RecyclerArrayAdapter<ClassOrderBean.DataBean> {
    public AdapterClassAllOrder(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderClassAllOrder(parent);
    }
}
