/*
 * Drives a list of six video rows, a count fixed by getCount whatever the data holds, where at
 * most one row shows the start icon. The constructor fills the flag map with false for positions 0
 * to 5. setSelect picks one row and clears the rest, and getView reads the flag to choose each
 * row's icon.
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
import java.util.Map;
import java.util.Set;

public class VideoDetailListAdapter extends BtAdapter<String> {
    //False为没有选择，true为选中
    private HashMap<Integer, Boolean> map = new HashMap<>();

    public VideoDetailListAdapter(Context context) {
        super(context);
        // The map field already exists when this runs, and the overridden getCount returns 6 here,
        // so init writes six false entries.
        init();
    }

    private void init() {
        //初始化点击情况为false
        for (int i = 0; i < getCount(); i++) {
            map.put(i, false);
        }
    }

    /**
     * 选中某个视频，其他的都取消选中；已选中或位置无效时返回false
     */
    public boolean setSelect(int position) {
        // For example, with row 2 selected, setSelect(4) sets 4 to true, clears 2 and returns
        // true. Calling setSelect(4) again returns false and leaves the list unchanged.
        boolean select = false;
        if (position > -1 && position < getCount()) {
            if (map.containsKey(position)) {
                boolean select2 = map.get(position);
                if (select2) {
                    select = false;
                } else {
                    select = true;
                    map.put(position, select);
                    Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
                    for (Map.Entry<Integer, Boolean> entry : entries) {
                        boolean value = entry.getValue();
                        if (value && entry.getKey() != position) {
                            // Changing a value through its entry does not change the map's
                            // structure, so it is allowed during iteration.
                            entry.setValue(false);
                        }
                    }
                    notifyDataSetChanged();
                }

            }
        }
        return select;
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.video_detail_list_item, null);
        }
        ImageView img_start = ViewHolder.get(convertView, R.id.img_start);
        if (map.containsKey(position)) {
            boolean select = map.get(position);
            if (select) {
                img_start.setImageResource(R.mipmap.video_start);
            } else {
                img_start.setImageResource(R.mipmap.hui_start_video);
            }
        } else {
            // Creates a false entry for a position the map lacks, so setSelect can later act on
            // it.
            map.put(position, false);
            img_start.setImageResource(R.mipmap.hui_start_video);
        }

        return convertView;
    }
}
