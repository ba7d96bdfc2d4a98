/*
 * Binds one recommended-reading item into the ad_recommend_read row. The constructor finds the
 * cover image and two text views and can fix the image height. setData loads the cover with Glide
 * and sets the title and introduction text.
 */
package com.galnovik.ctutmf.stu.ui.read.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.RecommendReadBean;
import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 推荐阅读
 */
public class ViewHolderRecommendRead extends BaseViewHolder<RecommendReadBean.DataBean> {


    private SelectableRoundedImageView img;
    private TextView tv_author;
    private TextView tv_intro;

    public ViewHolderRecommendRead(ViewGroup parent, int imgSize) {
        super(parent, R.layout.ad_recommend_read);

        img = $(R.id.img);
        tv_author = $(R.id.tv_author);
        tv_intro = $(R.id.tv_intro);

        // The cast requires the image's parent in the row layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Only a positive size overrides the height; the params are changed in place before the
        // row is first laid out.
        if (imgSize > 0)
            params.height = imgSize;


    }

    @Override
    public void setData(RecommendReadBean.DataBean data) {
        super.setData(data);

        // The cover is decoded as a bitmap, with ic_default shown while loading and on failure.
        Glide.with(getContext())
                .load(data.getCover())
                .asBitmap()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(img);

        VerificationUtil.setViewValue(tv_author, data.getTitle());
        VerificationUtil.setViewValue(tv_intro, data.getIntroduction());
    }
}
