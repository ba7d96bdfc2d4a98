/*
 * Binds each shopping-cart row (cover, name, total price, editable quantity, tick box, delete
 * button) and turns taps on it into callbacks, while keeping which rows are ticked in a map keyed
 * by list position. The adapter never changes quantities or removes rows itself. Plus, minus,
 * typed quantities and delete only report the row position and the wanted value to listeners, and
 * the owner updates the data and refreshes the list. Ticks change only through toggle, checkAll,
 * initCheck or a replaced map, and getView copies them into the CheckBox on each bind. Because
 * keys are positions, whoever removes or reorders rows must shift or rebuild the map.
 */
package com.galnovik.ctutmf.stu.ui.shoppingcart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ShoppingCartBean;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class AdapterShoppingLIstView extends BtAdapter<ShoppingCartBean.DataBean> {

    private OnNumChangeListener onNumChangeListener;
    private OnDeleteClickListener onDeleteClickListener;
    private com.galnovik.ctutmf.stu.ui.shoppingcart.AdapterShoppingLIstView.onItemClickListener onItemClickListener;

    /**
     * Tick state per row position. A missing key counts as unticked everywhere it is read. It is
     * not updated when rows are added or removed, so callers must keep it aligned with the list.
     */
    private Map<Integer, Boolean> isCheckMap;

    public AdapterShoppingLIstView(Context mContext) {
        super(mContext);
        initCheck();
    }

    /**
     * Replaces the map with a new one holding false for each row present now, so a map handed out
     * earlier through getIsCheckMap is no longer the one in use.
     */
    public void initCheck() {
        isCheckMap = new HashMap<>();
        for (int i = 0; i < getCount(); i++) {
            getIsCheckMap().put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener){
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Flips one row's tick. A position with no entry yet becomes ticked, since absence already
     * meant unticked.
     */
    public void toggle(int pos) {
        if (isCheckMap.containsKey(pos)) {
            isCheckMap.put(pos, !isCheckMap.get(pos));
        } else {
            isCheckMap.put(pos, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Writes the same value for positions 0 to getCount()-1 only; keys at or beyond the current
     * count keep what they held.
     */
    public void checkAll(boolean isCheck) {
        for (int i = 0; i < getCount(); i++) {
            isCheckMap.put(i, isCheck);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Row views are recycled, so every view below is rebound and every listener replaced
            // on each call, and nothing from the previous position may be left unset.
            convertView = mInflater.inflate(R.layout.shoppingcart_list_item, null);
        }
        FrameLayout fl_ck = ViewHolder.get(convertView,R.id.fl_ck);
        final CheckBox checkBox = ViewHolder.get(convertView, R.id.checkbox);
        ImageView img_book = ViewHolder.get(convertView, R.id.img_book);
        TextView tv_book_name = ViewHolder.get(convertView, R.id.tv_book_name);
        TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);
        ImageView img_plus = ViewHolder.get(convertView, R.id.img_plus);
        final EditText et_num = ViewHolder.get(convertView, R.id.et_num);
        ImageView img_minus = ViewHolder.get(convertView, R.id.img_minus);
        ImageView img_delete = ViewHolder.get(convertView, R.id.img_delete);

        Glide.with(context).load(getItem(position).getCover())
                .placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(img_book);

        VerificationUtil.setViewValue(tv_book_name, getItem(position).getBook_name());
        // Shows the row's total price, not its unit price, after the currency sign, with an empty
        // string passed as the fallback for a missing total.
        tv_price.setText("¥" + VerificationUtil.verifyDefault(getItem(position).getTotal_price(), ""));
        VerificationUtil.setViewValue(et_num, getItem(position).getNumber());

        // Each control carries its row position as a tag, and the handlers read it back from the
        // clicked view, so the value matches the row the recycled view currently shows.
        fl_ck.setTag(position);
        img_minus.setTag(position);
        img_plus.setTag(position);
        img_delete.setTag(position);
        et_num.setTag(position);
        // Tapping the tick area does not change the map here. It only reports the position, and
        // the cart screen's listener then calls toggle.
        fl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onOnitem(position);
                }
            }
        });
        // Proposes the bean's stored number plus one, not the text box value; a stored "2" sends
        // 3. The bean itself changes only when the listener applies the value.
        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onNumChangeListener != null) {
                    Integer position = (Integer) view.getTag();
                    int curr = Integer.parseInt(getItem(position).getNumber());
                    curr++;
                    onNumChangeListener.onNumChange(position,curr);
                }
            }
        });

        img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onNumChangeListener != null) {
                    try {
                        Integer position = (Integer) view.getTag();
                        int curr = Integer.parseInt(getItem(position).getNumber());
                        // At a stored quantity of exactly 1, no request is sent and a toast says
                        // the minimum quantity is 1. A stored number that fails to parse is
                        // swallowed and nothing is sent.
                        if (curr == 1) {
                            ShowToast.showToast("数量最少为1");
                        } else {
                            curr--;
                            onNumChangeListener.onNumChange(position,curr);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Only reports the position; removing the row and shifting the tick entries are left to
        // the listener.
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Integer position = (Integer) v.getTag();
                    if(onDeleteClickListener != null){
                        onDeleteClickListener.onDelete(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The CheckBox has no listener of its own and is driven only from the map. A null map or a
        // missing entry shows as unticked.
        if (isCheckMap == null) {
            checkBox.setChecked(false);
        }else {
            if(isCheckMap.get(position) != null){
                checkBox.setChecked(isCheckMap.get(position));
            }else{
                checkBox.setChecked(false);
            }
        }

        // A typed quantity is committed when the box loses focus. Blank text, or text
        // VerificationUtil.noEmpty rejects, is reset to "1". The listener is called only if the
        // text differs from the stored number: typing 5 over a stored "2" sends 5, while leaving
        // "2" sends nothing.
        et_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int pos = (int) v.getTag();
                if (!hasFocus) {
                    if (et_num.getText().toString().trim().equals("") || !VerificationUtil.noEmpty(et_num)) {
                        et_num.setText("1");
                    }
                    if (!et_num.getText().toString().trim().equals(getItem(pos).getNumber())) {
                        onNumChangeListener.onNumChange(pos,Integer.valueOf(et_num.getText().toString().trim()));
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the live map, not a copy; the cart screen clears and rewrites it directly.
     */
    public Map<Integer, Boolean> getIsCheckMap() {
        return isCheckMap;
    }

    public void setIsCheckMap(Map<Integer, Boolean> isCheckMap) {
        this.isCheckMap = isCheckMap;
    }

    private void countPrice(int pos, int num) {
        try {
            float price = Float.parseFloat(getItem(pos).getUnit_price());
            price = price * num;
            getItem(pos).setNumber(String.valueOf(num));
            getItem(pos).setTotal_price(String.valueOf(price));
            notifyDataSetChanged();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with a row position and the quantity the user asked for. The adapter's own data is
     * not yet changed when it fires.
     */
    public interface OnNumChangeListener {
        public void onNumChange(int pos, int num);
    }

    /**
     * Called with the position of the row whose delete button was tapped.
     */
    public interface OnDeleteClickListener{
        public void onDelete(int pos);
    }

    /**
     * Called with the position of the row whose tick area was tapped.
     */
    public interface onItemClickListener{
        public void onOnitem(int pos);
    }
}
