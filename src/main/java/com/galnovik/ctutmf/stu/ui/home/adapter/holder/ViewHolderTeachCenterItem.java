/*
 * Binds one teaching-center book entry into a grid cell: the constructor inflates the cell layout,
 * finds the title, cover and price views and can fix the cover height, and setData fills them from
 * a data bean each time the adapter binds this holder.
 */
package com.galnovik.ctutmf.stu.ui.home.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.TeachCenterBean;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderTeachCenterItem extends BaseViewHolder<TeachCenterBean.DataBean> {

    private TextView tv_title;
    public ImageView img_thumb;
    public TextView tv_price;

    public ViewHolderTeachCenterItem(ViewGroup parent, int imgSize) {
        super(parent, R.layout.course_center_grid_item);

        tv_title = $(R.id.tv_book_name);
        img_thumb = $(R.id.img);
        tv_price = $(R.id.tv_price);

        LinearLayout.LayoutParams params;

        // The cast assumes the cover image's parent is a LinearLayout; any other parent type would
        // throw ClassCastException here.
        params = (LinearLayout.LayoutParams) img_thumb.getLayoutParams();

        // A size of zero or less keeps the height set in the layout file.
        if (imgSize > 0) {
            params.height = imgSize;
        }
    }

    @Override
    public void setData(TeachCenterBean.DataBean data) {
        super.setData(data);

        Glide.with(getContext()).load(data.getCover()).centerCrop()
                .placeholder(R.drawable.ic_default).error(R.drawable.ic_default)
                .into(img_thumb);

        VerificationUtil.setViewValue(tv_title, data.getBook_name(), "暂无");
        // Prefixes the yuan sign to the result of verifyDefault, which is given "0" as its
        // default.
        tv_price.setText("¥" + VerificationUtil.verifyDefault(data.getFinal_price(), "0"));
    }
}
