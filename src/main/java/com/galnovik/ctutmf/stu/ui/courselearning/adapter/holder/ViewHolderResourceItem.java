/*
 * Binds one resource item to a card. The thumbnail is sized to half the screen width, with a
 * height chosen by the item's format, and the image URL is loaded into it. The title is shown with
 * a format icon at its left, along with the view count. The thumbnail's layout parameters are
 * edited in place and applied once at the end of setData.
 */
package com.galnovik.ctutmf.stu.ui.courselearning.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ResourceInfoBean;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderResourceItem extends BaseViewHolder<ResourceInfoBean.DataBean> {
    public ImageView img_thumb;
    public TextView tv_title;
    private TextView tv_speaker;
    public TextView tv_liulan;

    public ViewHolderResourceItem(ViewGroup parent) {
        super(parent, R.layout.recycle_item_one);

        // Views are looked up once here and reused on each setData call for this holder.
        img_thumb = $(R.id.img_thumb);
        tv_title = $(R.id.tv_title);
        tv_liulan = $(R.id.tv_liulan);
    }

    @Override
    public void setData(ResourceInfoBean.DataBean data) {
        super.setData(data);
        //获得屏幕的宽度
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // This is the raw display width in pixels; on a screen 1080 px wide, the thumbnail becomes
        // 540 px wide.
        int width = wm.getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams layoutParams = img_thumb.getLayoutParams();
        layoutParams.width = width / 2;
        Drawable drawable = null;
        // Format 1 gets a thumbnail 95 dp tall and formats 2 to 5 get 120 dp. Any other value
        // keeps whatever height the parameters already hold and leaves drawable null.
        if (1 == data.getFormat()) {//视频
            layoutParams.height = DensityUtil.dip2px(getContext(), 95);
            drawable = getContext().getResources().getDrawable(R.mipmap.video_mark);
        } else if (2 == data.getFormat()) {//PPT
            layoutParams.height = DensityUtil.dip2px(getContext(), 120);
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_ppt_mark);
        } else if (3 == data.getFormat()) {
            layoutParams.height = DensityUtil.dip2px(getContext(), 120);
            drawable = getContext().getResources().getDrawable(R.mipmap.w);
        } else if (4 == data.getFormat()) {//excel
            layoutParams.height = DensityUtil.dip2px(getContext(), 120);
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_excel_mark);
        } else if (5 == data.getFormat()) {//pdf
            layoutParams.height = DensityUtil.dip2px(getContext(), 120);
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_pdf_mark);
        }
        // The default image is shown while the image loads and again if the load fails.
        Glide.with(getContext()).load(data.getImg())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(img_thumb);

        VerificationUtil.setViewValue(tv_liulan, data.getLook_num(), "0");
        VerificationUtil.setViewValue(tv_title, data.getTitle(), "暂无");

        // A null drawable removes any icon left over from an earlier bind of this holder.
        tv_title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Reassigning the parameters makes the view lay itself out again with the new size.
        img_thumb.setLayoutParams(layoutParams);
    }

}
