/*
 * Recycler adapter for return-record data items. Each row holder is built by
 * ViewHolderReturnRecordItem, and a caller may register an Onclick callback for clear actions
 * through setOnclickclear.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.adapter.holder.ViewHolderReturnRecordItem;
import com.galnovik.ctutmf.stu.bean.GetReturnRecordBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class AdapterReturnRecord extends RecyclerArrayAdapter<GetReturnRecordBean.DataBean> {

    private Onclick onclickclear;

    public void setOnclickclear(Onclick onclickclear) {
        this.onclickclear = onclickclear;
    }

    public AdapterReturnRecord(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderReturnRecordItem(this,parent);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position, List<Object> payloads) {
        // The base binding runs first, then the row's clear icon is found inside the bound item
        // view.
        super.onBindViewHolder(holder, position, payloads);
        final ImageView clear = (ImageView) holder.itemView.findViewById(R.id.img_clear);
    }

    /**
     * Callback that takes the adapter position of the row whose clear action was triggered.
     */
    public interface Onclick{
        void OnClearClick(int position);
    }
}
