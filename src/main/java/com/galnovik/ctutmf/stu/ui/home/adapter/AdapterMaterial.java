/*
 * Adapter over material-center data beans built on the easyrecyclerview RecyclerArrayAdapter base,
 * passing its context to that base and supplying holders through OnCreateViewHolder.
 */
package com.galnovik.ctutmf.stu.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.MaterialCenterBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AdapterMaterial extends RecyclerArrayAdapter<MaterialCenterBean.DataBean>{

    public AdapterMaterial(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
