/*
 * Recycler adapter for ReturnRecordBean.DataBean rows, each a ViewHolderReturnRecord. The nested
 * OnButtonClick reports a position together with TYPE_DETAILS or TYPE_CANCEL.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.ReturnRecordBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AdapterReturnRecordByRecycler extends RecyclerArrayAdapter<ReturnRecordBean.DataBean> {

    /**
     * Set once in the constructor and given to every view holder this adapter creates.
     */
    private OnButtonClick mOnButtonClick;

    public AdapterReturnRecordByRecycler(Context context, OnButtonClick onButtonClick) {
        super(context);
        mOnButtonClick = onButtonClick;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderReturnRecord(parent, mOnButtonClick);
    }

    public interface OnButtonClick {
        int TYPE_DETAILS = 0;
        int TYPE_CANCEL  = 1;

        void onButtonClick(int position, int type);
    }
}
