/*
 * String list adapter that keeps one position marked as selected. Each ViewHolderTextItem is given
 * this adapter at creation.
 */
package com.galnovik.ctutmf.stu.ui.myresources.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.ui.myresources.adapter.holder.ViewHolderTextItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class AdapterCategory extends RecyclerArrayAdapter<String> {
    private Map<Integer, Boolean> map;

    public AdapterCategory(Context context) {
        super(context);
        this.map = new HashMap<>();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderTextItem(this, parent);
    }


    /**
     * Rebuilds the map so only position is true, then redraws every row. For example, with 3 items
     * put(1) gives {0:false, 1:true, 2:false}.
     */
    public void put(int position) {
        map.clear();
        for (int i = 0; i < getCount(); i++) {
            map.put(i, false);
        }
        map.put(position, true);
        notifyDataSetChanged();
    }

    public boolean get(int position) {
        return map.get(position) != null && map.get(position);
    }
}
