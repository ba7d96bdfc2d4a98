/*
 * Base list adapter that owns its data in an ArrayList and calls notifyDataSetChanged after every
 * change, so the attached list view redraws. Subclasses supply getView, and item ids are simply
 * positions.
 */
package com.galnovik.bttenlibrary.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，数据保存在自己的 list 中
 */
public abstract class BtAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater mInflater;
    protected List<T> list = new ArrayList<>();

    public BtAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * @param data   数据
     * @param append true 追加到末尾，false 替换原有数据
     */
    public void addList(List<T> data, boolean append) {
        // The data is copied first, so later changes to the caller's list do not reach the
        // adapter. Passing getList() itself with append=false still works because the copy is
        // taken before the clear. Null counts as empty, so addList(null, false) just clears.
        List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        if (!append) {
            list.clear();
        }
        list.addAll(copy);
        notifyDataSetChanged();
    }

    public void add(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index, and an out-of-range position throws IndexOutOfBoundsException.
        list.remove(position);
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        // Returns the live list, so editing it directly skips notifyDataSetChanged.
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when earlier items are inserted or removed.
        return position;
    }
}
