/*
 * A base list adapter whose rows are single text views built in code. Subclasses only supply the
 * text for each item.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.VerificationUtil;

/**
 * 每行只有一段文字的列表适配器：行是代码建的 TextView
 */
public abstract class TextRowAdapter<T> extends BtAdapter<T> {

    private final int padDp;
    private final int textColor;

    protected TextRowAdapter(Context context, int padDp, int textColor) {
        super(context);
        this.padDp = padDp;
        this.textColor = textColor;
    }

    /** 这一行显示的文字 */
    protected abstract String getText(T item);

    protected TextView newRow() {
        TextView tv = new TextView(context);
        // padDp is converted each time a row is made, e.g. 8 dp at density 2 gives 16 px on every
        // side.
        int pad = DensityUtil.dip2px(context, padDp);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(textColor);
        return tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row came from newRow, so it is reused as it is and only its text changes.
        TextView tv = convertView == null ? newRow() : (TextView) convertView;
        // A null or empty text shows as an empty string.
        VerificationUtil.setViewValue(tv, getText(getItem(position)));
        return tv;
    }
}
