/*
 * A text view whose click listener fires only while the text is cut off by the line limit or by an
 * ellipsis. Passing null removes the click handler.
 */
package com.galnovik.bttenlibrary.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 文字超出行数限制时，点击文字回调 OnCustomLinkClickListener（如展开全文）
 */
public class OverTextView extends TextView {

    public interface OnCustomLinkClickListener {
        void onCustomLinkClick();
    }

    public OverTextView(Context context) {
        super(context);
    }

    public OverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCustomLinkClickListener(final OnCustomLinkClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overflow is checked at click time, so the same listener stays silent once the
                // text fits, e.g. after the max line count is raised.
                if (isOverflow()) {
                    listener.onCustomLinkClick();
                }
            }
        });
    }

    /** 当前行数限制下文字没有显示完 */
    public boolean isOverflow() {
        Layout layout = getLayout();
        // Before the first layout there is no Layout object, and that case counts as not
        // overflowing.
        if (layout == null || layout.getLineCount() == 0) {
            return false;
        }
        int last = layout.getLineCount() - 1;
        // With an ellipsis the line count can stay within the max lines, so the ellipsis count of
        // the last line is checked as well.
        return layout.getLineCount() > getMaxLines() || layout.getEllipsisCount(last) > 0;
    }
}
