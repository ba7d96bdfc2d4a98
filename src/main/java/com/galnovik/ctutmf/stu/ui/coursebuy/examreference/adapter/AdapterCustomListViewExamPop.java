/*
 * Holds the selection state for a grid of book types: the map keys are list positions, its values
 * mark which items are selected, and getView colours each cell from it. The constructor marks
 * position 0 selected and the rest unselected. setSelect keeps a single selection, while check and
 * setMultSelect change one entry at a time and never accept position 0. getSelect and
 * getMultSelects read the state back.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.BookTypeBean;
import com.custom.vg.list.CustomAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdapterCustomListViewExamPop extends CustomAdapter {

  private Context context;
  /**
   * Maps a position to its selected flag; filled by init and extended by getView for positions
   * drawn later.
   */
  private HashMap<Integer, Boolean> map;
  private ArrayList<BookTypeBean.DataBean> list;

  public AdapterCustomListViewExamPop(Context context, ArrayList<BookTypeBean.DataBean> list) {
    this.context = context;
    this.list = list;
    map = new HashMap<>();
    init();
  }

  private void init() {
    // Entry 0 is put after the loop, so even an empty list starts with {0: true} and getSelect
    // returns 0.
    for (int i = 1; i < getCount(); i++) {
      map.put(i, false);
    }
    map.put(0, true);

  }

  /**
   * 设置选中
   *
   * @param position
   * @return 成功则返回true反之false
   */
  public boolean setSelect(int position) {
    // Returns true only when an unselected position becomes selected. An already selected
    // position, an out-of-range one, or one without a map entry yields false with no redraw.
    // Example: with 2 selected, setSelect(4) sets 4, clears 2 and returns true.
    boolean flag = false;
    if (position > -1 && position < list.size()) {
      if (map.containsKey(position)) {
        if (map.get(position)) {
          map.put(position, true);
          flag = false;
        } else {
          map.put(position, true);
          // 取消其他选中
          for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (entry.getValue() && entry.getKey() != position) {
              entry.setValue(false);
            }
          }
          notifyDataSetChanged();
          flag = true;
        }
      }
    }
    return flag;
  }

  /**
   * Returns the key of the first true entry met while iterating the HashMap, or -1 when nothing is
   * selected.
   */
  public int getSelect() {
    for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
      if (entry.getValue()) {
        return entry.getKey();
      }
    }
    return -1;
  }

  /**
   * Toggles one position without clearing others. The position needs a map entry already, as init
   * or getView give it.
   */
  public void check(int position) {
    if (position > 0 && position < getCount()) {
      if (map.get(position)) {
        map.put(position, false);
      } else
        map.put(position, true);
      notifyDataSetChanged();
    }
  }

  /**
   * 设置选中,用于多选强制判断
   */
  public void setMultSelect(int position) {
    // Unlike check, this only ever sets true and never clears an entry.
    if (position > 0 && position < getCount()) {
      map.put(position, true);
      notifyDataSetChanged();
    }
  }

  /**
   * Keys come out in HashMap iteration order, not in the order they were selected.
   */
  public ArrayList<Integer> getMultSelects() {
    ArrayList<Integer> selectList = new ArrayList<>();
    for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
      if (entry.getValue()) {
        selectList.add(entry.getKey());
      }
    }
    return selectList;
  }

  @Override
  public int getCount() {
    return VerificationUtil.noEmpty(list) ? list.size() : 0;
  }

  @Override
  public BookTypeBean.DataBean getItem(int position) {
    return VerificationUtil.noEmpty(list) ? list.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.course_grid_item, null);
    }
    TextView tv_t = ViewHolder.get(convertView, R.id.tv_t);
    VerificationUtil.setViewValue(tv_t, getItem(position).getTitle());

    if (map.containsKey(position)) {
      if (map.get(position)) {
        tv_t.setSelected(true);
        tv_t.setTextColor(ContextCompat.getColor(context, R.color.white));
        tv_t.setBackgroundResource(R.drawable.course_res_pop_selected_bg_shap);
      } else {
        tv_t.setSelected(false);
        tv_t.setTextColor(ContextCompat.getColor(context, R.color.gray));
        tv_t.setBackgroundResource(R.drawable.course_res_pop_unselected_bg_shap);
      }
    } else {
      // A position first seen here, such as one added to the list after construction, gets an
      // unselected entry so later setSelect calls can reach it.
      map.put(position, false);
      tv_t.setSelected(false);
      tv_t.setTextColor(ContextCompat.getColor(context, R.color.gray));
      tv_t.setBackgroundResource(R.drawable.course_res_pop_unselected_bg_shap);
    }
    return convertView;
  }
}
