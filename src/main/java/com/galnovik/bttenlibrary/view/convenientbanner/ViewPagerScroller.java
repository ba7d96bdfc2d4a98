/*
 * A Scroller whose scrolls always last 800 ms.
 */
package com.galnovik.bttenlibrary.view.convenientbanner;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定翻页时长的Scroller
 */
public class ViewPagerScroller extends Scroller {

    private int mScrollDuration = 800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored, so every scroll started through either method takes
        // the fixed time.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
