/*
 * CustomWheelView subclass that also exposes the inherited selectedIndex, for callers that need
 * the position rather than the text.
 */
package com.galnovik.ctutmf.stu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同 CustomWheelView，另可读取选中项的索引
 */
public class CustomMWheelView extends CustomWheelView {

    public CustomMWheelView(Context context) {
        super(context);
    }

    public CustomMWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
