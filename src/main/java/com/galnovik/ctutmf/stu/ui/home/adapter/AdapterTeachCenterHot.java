/*
 * Lists textbook hot search words, using each item's name as the row text. The values 12 and
 * 0xFF666666 are passed to TextRowAdapter.
 */
package com.galnovik.ctutmf.stu.ui.home.adapter;

import android.content.Context;

import com.galnovik.ctutmf.stu.bean.TeachCenterHotSearchBean;
import com.galnovik.ctutmf.stu.adapter.TextRowAdapter;

/**
 * 教材的热门搜索词列表
 */
public class AdapterTeachCenterHot extends TextRowAdapter<TeachCenterHotSearchBean.DataBean> {

    public AdapterTeachCenterHot(Context context) {
        super(context, 12, 0xFF666666);
    }

    @Override
    protected String getText(TeachCenterHotSearchBean.DataBean item) {
        return item.getName();
    }
}
