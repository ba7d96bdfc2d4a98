// Stand-in for RefreshLoadMoreLayout (jaltato customview), which no registry serves: a SwipeRefreshLayout
// around one scrolling view (pull down to refresh) that also loads more at the end of the content, when
// pulled up there or, with autoLoadMore, as soon as the user has scrolled to the end. It uses none of
// the library's resources (the generated com.jaltato.customview.R in src/main/java).
package com.jaltato.customview;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

public class RefreshLoadMoreLayout extends SwipeRefreshLayout {

    public interface CallBack {
        void onRefresh();

        void onLoadMore();
    }

    public static class Config {
        final CallBack callBack;
        boolean canLoadMore = true;
        boolean autoLoadMore;

        public Config(CallBack callBack) {
            this.callBack = callBack;
        }

        /** The spinner has no header text, so there is no time to show; kept for the callers. */
        public Config showLastRefreshTime(Class<?> cls) {
            return this;
        }

        public Config autoLoadMore() {
            autoLoadMore = true;
            return this;
        }

        public Config canLoadMore(boolean canLoadMore) {
            this.canLoadMore = canLoadMore;
            return this;
        }
    }

    private Config config;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public RefreshLoadMoreLayout(Context context) {
        this(context, null);
    }

    public RefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void init(final Config config) {
        this.config = config;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                config.callBack.onRefresh();
            }
        });
        View content = getContent();
        if (Build.VERSION.SDK_INT >= 23 && content != null) {
            content.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    onContentScrolled();
                }
            });
        } else {
            getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    onContentScrolled();
                }
            });
        }
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY - ev.getY() > touchSlop) {
            loadMoreAtEnd();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The scrolling view: the last child (the first is the refresh spinner). */
    private View getContent() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private void onContentScrolled() {
        View content = getContent();
        if (config.autoLoadMore && content != null && content.canScrollVertically(-1)) {
            loadMoreAtEnd();
        }
    }

    private void loadMoreAtEnd() {
        View content = getContent();
        if (config != null && config.canLoadMore && !loadingMore && !isRefreshing()
                && content != null && !content.canScrollVertically(1)) {
            loadingMore = true;
            config.callBack.onLoadMore();
        }
    }
}
