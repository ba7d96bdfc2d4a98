package com.galnovik.ctutmf.stu.ui.home.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.bean.ResourceHotSearchBean;

/**
 * 课程资源的热门搜索词列表
 */
public class AdapterResourceHot extends BtAdapter<ResourceHotSearchBean.DataBean.HotwordBean> {

    public AdapterResourceHot(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            int pad = DensityUtil.dip2px(context, 12);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(0xFF666666);
        }
        VerificationUtil.setViewValue(tv, getItem(position).getTitle());
        return tv;
    }
}
