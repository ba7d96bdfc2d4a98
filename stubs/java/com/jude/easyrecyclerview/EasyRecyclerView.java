// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview), which no registry serves:
// a FrameLayout holding a SwipeRefreshLayout around a RecyclerView.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        // No pull to refresh until someone listens for it.
        swipe.setEnabled(false);
        recycler = new RecyclerView(context);
        swipe.addView(recycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The adapter is only passed on, while EasyRecyclerView also watches it to switch among its
     * progress, empty and error views, which this stub lacks.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recycler.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
        swipe.setOnRefreshListener(listener);
        swipe.setEnabled(true);
    }

    public void setRefreshing(boolean refreshing) {
        swipe.setRefreshing(refreshing);
    }

    /** With callListener, turning refreshing on also runs the refresh listener. */
    public void setRefreshing(boolean refreshing, boolean callListener) {
        swipe.setRefreshing(refreshing);
        if (refreshing && callListener && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
