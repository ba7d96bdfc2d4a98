/*
 * Recycler adapter for PersonOrderBean.DataBean items. Every row, whatever its view type, is built
 * as a ViewHolderAllOrder, which also receives this adapter.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.PersonOrderBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AdapterAllOrder extends RecyclerArrayAdapter<PersonOrderBean.DataBean> {

    public AdapterAllOrder(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderAllOrder(parent, this);
    }
}
