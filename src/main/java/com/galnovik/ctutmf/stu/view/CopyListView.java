/*
 * LinearLayout that builds one child view per adapter row, so rows are never recycled.
 */
package com.galnovik.ctutmf.stu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 仿 ListView 的纵向列表：按适配器生成全部行，可放在 ScrollView 中。
 * 数据变化后调用 notifyChangeDataSet 重新生成。
 */
public class CopyListView extends LinearLayout {
    private ListAdapter adapter;

    public CopyListView(Context context) {
        this(context, null);
    }

    public CopyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        notifyChangeDataSet();
    }

    public void notifyChangeDataSet() {
        // Clearing first keeps a second call from appending duplicates; every row is then created
        // again with no convertView.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
