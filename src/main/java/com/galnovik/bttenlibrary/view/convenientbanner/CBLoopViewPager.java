/*
 * A ViewPager whose page Scroller can be swapped through reflection and which can keep all of its
 * pages alive at once.
 */
package com.galnovik.bttenlibrary.view.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * 轮播用的ViewPager：可替换翻页Scroller；循环由使用者在首尾页切换实现
 */
public class CBLoopViewPager extends ViewPager {

    private boolean boundaryCaching;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 替换ViewPager内部的Scroller，用来控制翻页速度 */
    public void setScroller(ViewPagerScroller scroller) {
        try {
            // Replaces the private Scroller field of ViewPager. If that fails, the error is only
            // printed and the existing scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 为 true 时保留全部页面（含首尾页），首尾跳转时目标页已创建好 */
    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        keepAllPages(getAdapter());
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        keepAllPages(adapter);
    }

    private void keepAllPages(PagerAdapter adapter) {
        // Raises the offscreen limit to the page count, e.g. 5 pages with a limit of 1 gives 5.
        // Nothing here lowers the limit again.
        if (boundaryCaching && adapter != null && adapter.getCount() > getOffscreenPageLimit()) {
            setOffscreenPageLimit(adapter.getCount());
        }
    }
}
