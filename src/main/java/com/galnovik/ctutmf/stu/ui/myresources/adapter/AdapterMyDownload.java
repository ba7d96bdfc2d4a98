/*
 * Adapter for downloaded items with an edit mode and checked flags stored per position. The
 * View.OnClickListener given to the constructor is handed, together with this adapter, to every
 * row holder it creates.
 */
package com.galnovik.ctutmf.stu.ui.myresources.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.DownInfoBean;
import com.galnovik.ctutmf.stu.ui.myresources.adapter.holder.ViewHolderMyDownloadItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;

public class AdapterMyDownload extends RecyclerArrayAdapter<DownInfoBean> {

    /**
     * Position to checked flag; getMap returns this same map, so callers can read or change
     * selections directly.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();
    private boolean isShowEdit = false;
    private View.OnClickListener onClickListener;

    public AdapterMyDownload(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderMyDownloadItem(this, parent, onClickListener);
    }

    public boolean isShowEdit() {
        return isShowEdit;
    }

    /**
     * Notifies each row separately over getAllData rather than the whole set, so 5 items give 5
     * notifyItemChanged calls.
     */
    public void setShowEdit(boolean showEdit) {
        isShowEdit = showEdit;
        for (int i = 0; i < getAllData().size(); i++) {
            notifyItemChanged(i);
        }
    }

    public HashMap<Integer, Boolean> getMap() {
        return map;
    }

    public boolean get(int position) {
        return map.get(position) != null && map.get(position);
    }

    /**
     * Flips one entry: a missing one becomes true, true becomes false, false becomes true. Only
     * that row is then redrawn.
     */
    public void put(int position) {
        if (map.get(position) == null) {
            map.put(position, true);
        } else if (map.get(position)) {
            map.put(position, false);
        } else {
            map.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Covers only positions 0 to getCount()-1; map entries beyond that keep their old values.
     */
    public void checkAll(boolean isCheck) {
        for (int i = 0; i < getCount(); i++) {
            map.put(i, isCheck);
            notifyItemChanged(i);
        }
    }

}
