/*
 * Binds one review to a list row: avatar, time, nickname, text, a star score and an optional grid
 * of review pictures. Picture taps go through the onClickImageview callback with the row position
 * and the tapped picture index, so the owner can open a preview.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.view.NoScrollGridView;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.EvaluateBean;
import com.galnovik.ctutmf.stu.view.RatingBar;
import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderComment extends BaseViewHolder<EvaluateBean.DataBean> {

    private SelectableRoundedImageView img_head;
    private TextView tv_time;
    private TextView tv_name;
    private RatingBar ratingbar;
    private TextView tv_content;
    private NoScrollGridView gridView;
    /**
     * Width in pixels of one picture cell. It is worked out once per holder from the grid's
     * measured width and reused for later rows bound to this holder; 0 means it is not yet known.
     */
    private int mGridItemSize = 0;
    private AdapterComment.onClickImageview onClickImageview;

    public ViewHolderComment(ViewGroup parent, AdapterComment.onClickImageview onClickImageview) {
        super(parent, R.layout.ad_teach_center_detail_comment);
        img_head = (SelectableRoundedImageView) $(R.id.img_head);
        tv_time = (TextView) $(R.id.tv_time);
        tv_name = (TextView) $(R.id.tv_name);
        ratingbar = (RatingBar) $(R.id.ratingbar);
        tv_content = (TextView) $(R.id.tv_content);
        gridView = (NoScrollGridView) $(R.id.gridView);
        this.onClickImageview = onClickImageview;
    }

    @Override
    public void setData(EvaluateBean.DataBean data) {
        super.setData(data);
        Glide.with(getContext()).load(data.getHead_img())
                .asBitmap()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(img_head);
        VerificationUtil.setViewValue(tv_time,data.getAddtime());
        VerificationUtil.setViewValue(tv_name,data.getNick_name());
        VerificationUtil.setViewValue(tv_content,data.getContent());
        // A review without pictures hides the grid with GONE, so a recycled holder never shows the
        // previous review's pictures.
        if (VerificationUtil.noEmpty(data.getImg_url())) {
            gridView.setVisibility(View.VISIBLE);
            //计算 gridview 每个item的大小
            int width = gridView.getMeasuredWidth();
            // Before the grid is measured its width is 0, so the size stays 0 for this bind.
            // Example: a width of 700 px with 3 columns and a 5 dp divider at density 2 (10 px)
            // gives (700 - 10 * 2) / 3 = 226 px per cell.
            if (width != 0 && mGridItemSize == 0) {
                int dividerHeight = DensityUtil.dip2px(getContext(), 5);
                mGridItemSize = (width - (dividerHeight * (gridView.getNumColumns() - 1))) / gridView.getNumColumns();
            }
            // A new adapter on each bind replaces the previous row's picture list.
            AdapterEvaluateImg adapterEvaluateImg = new AdapterEvaluateImg(getContext(), mGridItemSize);
            adapterEvaluateImg.addList(data.getImg_url(),false);
            gridView.setAdapter(adapterEvaluateImg);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (onClickImageview!=null){
                        // getLayoutPosition is read at click time, so it reflects the row's
                        // current place in the list.
                        onClickImageview.onClickImage(getLayoutPosition(),i);
                    }
                }
            });
        }else {
            gridView.setVisibility(View.GONE);
        }
        try {
            // Integer.parseInt throws NumberFormatException for a null or non-integer score. The
            // rating bar is then cleared to no stars.
            int star = Integer.parseInt(data.getScore());
            ratingbar.setStar(star);
            // Both branches make the bar non-clickable, so it only displays the score.
            ratingbar.setClickable(false);
        }catch (NumberFormatException e){
            e.printStackTrace();
            ratingbar.setStar(0);
            ratingbar.setClickable(false);
        }
    }
}
