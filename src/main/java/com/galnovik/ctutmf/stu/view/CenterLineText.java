/*
 * TextView drawn with a strike-through line and anti-aliasing; every constructor ends in the
 * three-argument one, which ORs both flags into the existing paint flags so other flags stay set.
 */
package com.galnovik.ctutmf.stu.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 中间带删除线的文本（原价）
 */
public class CenterLineText extends TextView {

    public CenterLineText(Context context) {
        this(context, null);
    }

    public CenterLineText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CenterLineText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
