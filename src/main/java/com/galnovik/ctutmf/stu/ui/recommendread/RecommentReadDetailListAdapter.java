/*
 * Drives a fixed list of 16 rows in three layouts. Row 0 is a static header. Row 1 holds a
 * description that collapses to three lines and expands through a link or a toggle label. Every
 * other row is a selectable item. A position-to-boolean map holds the selection: setSelect marks
 * one row, clears the rest and redraws, and layoutTwo paints highlighted or plain colours from it.
 * The description row's views are kept in fields so toggle can reach them from listeners.
 */
package com.galnovik.ctutmf.stu.ui.recommendread;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.bttenlibrary.view.OverTextView;
import com.galnovik.ctutmf.stu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐阅读详情中期列表Adapter
 */

public class RecommentReadDetailListAdapter extends BtAdapter<String> {

    /**
     * Selection flags by position; setSelect leaves at most one true.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();
    private static final int SPE = 1;
    private static final int OTH = 2;
    private static final int ZERO = 0;

    public RecommentReadDetailListAdapter(Context context) {
        super(context);
        init();
    }

    /**
     * Seeds false for positions 0 to 15 from the fixed count.
     */
    private void init() {
        for (int i = 0; i < getCount(); i++) {
            map.put(i, false);
        }
    }

    @Override
    public int getCount() {
        // The row count is fixed and does not come from the adapter's items.
        return 16;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires each view type to lie in 0 to count-1, so 3 covers ZERO, SPE and OTH.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ZERO;
        } else if (position == 1) {
            return SPE;
        } else {
            return OTH;
        }
    }

    /**
     * 更改Map状态,表示当前条目状态选中
     *
     * @param position 当前条目位置
     * @return 更改成功, true. 未更改成功, false
     */
    public boolean setSelect(int position) {
        // Example: with row 5 selected, setSelect(3) marks 3, clears 5, redraws and returns true.
        // Calling setSelect(3) again returns false without redrawing, as does any position outside
        // 0 to 15.
        if (position > -1 && position < getCount()) {
            if (map.containsKey(position) && !map.get(position).booleanValue()) {
                map.put(position, true);
                for (Map.Entry<Integer, Boolean> m : map.entrySet()) {
                    if (m.getValue().booleanValue() && m.getKey() != position) {
                        m.setValue(false);
                    }
                }
                notifyDataSetChanged();
            }else{
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == SPE) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.recomemtread_detail_special_list_item, null);
            }
            layoutOne(position, convertView);
        } else if (getItemViewType(position) == ZERO) {
            // The header row binds no data.
            if(convertView == null){
                convertView = mInflater.inflate(R.layout.recomemtread_detail_zero_list_item, null);
            }
        } else {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.recomemtread_detail_list_item, null);
            }
            layoutTwo(position, convertView);
        }
        return convertView;
    }

    private void layoutTwo(int position, View convertView) {
        RelativeLayout re_bg = ViewHolder.get(convertView, R.id.re_bg);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        // A position not yet in the map is seeded as unselected and drawn plain.
        if (map.containsKey(position)) {
            if (map.get(position).booleanValue()) {
                re_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_gray));
                tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                re_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                tv_name.setTextColor(ContextCompat.getColor(context, R.color.gray));
            }
        } else {
            map.put(position, false);
            re_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            tv_name.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }
    }

    private OverTextView tv_describe;
    private TextView tv_shrink;

    private void layoutOne(int position, View convertView) {
        // These fields are overwritten whenever row 1 is bound, so toggle acts on the most
        // recently bound description views.
        tv_describe = ViewHolder.get(convertView, R.id.tv_describe);
        tv_shrink = ViewHolder.get(convertView, R.id.tv_shrink);
        try {
            // After the next layout pass the description collapses to three lines. The listener
            // then removes itself, so it fires once per bind; the removal method was renamed in
            // API 16.
            tv_describe.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                @SuppressLint("NewApi")
                public void onGlobalLayout() {
                    toggle(false);
                    if (Build.VERSION.SDK_INT >= 16) {
                        tv_describe.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tv_describe.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
            tv_describe.setOnCustomLinkClickListener(new OverTextView.OnCustomLinkClickListener() {

                @Override
                public void onCustomLinkClick() {
                    toggle(true);
                }
            });
            tv_shrink.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The label text doubles as the state: 展开 means collapsed, so a click expands;
                    // otherwise it collapses.
                    if (tv_shrink.getText().equals("展开")) {
                        toggle(true);
                    } else {
                        toggle(false);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * tv_shrink is not null-checked, so this relies on layoutOne having run first. Expanding lifts
     * the line limit and sets the label to 收起; collapsing caps it at three lines and sets 展开.
     */
    private void toggle(boolean isExpand) {
        // 根据扩展或收缩的状态更新文字和布局
        if (isExpand) {
            if (tv_describe != null) {
                tv_describe.setMaxLines(Integer.MAX_VALUE);
            }
            tv_shrink.setText("收起");
        } else {
            if (tv_describe != null) {
                tv_describe.setMaxLines(3);
            }
            tv_shrink.setText("展开");
        }
    }
}
