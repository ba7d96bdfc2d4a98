/*
 * Binds a student row in a selectable list and styles it as selected or not by asking the owning
 * adapter for the state at its position. Each bind also reports the row's measured height back to
 * the adapter through a one-shot pre-draw listener.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterSelectionPeople;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderPeopleItem extends BaseViewHolder<ClassReservationBean.DataBean.StudentCntBean> {

    private TextView tv_name;
    private ImageView img_cancel;
    private AdapterSelectionPeople adapter;
    private RelativeLayout rl_item;

    public ViewHolderPeopleItem(AdapterSelectionPeople adapter, ViewGroup parent) {
        super(parent, R.layout.ad_name_item);
        this.adapter = adapter;

        tv_name = $(R.id.tv_name);
        rl_item = $(R.id.rl_item);
        img_cancel = $(R.id.img_cancel);
    }

    @Override
    public void setData(ClassReservationBean.DataBean.StudentCntBean bean) {
        super.setData(bean);
        // The text is the real name, two spaces, then the code in parentheses; for example, name
        // "A" and code "1001" give "A  (1001)".
        tv_name.setText(bean.getRealname() + "  (" + bean.getStudent_code() + ")");
        // Selection state lives in the adapter and is keyed by adapter position, so the holder
        // keeps none of its own. INVISIBLE rather than GONE keeps the cancel icon's space in the
        // layout in both states.
        if (adapter.get(getAdapterPosition())) {
            img_cancel.setVisibility(View.VISIBLE);
            rl_item.setBackgroundResource(R.drawable.books_screen_item_selection_shap);
        } else {
            img_cancel.setVisibility(View.INVISIBLE);
            rl_item.setBackgroundResource(R.drawable.books_screen_item_shap);
        }
        // Before the next draw, reports the row's measured height to the adapter once and then
        // removes itself. Returning true lets the draw go ahead.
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
