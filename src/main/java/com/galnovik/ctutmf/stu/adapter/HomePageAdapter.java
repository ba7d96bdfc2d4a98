/*
 * Shows one full-size, centre-cropped image view per drawable id in the array. Each view is
 * created when the pager asks for it and removed when the page is destroyed.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;

/**
 * 首页轮播图：每页一张本地图片
 */
public class HomePageAdapter extends PagerAdapter {
    private RollPagerView viewPager;
    private int[] imgs;

    public HomePageAdapter(RollPagerView viewPager, int[] imgs) {
        this.viewPager = viewPager;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        // imgs must be non-null, because its length is read directly.
        return imgs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the image view itself, so comparing identity matches a page to
        // its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view's context is taken from the roll pager passed to the constructor.
        ImageView view = new ImageView(viewPager.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(imgs[position]);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
