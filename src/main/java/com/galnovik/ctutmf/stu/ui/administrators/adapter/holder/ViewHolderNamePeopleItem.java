/*
 * Binds one student row of the refund list, showing the name with the student code and a selected
 * look taken from the adapter's map. A click toggles that position and recomputes the refund
 * total. A one-shot pre-draw listener reports the row height to the adapter.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.OrderDetailBean;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterRefundNamePeople;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderNamePeopleItem extends BaseViewHolder<OrderDetailBean.DataBean.StudentsBean> {
    private ImageView img_cancel;
    private RelativeLayout rl_item;
    private TextView tv_name;
    private AdapterRefundNamePeople adapter;
    public ViewHolderNamePeopleItem(AdapterRefundNamePeople adapter, ViewGroup parent) {
        super(parent, R.layout.ad_name_item);
        this.adapter = adapter;
        tv_name = (TextView)$(R.id.tv_name);
        rl_item = (RelativeLayout)$(R.id.rl_item);
        img_cancel = (ImageView)$(R.id.img_cancel);
    }

    @Override
    public void setData(OrderDetailBean.DataBean.StudentsBean data) {
        super.setData(data);
        // Reads the flag by layout position, the same key the click writes, so after the refresh
        // the look matches the toggle.
        if (adapter.get(getLayoutPosition())) {
             img_cancel.setVisibility(View.VISIBLE);
            rl_item.setBackgroundResource(R.drawable.books_screen_item_selection_shap);

        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift between
            // states.
            img_cancel.setVisibility(View.INVISIBLE);
            rl_item.setBackgroundResource(R.drawable.books_screen_item_shap);
        }
        // Example: name "A" and code "1001" show "A(1001)".
        tv_name.setText(data.getRealname()+"("+data.getStudent_code()+")");

        // The listener is replaced on each bind, so a reused holder does not act on its previous
        // item.
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               adapter.put(getLayoutPosition());
               // put refreshes only this row; setPrice then sums every checked row and pushes the
               // total to ActivityRefund.
               adapter.setPrice();
            }
        });
        // Stores the measured row height on the adapter before the next draw, once, and then
        // removes itself, as in ViewHolderPeopleItem. Returning true lets the draw go on.
        itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                    adapter.setItemHeight(itemView.getMeasuredHeight());
                itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

    }


}
