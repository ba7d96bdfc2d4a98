/*
 * Keeps a checked flag per student position for a selection list. put toggles one position and
 * putAll sets all of them; both refresh the whole list so ViewHolderPeopleItem redraws, and getSum
 * counts the checked positions. Callers can read or replace the whole map through getMap and
 * setMap.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.holder.ViewHolderPeopleItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;

public class AdapterSelectionPeople extends RecyclerArrayAdapter<ClassReservationBean.DataBean.StudentCntBean> {

    private int itemHeight;

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public HashMap<Integer, Boolean> getMap() {
        return map;
    }

    public void setMap(HashMap<Integer, Boolean> map) {
        this.map = map;
    }

    /**
     * Keys are 0-based positions that match getItem indices.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();

    public AdapterSelectionPeople(Context context) {
        super(context);

        // Covers only the items present when the adapter is built.
        for (int i = 0; i < getCount(); i++) {
            map.put(i, false);
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderPeopleItem(this, parent);
    }

    public void putAll(Boolean isCheck) {
        for (int i = 0; i < getCount(); i++) {
            if (isCheck) {
                map.put(i, true);
            } else {
                map.put(i, false);
            }

        }
        // One full refresh after all writes, rather than one per row.
        notifyDataSetChanged();
    }

    public void put(int position) {
        if (map.get(position) != null && map.get(position)) {
            map.put(position, false);
        } else {
            map.put(position, true);
        }
        notifyDataSetChanged();
    }

    public boolean get(int position) {
        if (map.get(position) != null && map.get(position))
            return true;
        return false;
    }

    public int getSum() {
        int num = 0;
        // Only keys 0 to getCount()-1 are counted, so keys beyond the list are ignored. Example:
        // flags {0:true, 1:false, 2:true} give 2.
        for (int i = 0; i < getCount(); i++) {
            if (get(i)) {
                num = num + 1;
            }
        }
        return num;
    }

    // Toggles every item whose state is 1
    public Boolean get() {
        // Each put refreshes the whole list, so three matching items cause three refreshes, and
        // calling this twice restores the previous flags. The result is false in every case.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getState() == 1) {
                put(i);
            }
        }
        return false;
    }
}
