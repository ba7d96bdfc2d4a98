/*
 * Wraps an activity's content so that dragging it to the right slides it away and finishes the
 * activity. attachToActivity moves the decor's first child into this layout and puts the layout
 * into the decor. onInterceptTouchEvent records the press point and takes over a mostly horizontal
 * move to the right. onTouchEvent then moves the content with the finger; on release it either
 * animates the content off and finishes the activity, or slides it back. Both handlers share the
 * press point.
 */
package com.galnovik.bttenlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 承载Activity内容的布局，向右滑动关闭Activity。
 * 触点在未处于第一页的ViewPager上时不拦截，由ViewPager自己滑动。
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Set by attachToActivity and finished when a swipe completes.
     */
    private Activity mActivity;
    /**
     * Null until attachToActivity runs; until then both touch handlers fall back to the default
     * behaviour.
     */
    private View mContentView;
    private final int mTouchSlop;
    /**
     * Raw screen coordinates of the last press, set while intercepting and read while dragging.
     */
    private float downX;
    private float downY;
    private boolean isSwiping;
    private final List<ViewPager> mViewPagers = new ArrayList<>();

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 把Activity的内容移入本布局，再把本布局放到DecorView中 */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // The theme's window background is given to the moved content, so the background travels
        // with it while it slides.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
        fragmentChange();
    }

    /** 内容中的Fragment切换后调用，重新查找其中的ViewPager */
    public void fragmentChange() {
        // The list is cleared first so that pagers from replaced fragments are dropped.
        mViewPagers.clear();
        findViewPagers(this);
    }

    private void findViewPagers(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewPager) {
                // The children of a ViewPager are not searched.
                mViewPagers.add((ViewPager) child);
            } else if (child instanceof ViewGroup) {
                findViewPagers((ViewGroup) child);
            }
        }
    }

    private boolean touchOnPagedViewPager(MotionEvent ev) {
        Rect rect = new Rect();
        for (ViewPager pager : mViewPagers) {
            pager.getGlobalVisibleRect(rect);
            // Raw screen coordinates line up with the global visible rect. A pager showing its
            // first page still allows the swipe.
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY()) && pager.getCurrentItem() != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContentView == null || touchOnPagedViewPager(ev)) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 8, a move of 20 px right and 3 px down is taken over,
                // while 20 px right and 10 px down is left to the children.
                if (ev.getRawX() - downX > mTouchSlop && Math.abs(ev.getRawY() - downY) < mTouchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                if (dx > mTouchSlop) {
                    // Once set, the content follows the finger until release, even if dx drops
                    // back below the slop. Drags to the left clamp to 0.
                    isSwiping = true;
                }
                if (isSwiping) {
                    mContentView.setTranslationX(Math.max(0, dx));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isSwiping = false;
                // When released past a third of the width, e.g. 400 px on a 1080 px wide layout,
                // the content slides fully off in 200 ms and the activity finishes with no
                // transition animation.
                if (mContentView.getTranslationX() > getWidth() / 3f) {
                    mContentView.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.finish();
                            mActivity.overridePendingTransition(0, 0);
                        }
                    }).start();
                } else {
                    mContentView.animate().translationX(0).setDuration(200).start();
                }
                break;
        }
        // Every event is consumed, so the later events of a gesture keep arriving here.
        return true;
    }
}
