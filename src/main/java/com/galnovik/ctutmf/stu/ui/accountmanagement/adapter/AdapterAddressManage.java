/*
 * Backs a list of received-address rows, each drawn by a ViewHolderAddressItem that gets the
 * adapter and both listeners when it is created. A position-to-boolean map records which rows are
 * checked: the holder writes it while binding and calls put when a box is toggled, and get reads
 * it.
 */
package com.galnovik.ctutmf.stu.ui.accountmanagement.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.ReceivedAddressBean;
import com.galnovik.ctutmf.stu.ui.accountmanagement.adapter.holder.ViewHolderAddressItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class AdapterAddressManage extends RecyclerArrayAdapter<ReceivedAddressBean.DataBean> {

    private OnButtonClick onButtonClick;
    private OnCheckChange onCheckChange;
    /**
     * Keys are list positions, and a missing key reads as unchecked in both put and get.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    public AdapterAddressManage(Context context) {
        super(context);
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public void setOnCheckChange(OnCheckChange onCheckChange) {
        this.onCheckChange = onCheckChange;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener fields are read at this point, so setters called after rows exist don't
        // reach those rows.
        return new ViewHolderAddressItem(this, parent, onButtonClick, onCheckChange);
    }

    /**
     * Toggles pos: true becomes false; otherwise pos becomes true and every other position below
     * getCount becomes false, e.g. {0:true} then put(2) with three rows gives
     * {0:false,1:false,2:true}.
     */
    public void put(int pos) {
        if (map.get(pos) != null && map.get(pos)) {
            map.put(pos, false);
            notifyItemChanged(pos);
        } else {
            map.put(pos, true);
            for (int i = 0; i < getCount(); i++) {
                if (i != pos) {
                    map.put(i, false);
                }
            }
            notifyItemChanged(pos);
        }
    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    public boolean get(int position) {
        return map.get(position) != null && map.get(position);
    }

    public interface OnButtonClick {
        int TYPE_EDIT = 1;
        int TYPE_DEL = 2;

        void onButtonClick(int hashCode, int type);
    }

    public interface OnCheckChange {
        void onCheckChange(int hashCode, boolean isChecked);
    }
}
