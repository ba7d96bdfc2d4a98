/*
 * Binds one paper entry to a list row. The selection mark follows the adapter's per-position flag
 * and is visible only in checkbox mode. The book name and the name fill the two text lines, each
 * with a fallback text, and the cover loads with a default image. Taps on the heart icon are
 * passed to the callback as the row position.
 */
package com.galnovik.ctutmf.stu.ui.myresources.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.PaperListBean;
import com.galnovik.ctutmf.stu.ui.myresources.adapter.AdapterSubteach;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderSubteach extends BaseViewHolder<PaperListBean.DataBean> {
    private ImageView item_cb;
    private ImageView img;
    private TextView title;
    private TextView tv_subtitle;
    private ImageView img_love;
    private AdapterSubteach adapter;
    private AdapterSubteach.OnButtonClick onButtonClick;

    public ViewHolderSubteach(AdapterSubteach adapter, ViewGroup parent, AdapterSubteach.OnButtonClick onButtonClick) {
        super(parent, R.layout.layout_paper_item);
        item_cb = $(R.id.item_cb);
        img = $(R.id.img);
        title = $(R.id.title);
        tv_subtitle = $(R.id.tv_subtitle);
        img_love = $(R.id.img_love);
        this.adapter = adapter;
        this.onButtonClick = onButtonClick;
    }

    /**
     * Only swaps the checkbox image; visibility is handled separately in setData.
     */
    private void setSelect(boolean isSelect) {
        if (isSelect) {
            item_cb.setImageResource(R.mipmap.item_cb_selected);
        } else {
            item_cb.setImageResource(R.mipmap.item_cb_unchecked);
        }
    }

    @Override
    public void setData(PaperListBean.DataBean data) {
        super.setData(data);
        // The image is updated before the visibility check, so even hidden rows carry their
        // current selection state.
        setSelect(adapter.get(getLayoutPosition()));
        if (adapter.isShowCheckBox()) {
            item_cb.setVisibility(View.VISIBLE);
        } else {
            item_cb.setVisibility(View.GONE);
        }
        VerificationUtil.setViewValue(title, data.getBook_name(), "暂无");
        VerificationUtil.setViewValue(tv_subtitle, data.getName(), "暂无");
        Glide.with(getContext())
                .load(data.getCover())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(img);
        img_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick != null) {
                    // The position is read at tap time, and a null callback means taps are
                    // ignored.
                    onButtonClick.onButtonClick(getLayoutPosition());
                }
            }
        });
    }
}
