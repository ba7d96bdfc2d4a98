package com.galnovik.ctutmf.stu.ui.courselearning.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.DensityUtil;

/**
 * 文档评论列表，每行一条评论内容
 */
public class WordpptCommentListAdapter extends BtAdapter<String> {

    public WordpptCommentListAdapter(Context context) {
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
            tv.setTextColor(0xFF333333);
        }
        tv.setText(getItem(position));
        return tv;
    }
}
