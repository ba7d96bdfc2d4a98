/*
 * Lists order entries in a RecyclerArrayAdapter and tracks which rows are checked. Only entries
 * whose getCanPay() is 1 can be checked, either one at a time with put or all at once with
 * checkAll. Each ViewHolderOrderListItem receives this adapter and the button listener when it is
 * created.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.AllOrderBean;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.holder.ViewHolderOrderListItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class AdapterAllOrderList extends RecyclerArrayAdapter<AllOrderBean.DataBean> {

    public AdapterAllOrderList(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed over when the holder is created, so setOnClickBtnListen should
        // run before the list creates its holders.
        return new ViewHolderOrderListItem(this, parent, onClickBtnListen);
    }

    /**
     * 按钮点击监听
     */
    private OnBtnClick onClickBtnListen;

    public void setOnClickBtnListen(OnBtnClick onClickBtnListen) {
        this.onClickBtnListen = onClickBtnListen;
    }


    /**
     * Checked state keyed by adapter position; a missing key reads as unchecked in get.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    public boolean get(int position) {
        return map.get(position) != null && map.get(position);
    }

    /**
     * Toggles one payable row and redraws only that row. An unset or false entry becomes true, and
     * a true entry becomes false. Rows that cannot be paid are left unchanged.
     */
    public void put(int position) {
        if (getItem(position).getCanPay() == 1) {
            if (map.get(position) != null && map.get(position)) {
                map.put(position, false);
            } else {
                map.put(position, true);
            }
            notifyItemChanged(position);
        }
    }

    public void checkAll(boolean isCheck) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getCanPay() == 1) {
                map.put(i, isCheck);
                notifyItemChanged(i);
            }
        }
    }

    public interface OnBtnClick {
        /**
         * State codes passed to onClickBtn.
         */
        public static final int STATE_FAIL = 1;
        public static final int STATE_PASS = 2;

        /**
         * 回调
         *
         * @param state
         */
        public void onClickBtn(int state);
    }
}
