// Stand-in for RecyclerArrayAdapter of EasyRecyclerView (com.jude:easyrecyclerview), which no registry
// serves: a list of data rows between header and footer views, item click by data position, and a
// load-more footer whose binding asks the OnMoreListener for the next page once per page.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    /**
     * Declared, but no method here accepts one, while the library's setNoMore takes it along with
     * the view shown once loading ends.
     */
    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    private static final int MORE_OFF = 0, MORE_ARMED = 1, MORE_LOADING = 2, MORE_PAUSED = 3;
    private static final int TYPE_MORE = -1, TYPE_HEADER = -1000, TYPE_FOOTER = -2000;

    private final Context context;
    private final List<T> data = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener itemClickListener;
    private View moreView;
    private OnMoreListener moreListener;
    private int moreState = MORE_OFF;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getAllData() {
        return new ArrayList<>(data);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /** A page arrived: a footer that was loading is armed again for the next page. */
    public void addAll(Collection<? extends T> items) {
        data.addAll(items);
        if (moreState == MORE_LOADING) {
            moreState = MORE_ARMED;
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Shows view after the data; each time it is bound while armed, listener.onMoreShow() runs once. */
    public void setMore(View view, OnMoreListener listener) {
        moreView = view;
        moreListener = listener;
        if (moreState != MORE_LOADING) {
            setMoreState(MORE_ARMED);
        }
    }

    /** No more pages: the footer goes away. */
    public void stopMore() {
        setMoreState(MORE_OFF);
    }

    /** Loading halts (the footer goes away) until resumeMore. */
    public void pauseMore() {
        setMoreState(MORE_PAUSED);
    }

    public void resumeMore() {
        if (moreView != null) {
            setMoreState(MORE_ARMED);
        }
    }

    private void setMoreState(int state) {
        if (moreState != state) {
            moreState = state;
            notifyDataSetChanged();
        }
    }

    private boolean moreShown() {
        return moreView != null && !data.isEmpty() && (moreState == MORE_ARMED || moreState == MORE_LOADING);
    }

    /** Header, footer and more views take the whole row of a grid of maxCount spans. */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) < 0 ? maxCount : 1;
            }
        };
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size() + footers.size() + (moreShown() ? 1 : 0);
    }

    /**
     * Headers get -1000 minus their index, footers -2000 minus theirs, and every data row gets 0;
     * the library instead keys header and footer types on each ItemView's hashCode and passes data
     * rows to an overridable getViewType.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        position -= headers.size();
        if (position < data.size()) {
            return 0;
        }
        position -= data.size();
        return position < footers.size() ? TYPE_FOOTER - position : TYPE_MORE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            BaseViewHolder holder = new BaseViewHolder(wrap(parent, moreView));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreListener != null) {
                        moreListener.onMoreClick();
                    }
                }
            });
            return holder;
        }
        if (viewType <= TYPE_FOOTER) {
            return new BaseViewHolder(wrap(parent, footers.get(TYPE_FOOTER - viewType).onCreateView(parent)));
        }
        if (viewType <= TYPE_HEADER) {
            return new BaseViewHolder(wrap(parent, headers.get(TYPE_HEADER - viewType).onCreateView(parent)));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headers.size();
                if (itemClickListener != null && position >= 0 && position < data.size()) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    /**
     * Header, footer and more views are single views given once, so each holder gets a fresh box
     * they move into; the box spans the full width.
     */
    private View wrap(ViewGroup parent, View view) {
        FrameLayout box = new FrameLayout(parent.getContext());
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        box.addView(view);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams full = new StaggeredGridLayoutManager.LayoutParams(params);
            full.setFullSpan(true);
            params = full;
        }
        box.setLayoutParams(params);
        return box;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MORE) {
            if (moreState == MORE_ARMED) {
                moreState = MORE_LOADING;
                // Posted: the listener may change the adapter, which must not happen during layout.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (moreState == MORE_LOADING && moreListener != null) {
                            moreListener.onMoreShow();
                        }
                    }
                });
            }
        } else if (type <= TYPE_FOOTER) {
            footers.get(TYPE_FOOTER - type).onBindView(((ViewGroup) holder.itemView).getChildAt(0));
        } else if (type <= TYPE_HEADER) {
            headers.get(TYPE_HEADER - type).onBindView(((ViewGroup) holder.itemView).getChildAt(0));
        } else {
            holder.owner = this;
            holder.setData(getItem(position - headers.size()));
        }
    }
}
