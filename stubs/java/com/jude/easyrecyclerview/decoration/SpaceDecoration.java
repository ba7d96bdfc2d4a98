// Stand-in for SpaceDecoration of EasyRecyclerView (com.jude:easyrecyclerview), which no registry
// serves: even spacing around the data rows of a vertical list, grid or staggered grid.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    /** Space also at the left and right edges. */
    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    /** Space also above the first row. */
    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    /** Space also at the sides of header and footer views. */
    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        if (adapter.getItemViewType(position) < 0) {
            if (paddingHeaderFooter && paddingEdgeSide) {
                outRect.set(space, 0, space, 0);
            }
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams && manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = Math.max(0, ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex());
        } else if (params instanceof GridLayoutManager.LayoutParams && manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            spanIndex = Math.max(0, ((GridLayoutManager.LayoutParams) params).getSpanIndex());
        }
        int dataPosition = position;
        if (adapter instanceof RecyclerArrayAdapter) {
            dataPosition -= ((RecyclerArrayAdapter) adapter).getHeaderCount();
        }
        if (paddingEdgeSide) {
            outRect.left = space - spanIndex * space / spanCount;
            outRect.right = (spanIndex + 1) * space / spanCount;
        } else {
            outRect.left = spanIndex * space / spanCount;
            outRect.right = space - (spanIndex + 1) * space / spanCount;
        }
        outRect.top = paddingStart && dataPosition < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
