/*
 * Backs a grid of text options whose selection lives in a map from position to flag, so it can
 * serve both single and multiple choice. setSelect marks exactly one in-range position and clears
 * the others, check toggles one position, and setMultSelect adds a position without clearing any.
 * getSelect and getMultSelects read the flags back, and getView colours each cell from them. A
 * position with no map entry counts as unselected.
 */
package com.galnovik.ctutmf.stu.ui.courselearning.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PopGridViewAdapter extends BtAdapter<String> {

    private ArrayList<String> list;
    //False为没有选择，true为选中
    private HashMap<Integer, Boolean> map = new HashMap<>();

    public PopGridViewAdapter(Context context) {
        super(context);
        init();
    }

    private void init() {
        //初始化点击情况为false
        for (int i = 1; i < getCount(); i++) {
            map.put(i, false);
        }
        map.put(0, true);
    }

    /**
     * 设置选中
     */
    public boolean setSelect(int checkPosition) {
        if (checkPosition >= 0 && checkPosition < getCount()) {//当前范围是在队列中的
            // Each position below the count gets an entry, true only for checkPosition, which
            // makes this the one path that also changes position 0.
            for (int i = 0; i < getCount(); i++) {
                map.put(i, i == checkPosition);
            }
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * 获取当前选中位置
     */
    public int getSelect() {
        // Returns the key of the first true entry met while iterating the HashMap, or -1 if none
        // is true. After check or setMultSelect several can be true and only one of them is
        // reported.
        Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            if (entry.getValue()) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * 点击该item
     */
    public void check(int position) {
        // Position 0 is excluded here and in setMultSelect, so only setSelect can change it. A
        // position without an entry counts as unselected.
        if (position > 0 && position < getCount()) {
            if (Boolean.TRUE.equals(map.get(position))) {
                map.put(position, false);
            } else {
                map.put(position, true);
            }
            notifyDataSetChanged();
        }
    }

    public void setMultSelect(int index) {
        // Like check, this leaves position 0 alone. It only adds a selection and never clears
        // another.
        if (index > 0 && index < getCount()) {
            map.put(index, true);
            notifyDataSetChanged();
        }
    }

    /**
     * Collects every position flagged true, in the map's iteration order rather than in a sorted
     * order.
     */
    public ArrayList<Integer> getMultSelects() {
        ArrayList<Integer> selectMaps = new ArrayList<>();
        Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            if (entry.getValue()) {
                selectMaps.add(entry.getKey());
            }
        }
        return selectMaps;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.courselearn_pop_grid_item, null);
        }
        TextView tv_yy = ViewHolder.get(convertView, R.id.tv_yy);

        VerificationUtil.setViewValue(tv_yy, getItem(position));

        //设置选中后的ui效果
        if (map.get(position) != null && map.get(position)) {//当前选中
            LogUtil.e("position:" + position);
            tv_yy.setSelected(true);
            tv_yy.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_yy.setBackgroundResource(R.drawable.course_res_pop_selected_bg_shap);
        } else {
            tv_yy.setSelected(false);
            tv_yy.setTextColor(ContextCompat.getColor(context, R.color.gray));
            tv_yy.setBackgroundResource(R.drawable.course_res_pop_unselected_bg_shap);
        }

        return convertView;
    }
}
