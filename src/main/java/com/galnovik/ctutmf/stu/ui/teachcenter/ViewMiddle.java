/*
 * Two-column category picker. The left list shows the first-level categories in data, and the
 * right list shows the children of the left row being browsed (firstPosition). Browsing is kept
 * separate from the confirmed choice (selectedFirst, selectedSecond), which changes only on a
 * right-row tap or on a left-row tap with no children; either one reports the indexes to
 * OnSelectListener. show moves browsing back to the confirmed category. Both adapters read data
 * and firstPosition, so they are refreshed together.
 */
package com.galnovik.ctutmf.stu.ui.teachcenter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.bean.TeachCenterSecondItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 教材中心的二级分类：左列一级分类，右列所选一级分类的二级分类。
 * 选中没有二级分类的一级分类时回调 getValue(fid, -1)，选中二级分类时回调 getValue(fid, cid)。
 */
public class ViewMiddle extends LinearLayout implements ViewBaseAction {
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFFE3282F;

    /**
     * Replaced by addList, which turns null into an empty list so the adapters never read null.
     */
    private List<TeachCenterSecondItemBean.DataBean> data = new ArrayList<>();
    /** 左列当前显示其二级分类的一级分类 */
    private int firstPosition = 0;
    /** 已确认的选择 */
    private int selectedFirst = 0;
    /**
     * -1 means no child is chosen, either because nothing has been picked or because the chosen
     * category has no children.
     */
    private int selectedSecond = -1;
    private TextAdapter firstAdapter = new TextAdapter(true);
    private TextAdapter secondAdapter = new TextAdapter(false);
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void getValue(int fid, int cid);
    }

    public ViewMiddle(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        ListView firstList = new ListView(context);
        firstList.setBackgroundColor(0xFFF5F5F5);
        firstList.setAdapter(firstAdapter);
        firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstPosition = position;
                // Both lists are refreshed: the left to move its highlight, and the right because
                // its rows now come from the new firstPosition.
                firstAdapter.notifyDataSetChanged();
                secondAdapter.notifyDataSetChanged();
                // For example, tapping a category whose child list is null or empty confirms it at
                // once with cid -1. A category with children waits for a tap on the right.
                if (secondItems().isEmpty()) {
                    selectedFirst = position;
                    selectedSecond = -1;
                    if (onSelectListener != null) {
                        onSelectListener.getValue(position, -1);
                    }
                }
            }
        });
        ListView secondList = new ListView(context);
        secondList.setAdapter(secondAdapter);
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Confirms the category currently browsed together with the tapped child.
                selectedFirst = firstPosition;
                selectedSecond = position;
                secondAdapter.notifyDataSetChanged();
                if (onSelectListener != null) {
                    onSelectListener.getValue(firstPosition, position);
                }
            }
        });
        // Each list takes half the width through weight 1.
        addView(firstList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(secondList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void addList(List<TeachCenterSecondItemBean.DataBean> list) {
        data = list == null ? new ArrayList<TeachCenterSecondItemBean.DataBean>() : list;
        // New data resets browsing and the choice to the first category with no child chosen, so
        // indexes from the old data are not reused.
        firstPosition = selectedFirst = 0;
        selectedSecond = -1;
        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
    }

    @Override
    public void hide() {
    }

    /** 弹出时回到已确认的选择 */
    @Override
    public void show() {
        // Falls back to 0 when the confirmed index is past the data; for example, selectedFirst 5
        // with three categories browses category 0.
        firstPosition = selectedFirst < data.size() ? selectedFirst : 0;
        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
    }

    private List<TeachCenterSecondItemBean.DataBean.ListBean> secondItems() {
        // An index past the data, or a null child list, yields a new empty list, so the right
        // column shows nothing.
        if (firstPosition >= data.size() || data.get(firstPosition).getList() == null) {
            return new ArrayList<>();
        }
        return data.get(firstPosition).getList();
    }

    private class TextAdapter extends BaseAdapter {
        private boolean first;

        TextAdapter(boolean first) {
            this.first = first;
        }

        @Override
        public int getCount() {
            // The right adapter recomputes the children of firstPosition on each call, so it
            // follows browsing after notifyDataSetChanged.
            return first ? data.size() : secondItems().size();
        }

        @Override
        public Object getItem(int position) {
            return first ? data.get(position) : secondItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are always TextViews created below, so the cast holds.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(getContext());
                // Converts 12dp to pixels for the screen density; for example, density 2.0 gives
                // 24 pixels.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                tv.setPadding(pad, pad, pad, pad);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            boolean selected;
            if (first) {
                tv.setText(data.get(position).getFirsttype());
                selected = position == firstPosition;
            } else {
                tv.setText(secondItems().get(position).getSecondtype());
                // A child is red only when the browsed category is the confirmed one, so browsing
                // another category shows no highlighted child.
                selected = firstPosition == selectedFirst && position == selectedSecond;
            }
            tv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            return tv;
        }
    }
}
