/*
 * Shows the introduction page of a book from the parcelable "bean" argument: cover image, name,
 * current and list price, publication details and four long text sections. The four sections are
 * rendered as HTML when ishtml is 1 and as plain text otherwise, with a fixed placeholder when
 * empty. ishtml arrives through the constructor and is carried across recreation in the saved
 * state. The scroll view reports to BookDetailActivity whether it has left the top, and canScroll
 * and toTop let callers query and reset the scroll position.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.TeachCenterDetailsBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;
import com.galnovik.ctutmf.stu.view.CenterLineText;
import com.bumptech.glide.Glide;

public class FragmentIntroduce extends FragmentSupport {

    private ImageView img;
    private TextView tv_book_name;
    private TextView tv_price;
    private CenterLineText tv_linetext;
    private TextView ISBN;
    private TextView tv_author;
    private TextView tv_from;
    private TextView tv_edition;
    private TextView tv_publish_time;
    private TextView tv_intro;
    private LinearLayout ll_content;
    private TextView tv_brief;
    private TextView tv_catalog;
    private TextView tv_media;
    private ScrollView scrollView;
    /**
     * A value of 1 selects HTML rendering of the long text sections; any other value shows them as
     * plain text.
     */
    private int ishtml;

    /**
     * The framework uses this no-argument constructor when it recreates the fragment. ishtml is
     * then restored from the saved state in onCreate.
     */
    public FragmentIntroduce() {
    }

    /**
     * The ishtml given here lives only on this instance until onSaveInstanceState copies it into
     * the saved state.
     */
    public FragmentIntroduce(int ishtml) {
        this.ishtml= ishtml;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The field's current value is the fallback when the key is missing.
            ishtml = savedInstanceState.getInt("ishtml", ishtml);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ishtml", ishtml);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_introduce,container,false);
    }

    @Override
    protected void initView() {
        scrollView = findView(R.id.scrollView);
        img = findView(R.id.img_book);
        tv_book_name = (TextView) findView(R.id.tv_book_name);
        tv_price = (TextView)findView( R.id.tv_price);
        tv_linetext = (CenterLineText) findView( R.id.tv_linetext);
        ISBN = (TextView)findView(  R.id.ISBN);
        tv_author = (TextView) findView( R.id.tv_author);
        tv_from = (TextView)findView(  R.id.tv_from);
        tv_edition = (TextView) findView( R.id.tv_edition);
        tv_publish_time = (TextView) findView(R.id.tv_publish_time);
        tv_intro = (TextView) findView(R.id.tv_intro);
        ll_content = (LinearLayout)findView( R.id.ll_content);
        tv_brief = (TextView) findView( R.id.tv_brief);
        tv_catalog = (TextView)findView(  R.id.tv_catalog);
        tv_media = (TextView)findView( R.id.tv_media);
    }

    @Override
    protected void initListener() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Checked on every touch event. At scroll offset 0 the activity gets
                // toggleToTop(false); anywhere lower it gets toggleToTop(true).
                if (scrollView.getScrollY() == 0) {
                    ((BookDetailActivity) getActivity()).toggleToTop(false);
                } else {
                    ((BookDetailActivity) getActivity()).toggleToTop(true);
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Requires getArguments() to be non-null. A missing "bean" entry yields null, and bindData
        // then leaves every view as inflated.
        bindData((TeachCenterDetailsBean.DataBean)getArguments().getParcelable("bean"));
    }

    private void bindData(TeachCenterDetailsBean.DataBean bean){
        if (bean!=null){
            Glide.with(getActivity())
                    .load(bean.getCover())
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .centerCrop()
                    .into(img);
            VerificationUtil.setViewValue(tv_book_name,bean.getBook_name());
            // The final price and the list price are shown side by side, with the list price in a
            // CenterLineText.
            tv_price.setText("¥"+ VerificationUtil.verifyDefault(bean.getFinal_price(),""));
            tv_linetext.setText("¥"+ VerificationUtil.verifyDefault(bean.getPrice(),""));
            ISBN.setText(" I  S  B  N ："+ VerificationUtil.verifyDefault(bean.getISBN(),""));
            tv_author.setText("作      者 ："+ VerificationUtil.verifyDefault(bean.getAuthor(),""));
            tv_from.setText("版      别 ："+ VerificationUtil.verifyDefault(bean.getPress_id(),""));
            tv_edition.setText("版      次 ："+ VerificationUtil.verifyDefault(bean.getBook_version(),""));
            tv_publish_time.setText("出版时间 ："+ VerificationUtil.verifyDefault(bean.getPublish_time(),""));

            Log.e("tedt",ishtml+"");
            // Each of the four sections follows the same rule. A null or empty value shows the
            // fixed placeholder; otherwise ishtml == 1 renders it through Html.fromHtml, and any
            // other value sets the raw string, so tags would show literally.
            if (TextUtils.isEmpty(bean.getIntroduction())){
                tv_intro.setText("暂无");
            }else {
                if (ishtml == 1){
                    tv_intro.setText(Html.fromHtml(bean.getIntroduction()));
                }else {
                    tv_intro.setText(bean.getIntroduction());
                }
            }

            if (TextUtils.isEmpty(bean.getAuthor_introduction())){
                tv_brief.setText("暂无");
            }else {
                if (ishtml == 1){
                    tv_brief.setText(Html.fromHtml(bean.getAuthor_introduction()));
                }else {
                    tv_brief.setText(bean.getAuthor_introduction());
                }
            }
            if (TextUtils.isEmpty(bean.getCatalog())){
                tv_catalog.setText("暂无");
            }else {
                if (ishtml == 1){
                    tv_catalog.setText(Html.fromHtml(bean.getCatalog()));
                }else{
                    tv_catalog.setText(bean.getCatalog());
                }
            }

            if (TextUtils.isEmpty(bean.getComment())){
                tv_media.setText("暂无");
            }else {
                if (ishtml == 1){
                    tv_media.setText(Html.fromHtml(bean.getComment()));
                }else {
                    tv_media.setText(bean.getComment());
                }
            }
        }
    }



    public boolean canScroll() {
        boolean canScroll = false;
        // Only the first child is measured, since a ScrollView holds one direct child. With no
        // child the result stays false.
        View child = scrollView.getChildAt(0);
        if (child != null) {
            int childHeight = child.getHeight();
            // 判断当前scrllview的高度是否小于子view的高度
            if (scrollView.getHeight() < childHeight) {
                canScroll = true;
            }
        }
        return canScroll;
    }

    /**
     * 滑动到顶部
     */
    public void toTop() {
        // Animates to offset 0. The touch listener reports the top state only on the next touch,
        // not here.
        scrollView.smoothScrollTo(0, 0);
    }
}
