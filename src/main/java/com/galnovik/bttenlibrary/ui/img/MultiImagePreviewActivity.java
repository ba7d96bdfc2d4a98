/*
 * Full-screen pager over the image strings passed in the default_list extra, each page loaded by
 * Glide, with a "current/total" title. ActivitySupport drives setup: initView finds the back
 * button, title and pager, initListener ties paging to the title, and initData reads the list and
 * installs an adapter that makes a fresh ImageView for each page.
 */
package com.galnovik.bttenlibrary.ui.img;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnovik.bttenlibrary.R;
import com.galnovik.bttenlibrary.base.ActivitySupport;

import java.util.ArrayList;

/**
 * 图片预览：左右滑动查看 default_list 中的图片（网络地址或本地路径）
 */
public class MultiImagePreviewActivity extends ActivitySupport {

    public static final String EXTRA_DEFAULT_LIST = "default_list";

    private TextView mis_back;
    private TextView mis_title;
    private ViewPager mis_pager;
    private ArrayList<String> images;

    @Override
    protected int getLayoutResId() {
        return R.layout.mis_activity_preview;
    }

    @Override
    protected void initView() {
        mis_back = findView(R.id.mis_back);
        mis_title = findView(R.id.mis_title);
        mis_pager = findView(R.id.mis_pager);
    }

    @Override
    protected void initListener() {
        mis_back.setOnClickListener(this);
        mis_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra becomes an empty list, so the pager has no pages and showIndex leaves
        // the title untouched.
        images = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_LIST);
        if (images == null) {
            images = new ArrayList<>();
        }
        mis_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself returned from instantiateItem, so an
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(MultiImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The adapter must add the view to the container itself before returning it.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(MultiImagePreviewActivity.this).load(images.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view drops pages that leave the pager's range, and instantiateItem
                // rebuilds and reloads them when they return.
                container.removeView((View) object);
            }
        });
        // The page listener does not fire for the first page, so the title is set here by hand.
        showIndex(0);
    }

    private void showIndex(int position) {
        if (!images.isEmpty()) {
            // Positions are zero-based: page 0 of 5 shows "1/5".
            mis_title.setText((position + 1) + "/" + images.size());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.mis_back) {
            // The back button closes the screen without setting a result.
            finish();
        }
    }
}
