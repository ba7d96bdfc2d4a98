/*
 * Binds one resource entry to a row of the download list. Each bind shows or hides a selection
 * checkbox according to the adapter's mode, puts a badge before the title chosen by the entry's
 * numeric format code, and loads a cover image. It also fills in the title and the view count.
 * Taps on the collection icon are forwarded as a row position to the callback given at
 * construction.
 */
package com.galnovik.ctutmf.stu.ui.myresources.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ResourceInfoBean;
import com.galnovik.ctutmf.stu.ui.myresources.adapter.AdapterDownload;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderDownloadItem extends BaseViewHolder<ResourceInfoBean.DataBean> {
    private LinearLayout ll_cb;
    private ImageView img_collection;
    private ImageView img;
    private TextView tv_title;
    private ImageView item_cb;
    private TextView tv_browse;
    /**
     * Owning adapter, consulted on every bind for the checkbox mode and the per-position selection
     * flag.
     */
    private AdapterDownload adapter;
    /**
     * May be null, in which case taps on the collection icon are ignored.
     */
    private AdapterDownload.OnButtonClick onButtonClick;

    public ViewHolderDownloadItem(AdapterDownload adapter, ViewGroup parent, AdapterDownload.OnButtonClick onButtonClick) {
        super(parent, R.layout.layout_down_item);
        ll_cb = $(R.id.ll_cb);
        img_collection = $(R.id.img_collection);
        img = $(R.id.img);
        tv_title = $(R.id.tv_title);
        item_cb = $(R.id.item_cb);
        tv_browse = $(R.id.tv_browse);
        this.adapter = adapter;
        this.onButtonClick = onButtonClick;
    }

    @Override
    public void setData(ResourceInfoBean.DataBean data) {
        super.setData(data);
        // Selection state is read from the adapter by layout position rather than from the bound
        // item, so the checked image follows the row's position.
        if (adapter.isShowCheckBox()) {
            ll_cb.setVisibility(View.VISIBLE);
            if (adapter.get(getLayoutPosition())) {
                item_cb.setImageResource(R.mipmap.item_cb_selected);
            } else {
                item_cb.setImageResource(R.mipmap.item_cb_unchecked);
            }
        } else {
            ll_cb.setVisibility(View.GONE);
        }
        // The format code selects the file type badge shown before the title
        Drawable nav_up = null;
        if (1 == data.getFormat()) {
            nav_up = getContext().getResources().getDrawable(R.mipmap.video_mark);
        } else if (2 == data.getFormat()) {
            nav_up = getContext().getResources().getDrawable(R.mipmap.w);
        } else if (3 == data.getFormat()) {
            nav_up = getContext().getResources().getDrawable(R.mipmap.ic_excel_mark);
        } else if (4 == data.getFormat()) {
            nav_up = getContext().getResources().getDrawable(R.mipmap.ic_ppt_mark);
        } else if (5 == data.getFormat()) {
            nav_up = getContext().getResources().getDrawable(R.mipmap.ic_pdf_mark);
        }
        // A format outside 1 to 5 leaves nav_up null, which clears any badge left on a recycled
        // row; for example, format 7 shows the title with no icon.
        tv_title.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
        // centerCrop fills the thumbnail, and the same default drawable covers both the loading
        // state and a failed load.
        Glide.with(getContext())
                .load(data.getImg())
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(img);
        VerificationUtil.setViewValue(tv_title, data.getTitle(), "暂无");
        // A missing view count is shown as 0 after the label prefix.
        VerificationUtil.setViewValue(tv_browse, "浏览:" + VerificationUtil.verifyDefault(data.getLook_num(), "0"));
        img_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick != null) {
                    // The position is read when the icon is tapped, not when the row is bound, so
                    // it stays correct if rows have shifted since.
                    onButtonClick.onButtonClick(getLayoutPosition());
                }
            }
        });
    }
}
