/*
 * A pager adapter that keeps removed page views and offers one back as convertView when a new page
 * is created.
 */
package com.galnovik.bttenlibrary.view.convenientbanner.salvage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * 回收页面View的PagerAdapter，用法同 BaseAdapter.getView
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ArrayDeque<View> scrapViews = new ArrayDeque<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll returns null when nothing is stored, and getView must then build a new view.
        // Because one pool serves every position, getView must accept any view it returned before.
        View view = getView(position, scrapViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        scrapViews.offer(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
