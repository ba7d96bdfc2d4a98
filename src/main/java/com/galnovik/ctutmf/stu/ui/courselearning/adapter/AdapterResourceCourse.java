/*
 * Binds each courseware entry to a list row, showing its course name and course code in two text
 * views and inflating a row only when no recycled view is passed in.
 */
package com.galnovik.ctutmf.stu.ui.courselearning.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ResourceInfoBean;

/**
 * 描述：课件适配器
 */
public class AdapterResourceCourse extends BtAdapter<ResourceInfoBean.DataBean.CourseBean> {
    public AdapterResourceCourse(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Without a recycled row, the layout is inflated with no parent. Otherwise the passed
            // view is kept and only its two text fields are set below.
            convertView = mInflater.inflate(R.layout.ad_resource_course, null);
        }
        TextView tv_couse_code = ViewHolder.get(convertView, R.id.tv_couse_code);
        TextView tv_couse_name = ViewHolder.get(convertView, R.id.tv_couse_name);

        VerificationUtil.setViewValue(tv_couse_name,getItem(position).getCourse_name());
        VerificationUtil.setViewValue(tv_couse_code,getItem(position).getCourse_code());
        return convertView;
    }
}
