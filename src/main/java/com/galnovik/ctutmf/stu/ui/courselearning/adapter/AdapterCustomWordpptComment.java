/*
 * Supplies a document comment's labels as views for CustomAdapter. Each label is a
 * course_grid_item layout showing the string with grey text on the unselected background. A null
 * list is treated as empty.
 */
package com.galnovik.ctutmf.stu.ui.courselearning.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;

import java.util.ArrayList;

/**
 * 文档评论的标签（流式排列）
 */
public class AdapterCustomWordpptComment extends CustomAdapter {
    private Context context;
    private ArrayList<String> list;

    public AdapterCustomWordpptComment(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the count is 0.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied here.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_grid_item, null);
        }
        TextView tv_t = ViewHolder.get(convertView, R.id.tv_t);
        VerificationUtil.setViewValue(tv_t, getItem(position));
        // Every label gets the same grey text and unselected background on each bind. This adapter
        // has no selected state.
        tv_t.setTextColor(ContextCompat.getColor(context, R.color.gray));
        tv_t.setBackgroundResource(R.drawable.course_res_pop_unselected_bg_shap);
        return convertView;
    }
}
