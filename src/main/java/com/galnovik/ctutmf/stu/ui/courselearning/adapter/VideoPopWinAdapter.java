/*
 * Renders a fixed set of six download rows, each showing a selected or a plain download icon taken
 * from a position-to-flag map that lets several rows be picked at once. The constructor leaves the
 * map empty, so init must run before check, which unboxes the stored flag. setMultSelect and
 * getView work without init and treat a missing entry as unselected.
 */
package com.galnovik.ctutmf.stu.ui.courselearning.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;

import java.util.HashMap;

/**
 * 描述 视频 PopWindow 显示的 adapter
 */
public class VideoPopWinAdapter extends BtAdapter<String> {

    //False为没有选择，true为选中
    private HashMap<Integer, Boolean> map = new HashMap<>();

    public VideoPopWinAdapter(Context context) {
        super(context);
    }

    public void init() {
        //初始化点击情况为false
        for (int i = 0; i < getCount(); i++) {
            map.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return 6;
    }

    /**
     * 点击该item
     */
    public void check(int position) {
        if (position >= 0 && position < getCount()) {
            // The flag is read as a primitive, so this position needs an entry from init or
            // setMultSelect first.
            if (map.get(position)) {
                map.put(position, false);
            } else {
                map.put(position, true);
            }
            notifyDataSetChanged();
        }
    }

    public void setMultSelect(int index) {
        if (index >= 0 && index < getCount()) {
            // Only adds a selection; every other row keeps its state.
            map.put(index, true);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.video_pop_download_list_item, null);
        }
        ImageView img = ViewHolder.get(convertView, R.id.img);
        //设置选中后的ui效果
        if (map != null) {
            if (map.get(position) != null && map.get(position)) {//当前选中
                img.setImageResource(R.mipmap.down_selected);
            } else {
                img.setImageResource(R.mipmap.pop_download);
            }
        }

        return convertView;
    }
}
