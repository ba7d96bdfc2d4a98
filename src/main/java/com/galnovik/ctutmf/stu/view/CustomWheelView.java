/*
 * WheelView subclass that sets row height and row backgrounds and selects or reads the current row
 * by its text, mapping text to index through the items list.
 */
package com.galnovik.ctutmf.stu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovik.ctutmf.stu.view.wheelPicker.widget.WheelView;

/**
 * 可设置行高与选中行背景的滚轮，按文本选中和读取
 */
public class CustomWheelView extends WheelView {

    public CustomWheelView(Context context) {
        super(context);
    }

    public CustomWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemHeight(int px) {
        itemHeight = px;
        resetPosition();
    }

    /**
     * @param normalRes 普通行背景
     * @param focusRes  选中行背景
     */
    public void setTextBgRes(int normalRes, int focusRes) {
        setItemBackground(normalRes, focusRes);
    }

    public void setSelectedItem(String item) {
        // indexOf picks the first matching row; unknown text leaves the selection unchanged.
        int index = items.indexOf(item);
        if (index >= 0) {
            setSelectedIndex(index);
        }
    }

    public String getSelectedItem() {
        // An empty list gives "" instead of an index error.
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }
}
