/*
 * Shows a fixed list of six textbook rows, each with a colour band, a checkbox and a quantity
 * counter changed by plus and minus buttons. Two maps keyed by row position hold the state.
 * isCheckMap is filled with false for each row by initCheck, which the constructor calls, and it
 * drives the checkboxes. map holds quantities; init creates it lazily at 1 per row on the first
 * plus tap. getView reads both maps each time a row is drawn, so the state survives view
 * recycling.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;

import java.util.HashMap;
import java.util.Map;

public class AdapterCourseTextbook extends BtAdapter<String> {
    private static final int COLORS = 4; //背景颜色总数
    /**
     * Checkbox state per row position; callers may replace it through setIsCheckMap, and getView
     * reads it by position.
     */
    Map<Integer, Boolean> isCheckMap;
    /**
     * Quantity per row position; it stays null until the first plus tap calls init.
     */
    private HashMap<Integer, Integer> map;
    //获得选择项对应的状态值
    public Map<Integer, Boolean> getIsCheckMap() {
        return isCheckMap;
    }

    //设置选择项状态值
    public void setIsCheckMap(Map<Integer, Boolean> isCheckMap) {
        this.isCheckMap = isCheckMap;
    }

    public AdapterCourseTextbook(Context context) {
        super(context);
        initCheck();
    }

    //初始化选择项数据都为不选
    public void initCheck() {
        // A fresh map is built rather than cleared, so any map handed in earlier through
        // setIsCheckMap is replaced.
        isCheckMap = new HashMap<Integer, Boolean>();
        // getCount is fixed at 6, so this always creates keys 0 to 5.
        for (int i = 0; i < getCount(); i++) {
            getIsCheckMap().put(i, false);
        }
        notifyDataSetChanged();
    }
    //初始化数量数据为1
    public void init() {
        map = new HashMap<>();
        for (int i = 0; i < getCount(); i++) {
            map.put(i, 1);
        }

    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.course_textbook_list_item, null);
        TextView tvBookName = ViewHolder.get(convertView, R.id.tv_book_name);
        TextView tvPrice = ViewHolder.get(convertView, R.id.tv_price);
        RelativeLayout re_puls = ViewHolder.get(convertView, R.id.re_puls);
        RelativeLayout re_minus = ViewHolder.get(convertView, R.id.re_minus);
        final TextView tv_book_num = ViewHolder.get(convertView, R.id.tv_book_num);
        TextView tvVersions = ViewHolder.get(convertView, R.id.tv_versions);
        TextView tvPublish = ViewHolder.get(convertView, R.id.tv_publish);
        TextView tvNum = ViewHolder.get(convertView, R.id.tv_num);
        CheckBox checkBox = ViewHolder.get(convertView, R.id.checkbox);
        RelativeLayout re_bg = ViewHolder.get(convertView, R.id.re_bg);
        //背景颜色
        configColorImgMark(position,re_bg);
        // Tagging the button with the position lets the click handler find the row's entry in map.
        re_puls.setTag(Integer.valueOf(position));
        re_puls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = (Integer) view.getTag();
                int i = 0;
                // The first plus tap on any row creates the map with 1 for every row and then
                // increments, so that row shows 2 after one tap.
                if (map == null) {
                    init();
                }
                if (map != null) {
                    i = map.get(position);
                }
                i++;
                String str = "" + i;
                map.put(position, i);
                tv_book_num.setText(str);
            }
        });
        re_minus.setTag(Integer.valueOf(position));
        re_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = (Integer) view.getTag();
                int i = 0;
                if (map != null) {
                    i = map.get(position);
                }
                // The count never drops below 1; while map is still null, i stays 0 and the tap
                // does nothing.
                if (i > 1) {
                    i--;
                    String str = String.valueOf(i);
                    map.put(position, i);
                    tv_book_num.setText(str);
                }
            }
        });
        // Before any plus tap, the quantity text is left as the view already shows it.
        if (map != null) {
            String str = "" + map.get(position);
            tv_book_num.setText(str);
        }
        // Without a check map, every box is drawn unchecked.
        if (isCheckMap ==null){
            checkBox.setChecked(false);
        }else {
            checkBox.setChecked(isCheckMap.get(position));
        }
        return convertView;
    }

    private void configColorImgMark(int position,RelativeLayout re_bg) {
        if (re_bg == null) return;
        if (position >= 0) {
            // Colours repeat every four rows: position 5 gives 5 % 4 = 1, the green background.
            switch (position % COLORS) {
                case 0:
                    re_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.course_tx_yellow));
                    break;
                case 1:
                    re_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
                    break;
                case 2:
                    re_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_blue));
                    break;
                case 3:
                    re_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.red_bg));
                    break;
            }
        }
    }
}
