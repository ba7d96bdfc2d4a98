/*
 * Adapter for paper list items with a checkbox mode and checked flags stored per position. Its
 * toggle and select-all rules match the download adapter's. Each holder is given this adapter and
 * the current button callback at creation, so setOnButtonClick must run before rows are built for
 * them to see it.
 */
package com.galnovik.ctutmf.stu.ui.myresources.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.PaperListBean;
import com.galnovik.ctutmf.stu.ui.myresources.adapter.holder.ViewHolderSubteach;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class AdapterSubteach extends RecyclerArrayAdapter<PaperListBean.DataBean> {
    /**
     * Position to checked flag; a missing key means unchecked.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * Public, so it can also be set directly, which skips the redraw that setShowCheckBox
     * performs.
     */
    public boolean isShowCheckBox;
    private OnButtonClick onButtonClick;

    public AdapterSubteach(Context context) {
        super(context);
        map = new HashMap<>();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderSubteach(this, parent, onButtonClick);
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    /**
     * Redraws all rows after the change.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    public boolean get(int position) {
        return map.get(position) != null && map.get(position);
    }

    /**
     * The first put on a position sets true and later puts flip it; for example, three puts on
     * position 2 leave it true.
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
     * Writes isCheck for positions 0 to getCount()-1 and redraws each row.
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
