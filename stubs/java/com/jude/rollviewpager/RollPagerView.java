// Stand-in for RollPagerView (com.jude:rollviewpager), which no registry serves: a ViewPager that
// turns to the next page (wrapping to the first) every play delay while it is on screen.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds only the ViewPager: the library also lays a page hint over it (dots by default), which
 * this stub never draws.
 */
public class RollPagerView extends FrameLayout {
    private final ViewPager pager;
    private int delay;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
            play();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Milliseconds between pages. */
    public void setPlayDelay(int delay) {
        this.delay = delay;
        play();
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        play();
    }

    private void play() {
        removeCallbacks(next);
        if (delay > 0 && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
            postDelayed(next, delay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
