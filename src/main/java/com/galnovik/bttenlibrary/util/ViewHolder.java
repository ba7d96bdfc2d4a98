/*
 * Caches the child views of a list row by id in a SparseArray stored as the row's tag, so repeated
 * lookups skip findViewById.
 */
package com.galnovik.bttenlibrary.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项子View缓存，保存在 convertView 的 tag 中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be either unused or this map, otherwise the cast fails.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
