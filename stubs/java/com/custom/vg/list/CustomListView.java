// Stand-in for CustomListView of com.custom.vg.list, which no registry serves: lays the views of a
// CustomAdapter out left to right in rows that wrap, divider width apart in a row and divider height
// apart between rows. Item clicks reach the listeners only while the view is enabled.
package com.custom.vg.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class CustomListView extends AdapterView<CustomAdapter> {
    private CustomAdapter adapter;
    private com.custom.vg.list.OnItemClickListener clickListener;
    private com.custom.vg.list.OnItemLongClickListener longClickListener;
    private int dividerWidth;
    private int dividerHeight;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CustomAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(CustomAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public void setOnItemClickListener(com.custom.vg.list.OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(com.custom.vg.list.OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        requestLayout();
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        requestLayout();
    }

    private void fill() {
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled() && clickListener != null) {
                        clickListener.onItemClick(CustomListView.this, v, position, adapter.getItemId(position));
                    }
                }
            });
            child.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return isEnabled() && longClickListener != null
                            && longClickListener.onItemLongClick(CustomListView.this, v, position, adapter.getItemId(position));
                }
            });
            ViewGroup.LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && bounded && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + dividerHeight;
                rowHeight = 0;
            }
            widest = Math.max(widest, x + child.getMeasuredWidth());
            x += child.getMeasuredWidth() + dividerWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int maxWidth = right - left - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (x > 0 && x + width > maxWidth) {
                x = 0;
                y += rowHeight + dividerHeight;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + width, getPaddingTop() + y + height);
            x += width + dividerWidth;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
