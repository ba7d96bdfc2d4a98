/*
 * Shows the students of one book, each StudentCntBean bound by ViewHolderOrderNameItem; the
 * adapter keeps no state of its own.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.holder.ViewHolderOrderNameItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AdapterOrderName extends RecyclerArrayAdapter<ClassReservationBean.DataBean.StudentCntBean>{
    public AdapterOrderName(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Hands itself to the holder so bind and click code can reach the adapter.
        return new ViewHolderOrderNameItem(this,parent);
    }
}
