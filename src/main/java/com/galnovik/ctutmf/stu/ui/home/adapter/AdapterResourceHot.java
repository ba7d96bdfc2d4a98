/*
 * Lists hot search words for course resources, using each word's title as the row text. The values
 * 12 and 0xFF666666 are passed to TextRowAdapter.
 */
package com.galnovik.ctutmf.stu.ui.home.adapter;

import android.content.Context;

import com.galnovik.ctutmf.stu.bean.ResourceHotSearchBean;
import com.galnovik.ctutmf.stu.adapter.TextRowAdapter;

/**
 * 课程资源的热门搜索词列表
 */
public class AdapterResourceHot extends TextRowAdapter<ResourceHotSearchBean.DataBean.HotwordBean> {

    public AdapterResourceHot(Context context) {
        super(context, 12, 0xFF666666);
    }

    @Override
    protected String getText(ResourceHotSearchBean.DataBean.HotwordBean item) {
        return item.getTitle();
    }
}
