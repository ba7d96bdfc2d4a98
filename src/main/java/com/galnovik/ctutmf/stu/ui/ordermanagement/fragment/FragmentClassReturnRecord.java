/*
 * Shows class return records as a paged, searchable list loaded over HTTP into an
 * EasyRecyclerView. The view and the loader are built in initView, and initData depends on them
 * when it sets up the list and starts the first load. Pull-to-refresh, search and the load-more
 * footer all go through getData. getData applies a reply only while the fragment is attached and
 * no newer page-1 request has started. currPage and requestSeq are the state shared between
 * requests and their replies.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ClassReturnRecordBean;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.ordermanagement.adapter.AdapterClassReturnRecord;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

/**
 * 班级资源退货记录
 */

public class FragmentClassReturnRecord extends FragmentOrderSearch
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener,
        RecyclerArrayAdapter.OnItemClickListener {
    private EasyRecyclerView recyclerView;
    private AdapterClassReturnRecord adapter;
    /**
     * Inflated once and handed to setMore each time loading more is re-armed.
     */
    private View footer;
    /**
     * Last page whose reply was applied; onMoreShow asks for the page after it.
     */
    private int currPage = 1;
    // Bumped for each page-1 request so replies to older requests are dropped.
    private int requestSeq;
    /**
     * Switches the fragment's view between its loading, empty, fail and content states; getData
     * checks its state to choose how to report a failure.
     */
    private LoadManager loadManager;
    /**
     * Current search text, empty until search() runs; refresh and load-more reuse it.
     */
    private String keyword = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares its layout with FragmentReturnRecord.
        return inflater.inflate(R.layout.fragment_retuen_record, container, false);
    }

    @Override
    protected void initView() {
        recyclerView = (EasyRecyclerView) findView(R.id.easylist);
        // Built on getView(), so it must run after onCreateView has returned the layout.
        loadManager = new LoadManager(getView(), getActivity());
        // Inflated with no parent; it is attached to the list through setMore.
        footer = LayoutInflater.from(getContext()).inflate(R.layout.ad_footer, null);
    }

    @Override
    protected void initListener() {
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // 5 dp gap around items and along the edges, but none around header or footer.
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dip2px(getActivity(), 5));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new AdapterClassReturnRecord(getContext());
        recyclerView.setAdapter(adapter);
        // Reaching the footer while scrolling then calls onMoreShow.
        adapter.setMore(footer, this);

        // A non-zero "activity_num" argument skips the first load, so rows only appear after
        // search() or a refresh.
        if (getArguments() != null && getArguments().getInt("activity_num", 0) != 0) {
            loadManager.loadSuccess();
        } else {
            getData(keyword, 1);
        }
    }


    private void getData(final String keyword, final int page) {
        // Only page 1 bumps the counter; a later page reuses the current value. Example:
        // requestSeq is 3 and a page-2 load captures 3; a refresh then captures 4, so the page-2
        // reply is dropped.
        final int seq = 1 == page ? ++requestSeq : requestSeq;
        HttpManager.getClassOrderReturnRecord(keyword, String.valueOf(page), new CallBackData<ClassReturnRecordBean>() {
            @Override
            public void onSuccess(ResponseBean<ClassReturnRecordBean> t) {
                // Drops the reply if the fragment is detached or a newer page-1 request has
                // started.
                if (getActivity() == null || seq != requestSeq)
                    return;
                ClassReturnRecordBean bean = (ClassReturnRecordBean) t;
                // Set only when a reply is applied, so a failed load-more asks for the same page
                // again.
                currPage = page;
                recyclerView.setRefreshing(false);
                if (page == 1) {
                    // Page 1 replaces the list; an empty first page shows the empty state and
                    // leaves the footer as it was.
                    adapter.clear();

                    if (!VerificationUtil.noEmpty(bean.getData())) {
                        loadManager.loadEmpty("暂无订单数据", R.mipmap.ic_empty_order);
                        return;
                    }
                }

                loadManager.loadSuccess();
                adapter.addAll(bean.getData());

                // A page shorter than 10 is treated as the last one. For example, 7 items stop the
                // footer; exactly 10 re-arm it, and the next request may come back empty.
                if (VerificationUtil.getSize(bean.getData()) < 10) {
                    adapter.stopMore();
                } else {
                    adapter.setMore(footer, FragmentClassReturnRecord.this);
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() == null || seq != requestSeq)
                    return;
                // The full-screen loader is only showing during a search, or after a retry from
                // the fail page. In that case the fail page's retry asks for the same keyword and
                // page again.
                if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                    loadManager.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadManager.loadding();
                            getData(keyword, page);
                        }
                    });
                } else {
                    // During a refresh or load-more the current rows stay; the footer pauses and
                    // the error goes to a toast.
                    adapter.pauseMore();
                    recyclerView.setRefreshing(false);
                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getData(keyword, 1);
    }

    @Override
    public void onMoreShow() {
        // Runs when the footer comes into view.
        getData(keyword, currPage + 1);
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void search(String content) {
        keyword = content;
        // Shows the full-screen loader first, so a failure of this load uses the fail page instead
        // of a toast.
        loadManager.loadding();
        getData(keyword, 1);
    }
}
