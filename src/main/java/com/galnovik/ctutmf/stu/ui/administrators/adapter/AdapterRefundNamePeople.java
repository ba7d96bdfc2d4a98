/*
 * Backs the refund screen's student list with a check flag per row. put toggles one key in map,
 * putAll sets all of them, and setPrice sums the single prices of checked rows and reports the
 * total to ActivityRefund. The holder reads map by layout position, and itemHeight is filled in by
 * the holder after layout.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.OrderDetailBean;
import com.galnovik.ctutmf.stu.ui.administrators.ActivityRefund;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.holder.ViewHolderNamePeopleItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class AdapterRefundNamePeople extends RecyclerArrayAdapter<OrderDetailBean.DataBean.StudentsBean>{

    private int itemHeight;

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Keys are integers starting at 1; setPrice treats key i as item i-1, so key 1 stands for the
     * first item.
     */
    public Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

    public AdapterRefundNamePeople(Context context) {
        super(context);
        // Seeds keys 1 to getCount()+2; with no items yet that is keys 1 and 2, both false.
        for (int i = 1; i <= getCount()+2; i++) {
            map.put(i, false);
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderNamePeopleItem(this, parent);
    }

    public void putAll(Boolean isCheck) {
        // Writes keys 1 to getCount()+1 and refreshes each of them, then recomputes the price so
        // the total matches the new flags.
        for (int i = 1; i <= getCount()+1; i++) {
            if (isCheck) {
                map.put(i, true);
            } else {
                map.put(i, false);
            }
            notifyItemChanged(i);
        }
        setPrice();
    }

    public void put(int position) {
        // A missing key counts as unchecked, so the first toggle of any position sets it to true.
        if (map.get(position) != null && map.get(position)) {
            map.put(position, false);
        } else {
            map.put(position, true);
        }
        notifyItemChanged(position);
    }
    public boolean get(int position) {
        if (map.get(position) != null && map.get(position))
            return true;
        return false;
    }

    // Sums the single price of every checked student and passes it to the refund screen
    public void setPrice(){
        double money = 0;
        for(int i=1;i<=getCount();i++){
            if(get(i)){
                // Parses the price string; a non-numeric value throws NumberFormatException.
                // Example: checked keys 1 and 3 with prices "12.5" and "30" give 42.5.
                money += Double.valueOf(getItem(i-1).getSingle_price());
            }
        }
        // The adapter must be hosted by an ActivityRefund, or this cast throws.
        ActivityRefund activityRefund = (ActivityRefund) getContext();
        activityRefund.getfinal_price(money);
    }
}
