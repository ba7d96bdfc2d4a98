package com.galnovik.ctutmf.stu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可回弹的 ListView，滚动时回报内容滚动距离与方向；顶部下拉回弹到顶时 isScrollBack 为 true
 */
public class SlideList extends ListView implements AbsListView.OnScrollListener {
    private OnMonitoringListener onMonitoringListener;
    private int maxOverScroll;
    private int lastScrollY;
    private boolean pulled;

    public interface OnMonitoringListener {
        void onMonitoring(boolean isScrollBack, boolean isUp, int scrollY);
    }

    public SlideList(Context context) {
        this(context, null);
    }

    public SlideList(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxOverScroll = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics());
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        setOnScrollListener(this);
    }

    public void setOnMonitoringListener(OnMonitoringListener listener) {
        this.onMonitoringListener = listener;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScroll, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollY < 0) {
            pulled = true;
        } else if (scrollY == 0 && pulled) {
            pulled = false;
            lastScrollY = 0;
            if (onMonitoringListener != null) {
                onMonitoringListener.onMonitoring(true, false, 0);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = getChildAt(0);
        if (first == null || onMonitoringListener == null) {
            return;
        }
        int scrollY = firstVisibleItem * first.getHeight() - first.getTop();
        if (scrollY != lastScrollY) {
            boolean isUp = scrollY > lastScrollY;
            lastScrollY = scrollY;
            onMonitoringListener.onMonitoring(false, isUp, scrollY);
        }
    }
}
