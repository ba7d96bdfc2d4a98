/*
 * Supplies plain string options to a dropdown, showing each item's text unchanged in opaque dark
 * grey (ARGB 0xFF333333).
 */
package com.galnovik.ctutmf.stu.ui.course.adapter;

import android.content.Context;

import com.galnovik.ctutmf.stu.adapter.TextRowAdapter;

/**
 * 添加课程弹窗中的下拉选项（星期、节次）
 */
public class AdapterCourseSpinner extends TextRowAdapter<String> {

    public AdapterCourseSpinner(Context context) {
        super(context, 8, 0xFF333333);
    }

    @Override
    protected String getText(String item) {
        return item;
    }
}
