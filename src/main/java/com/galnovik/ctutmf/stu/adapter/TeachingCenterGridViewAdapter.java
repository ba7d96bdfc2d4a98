/*
 * Tracks one selected cell out of six in a teaching-center grid. The position-to-flag map starts
 * with cell 0 on. setSelect moves the selection and calls notifyDataSetChanged, getSelect reads it
 * back, and getView styles each cell as selected or unselected from the map.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;

import java.util.HashMap;
import java.util.Map;

public class TeachingCenterGridViewAdapter extends BtAdapter<String> {
    /**
     * Selection flags by position; at most one is true, since init sets only key 0 and setSelect
     * clears the rest whenever it sets a new one.
     */
    private HashMap<Integer,Boolean> map=new HashMap<>();

    public TeachingCenterGridViewAdapter(Context context) {
        super(context);
        init();
    }
    /**
     * getCount already returns 6 here, so keys 1 to 5 get false and key 0 becomes the initial
     * selection.
     */
    private void init(){
        for (int i = 1; i < getCount(); i++) {
            map.put(i,false);
        }
        map.put(0,true);
    }

    /**
     * 设置选中
     */
    public boolean setSelect(int position) {

        // Bounds come from getCount, so the accepted range follows the grid size; an already
        // selected or unknown position returns false with no refresh.
        if (position > -1 && position < getCount()) {
            if (map.containsKey(position)) {
                if (map.get(position)) {
                    return false;
                }
                else {
                    map.put(position, true);
                }
            } else {
                //不存在这个key 则 是什么都不干~
                return false;
            }


            // Clears the previous selection; e.g. moving from 0 to 4 sets 4 true, sets 0 false and
            // returns true.
            for (Map.Entry<Integer, Boolean> i : map.entrySet()) {
                if (i.getValue() && i.getKey() != position) {
                    i.setValue(false);
                }

            }

            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public int getSelect(){
        for (Map.Entry<Integer,Boolean>i:map.entrySet()){
            if (i.getValue())
                return i.getKey();
        }
        return -1;
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null)
            convertView=mInflater.inflate(R.layout.course_grid_item,null);
        TextView titleView=(TextView)ViewHolder.get(convertView,R.id.tv_t);
        if (map.containsKey(position)) {
            if (map.get(position)) {
                titleView.setSelected(true);
                titleView.setTextColor(ContextCompat.getColor(context, R.color.white));
                titleView.setBackgroundResource(R.drawable.course_res_pop_selected_bg_shap);
            } else {
                titleView.setSelected(false);
                titleView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                titleView.setBackgroundResource(R.drawable.course_res_pop_unselected_bg_shap);
            }
        }
        else {
            // A position absent from the map is added as unselected so that later setSelect calls
            // accept it.
            map.put(position,false);
            titleView.setSelected(false);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.gray));
            titleView.setBackgroundResource(R.drawable.course_res_pop_unselected_bg_shap);
        }
        return convertView;
    }
}
