/*
 * Recycler adapter for teaching-center items that gives each new ViewHolderTeachCenterItem the
 * current image size.
 */
package com.galnovik.ctutmf.stu.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.TeachCenterBean;
import com.galnovik.ctutmf.stu.ui.home.adapter.holder.ViewHolderTeachCenterItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AdapterTeachCenter extends RecyclerArrayAdapter<TeachCenterBean.DataBean> {

    private int imgSize = 0;
    public AdapterTeachCenter(Context context) {
        super(context);
    }

    /**
     * Negative sizes are ignored, so setImgSize(-5) keeps the previous value (0 at first); holders
     * created earlier keep the size they were built with.
     */
    public void setImgSize(int size){
        if(size>=0){
            this.imgSize = size;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderTeachCenterItem(parent,imgSize);
    }
}
