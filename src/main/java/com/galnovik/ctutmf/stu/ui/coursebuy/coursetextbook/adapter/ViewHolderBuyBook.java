/*
 * Binds one shopping-cart item to a row of the confirm-order list: cover image, current and
 * original price, quantity, title and a bottom divider. The constructor inflates the row layout
 * and resolves the child views once. setData fills them each time the row is bound.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ShoppingCartBean;
import com.galnovik.ctutmf.stu.view.CenterLineText;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 课程教材提交订单列表适配器ViewHolder
 */

public class ViewHolderBuyBook extends BaseViewHolder<ShoppingCartBean.DataBean> {
    private ImageView img_book;
    private TextView tv_price;
    private CenterLineText tv_old_price;
    private TextView tv_num;
    private TextView tv_book_name;
    private View v_bottom;

    public ViewHolderBuyBook(ViewGroup parent) {
        super(parent, R.layout.layout_confirm_order_buy_book);

        img_book = $(R.id.img_book);
        tv_price = $(R.id.tv_price);
        tv_old_price = $(R.id.tv_old_price);
        tv_num = $(R.id.tv_num);
        tv_book_name = $(R.id.tv_book_name);
        v_bottom = $(R.id.v_bottom);
    }

    @Override
    public void setData(ShoppingCartBean.DataBean data) {
        super.setData(data);
        // Glide loads the cover into img_book and shows the default drawable while loading and
        // when loading fails.
        Glide.with(getContext())
                .load(data.getCover())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(img_book);

        // Prices get a ¥ prefix and the count an X prefix, with an empty string passed to
        // verifyDefault as the fallback.
        tv_price.setText("¥"+ VerificationUtil.verifyDefault(data.getUnit_price(),""));
        tv_old_price.setText("¥"+VerificationUtil.verifyDefault(data.getOriginal_price(),""));
        tv_num.setText("X"+VerificationUtil.verifyDefault(data.getNumber(),""));
        VerificationUtil.setViewValue(tv_book_name,data.getBook_name());

        RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) getOwnerAdapter();
        if(adapter!=null){
            // Hides the divider under the last row only: with 3 items, position 2 equals 3 - 1 and
            // goes GONE. VISIBLE is set explicitly because holders are reused.
            if(getDataPosition()==adapter.getCount()-1){
                v_bottom.setVisibility(View.GONE);
            }else{
                v_bottom.setVisibility(View.VISIBLE);
            }
        }
    }

}
