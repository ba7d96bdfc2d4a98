/*
 * Supplies the order-confirmation list: a RecyclerArrayAdapter over shopping-cart items, where
 * ViewHolderBuyBook builds and binds every row.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.ShoppingCartBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 课程教材提交订单列表适配器
 */

public class AdapterBuyBook extends RecyclerArrayAdapter<ShoppingCartBean.DataBean> {
    public AdapterBuyBook(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so one row layout serves all items.
        return new ViewHolderBuyBook(parent);
    }
}
