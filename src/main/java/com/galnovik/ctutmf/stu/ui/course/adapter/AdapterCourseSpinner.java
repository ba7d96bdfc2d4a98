package com.galnovik.ctutmf.stu.ui.course.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.DensityUtil;

/**
 * 添加课程弹窗中的下拉选项（星期、节次）
 */
public class AdapterCourseSpinner extends BtAdapter<String> {

    public AdapterCourseSpinner(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            int pad = DensityUtil.dip2px(context, 8);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(0xFF333333);
        }
        tv.setText(getItem(position));
        return tv;
    }
}
