/*
 * Fills each row of a list of plain strings with its 1-based position and the string itself. A row
 * inflates ad_course_class_item only when no convertView is passed in, and otherwise reuses the
 * given view.
 */
package com.galnovik.ctutmf.stu.ui.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;

/**
 * 课表课程的数据
 */

public class AdapterClass extends BtAdapter<String> {

    public AdapterClass(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ad_course_class_item, null);
        }

        TextView tv_index = (TextView) ViewHolder.get(convertView, R.id.tv_index);
        TextView tv_class = (TextView) ViewHolder.get(convertView, R.id.tv_class);

        // Position is 0-based, so the label adds one. For example, position 4 shows 5.
        tv_index.setText(String.valueOf(position+1));
        VerificationUtil.setViewValue(tv_class, getItem(position));

        return convertView;
    }
}
