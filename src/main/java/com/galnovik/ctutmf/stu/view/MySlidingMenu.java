/*
 * Horizontal scroll view where scrollX 0 shows the menu and scrollX menuWidth shows only the
 * content; isOpen tracks which end was last requested. Widths are fixed on first measure, layout
 * snaps to the current end, and touch, toggleMenu and closeMenu move between the two ends with
 * smoothScrollTo, while showLeft false blocks opening.
 */
package com.galnovik.ctutmf.stu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 左侧滑菜单。唯一子 View 为横向 LinearLayout，其第 0 个子 View 为菜单，第 1 个为内容。
 * 菜单宽度为屏幕宽度减 80dp，内容宽度为屏幕宽度；拖动松手后按过半与否打开或关闭。
 */
public class MySlidingMenu extends HorizontalScrollView {
    private int menuWidth;
    private boolean measured;
    private boolean isOpen;
    private boolean showLeft = true;

    public MySlidingMenu(Context context) {
        this(context, null);
    }

    public MySlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs once, so later measures keep the widths; e.g. a 1080px screen at density 3 gives
        // 80dp = 240px and a menu of 840px.
        if (!measured && getChildCount() > 0) {
            ViewGroup wrapper = (ViewGroup) getChildAt(0);
            View menu = wrapper.getChildAt(0);
            View content = wrapper.getChildAt(1);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                    getResources().getDisplayMetrics());
            menuWidth = screenWidth - rightPadding;
            menu.getLayoutParams().width = menuWidth;
            content.getLayoutParams().width = screenWidth;
            measured = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // On a layout change the view snaps without animation to the current state; at first
        // layout isOpen is false, so the menu starts hidden.
        if (changed) {
            scrollTo(isOpen ? 0 : menuWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the menu disabled, children get all touches.
        return showLeft && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!showLeft) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Released at scrollX 500 with an 840px menu: 500 ≥ 420, so it closes; below half it
            // opens.
            if (getScrollX() >= menuWidth / 2) {
                smoothScrollTo(menuWidth, 0);
                isOpen = false;
            } else {
                smoothScrollTo(0, 0);
                isOpen = true;
            }
            // UP and CANCEL are consumed here without passing to super, so HorizontalScrollView's
            // fling cannot override the snap.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 是否允许显示左侧菜单（拖动及 toggleMenu 打开）
     */
    public void isShowLeft(boolean showLeft) {
        this.showLeft = showLeft;
        if (!showLeft) {
            closeMenu();
        }
    }

    public void toggleMenu() {
        if (isOpen) {
            closeMenu();
        } else if (showLeft) {
            smoothScrollTo(0, 0);
            isOpen = true;
        }
    }

    public void closeMenu() {
        if (isOpen) {
            smoothScrollTo(menuWidth, 0);
            isOpen = false;
        }
    }
}
