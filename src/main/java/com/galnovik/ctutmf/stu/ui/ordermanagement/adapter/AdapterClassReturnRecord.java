/*
 * Recycler adapter for ClassReturnRecordBean.DataBean items. Every row is built as a
 * ViewHolderClassReturnRecord from the parent alone, with no adapter or callback passed in.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.ClassReturnRecordBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AdapterClassReturnRecord extends RecyclerArrayAdapter<ClassReturnRecordBean.DataBean> {
    public AdapterClassReturnRecord(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderClassReturnRecord(parent);
    }
}
