/*
 * Shows each string of the search page's result or history list as one text row. The string itself
 * is the row text, and the values 12 and 0xFF666666 are passed to TextRowAdapter.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter;

import android.content.Context;

import com.galnovik.ctutmf.stu.adapter.TextRowAdapter;

/**
 * 搜索页的结果/记录列表，每行一条文字
 */
public class AdapterSearchListView extends TextRowAdapter<String> {

    public AdapterSearchListView(Context context) {
        super(context, 12, 0xFF666666);
    }

    @Override
    protected String getText(String item) {
        return item;
    }
}
