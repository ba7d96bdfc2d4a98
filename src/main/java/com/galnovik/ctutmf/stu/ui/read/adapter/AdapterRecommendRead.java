/*
 * Creates a ViewHolderRecommendRead for each row of RecommendReadBean.DataBean items, passing the
 * image height last set through setImgSize.
 */
package com.galnovik.ctutmf.stu.ui.read.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.RecommendReadBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 推荐阅读
 */
public class AdapterRecommendRead extends RecyclerArrayAdapter<RecommendReadBean.DataBean> {

    private int imgSize = 0;

    public AdapterRecommendRead(Context context) {
        super(context);
    }

    public void setImgSize(int imgSize) {
        // Negative sizes are ignored. The default 0 lets holders keep the layout's image height,
        // and only holders created afterwards get a new size.
        if (imgSize >= 0)
            this.imgSize = imgSize;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecommendRead(parent, imgSize);
    }
}
