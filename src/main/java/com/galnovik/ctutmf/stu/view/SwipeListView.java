package com.galnovik.ctutmf.stu.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 行可左滑的 ListView：行布局为横向排列的内容与宽度为 rightViewWidth 的右侧按钮，
 * 左滑超过一半时停在按钮完全露出的位置，同一时间只打开一行。
 */
public class SwipeListView extends ListView {
    private int rightViewWidth;
    private int touchSlop;
    private float downX, downY;
    private boolean decided, horizontal;
    private View touchView, openView;
    private ListAdapter observedAdapter;
    private DataSetObserver adapterObserver;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void setRightViewWidth(int rightViewWidth) {
        this.rightViewWidth = rightViewWidth;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null && adapterObserver != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
            adapterObserver = null;
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    closeAll();
                }

                @Override
                public void onInvalidated() {
                    closeAll();
                }
            };
            adapter.registerDataSetObserver(adapterObserver);
            observedAdapter = adapter;
        }
    }

    private void closeAll() {
        openView = null;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && detect(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE && !decided && detect(ev)) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (horizontal && touchView != null) {
            if (action == MotionEvent.ACTION_MOVE) {
                int start = touchView == openView ? rightViewWidth : 0;
                int x = (int) (downX - ev.getX()) + start;
                touchView.scrollTo(Math.max(0, Math.min(rightViewWidth, x)), 0);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (touchView.getScrollX() > rightViewWidth / 2) {
                    smoothScroll(touchView, rightViewWidth);
                    openView = touchView;
                } else {
                    smoothScroll(touchView, 0);
                    if (openView == touchView) {
                        openView = null;
                    }
                }
                horizontal = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        decided = false;
        horizontal = false;
        int position = pointToPosition((int) downX, (int) downY);
        touchView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        if (openView != null && openView != touchView) {
            smoothScroll(openView, 0);
            openView = null;
        }
    }

    /** 移动超过 touchSlop 后判定方向，返回是否为横向滑动 */
    private boolean detect(MotionEvent ev) {
        if (!decided) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            if (dx > touchSlop || dy > touchSlop) {
                decided = true;
                horizontal = dx > dy && touchView != null;
                if (horizontal && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return horizontal;
    }

    private void smoothScroll(View view, int x) {
        ObjectAnimator.ofInt(view, "scrollX", view.getScrollX(), x).setDuration(200).start();
    }
}
