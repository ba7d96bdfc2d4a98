/*
 * Binds one reserved book to an ad_classresevation_item row: cover image, count, title, author,
 * ISBN, publisher, edition and price. Views are looked up once in the constructor and filled again
 * on each bind, because holders are reused. A tap on the more area reports the row position back
 * to AdapterClassreservation.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterClassreservation;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderBooksItem extends BaseViewHolder<ClassReservationBean.DataBean> {
    private ImageView img;
    private TextView tv_num;
    private RelativeLayout rl_more;
    private TextView title;
    private TextView tv_author;
    private TextView tv_isbn;
    private TextView tv_editionn;
    private TextView tv_winning;
    private TextView tv_price;
    private AdapterClassreservation adapter;

    public ViewHolderBooksItem(AdapterClassreservation adapter,ViewGroup parent) {
        super(parent, R.layout.ad_classresevation_item);
        this.adapter = adapter;
        img = (ImageView)$(R.id.img);
        tv_num = (TextView)$(R.id.tv_num);
        rl_more = (RelativeLayout)$(R.id.rl_more);
        title = (TextView)$(R.id.tv_title);
        tv_author = (TextView)$(R.id.tv_author);
        tv_isbn = (TextView)$(R.id.tv_isbn);
        tv_editionn = (TextView)$(R.id.tv_editionn);
        tv_winning = (TextView)$(R.id.tv_winning);
        tv_price = (TextView)$(R.id.tv_price);
    }

    @Override
    public void setData(ClassReservationBean.DataBean data) {
        super.setData(data);
        // Glide shows ic_default while the image loads and when it fails, so the row still has an
        // image if the URL is missing.
        Glide.with(getContext()).load(data.getImg()).centerCrop()
                .placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(img);
        ViewGroup.LayoutParams params = img.getLayoutParams();;
        // Makes the cover square by copying the layout width into the height; if the width is a
        // size constant such as MATCH_PARENT, that same constant is copied rather than a pixel
        // size.
        params.height = params.width;
        img.setLayoutParams(params);

        // Example: num 3 shows "(3)".
        tv_num.setText("("+data.getNum()+")");
        VerificationUtil.setViewValue(title,data.getBookname(),"");
        VerificationUtil.setViewValue(tv_author,data.getAuthor(),"");
        VerificationUtil.setViewValue(tv_isbn,data.getIsbn(),"");
        VerificationUtil.setViewValue(tv_editionn,data.getPublish(),"");
        VerificationUtil.setViewValue(tv_winning,data.getBookversion(),"");
        // The price is appended as it is: 25 shows "¥25", and null shows "¥null".
        tv_price.setText("¥"+data.getPrice());

        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, so it still matches the row after
                // items above it are inserted or removed.
                adapter.onMoreClick(getLayoutPosition());
            }
        });
    }
}
