/*
 * Adapter for resource items with an optional checkbox mode and checked flags stored per position.
 * Each row holder is given this adapter and the current button callback when it is created, so
 * setOnButtonClick must run before rows are built for them to receive it.
 */
package com.galnovik.ctutmf.stu.ui.myresources.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.ResourceInfoBean;
import com.galnovik.ctutmf.stu.ui.myresources.adapter.holder.ViewHolderDownloadItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class AdapterDownload extends RecyclerArrayAdapter<ResourceInfoBean.DataBean> {

    /**
     * Keys are positions, not items; a missing key reads as unchecked.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private boolean isShowCheckBox;
    private OnButtonClick onButtonClick;

    public AdapterDownload(Context context) {
        super(context);
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    /**
     * Redraws every row so each one reflects the new checkbox visibility.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderDownloadItem(this, parent, onButtonClick);
    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    /**
     * Null-safe read: a position that was never put counts as false.
     */
    public boolean get(int position) {
        return map.get(position) != null && map.get(position);
    }

    /**
     * Toggles one position, treating a missing entry as unchecked so the first put sets true; only
     * that row is redrawn.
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
     * Writes isCheck for positions 0 to getCount()-1, notifying each row separately.
     */
    public void checkAll(boolean isCheck) {
        for (int i = 0; i < getCount(); i++) {
            map.put(i, isCheck);
            notifyItemChanged(i);
        }
    }

    public interface OnButtonClick {
        void onButtonClick(int position);
    }
}
