/*
 * Lists the user's class orders in a recycler view, with pull-to-refresh, paging when the footer
 * appears, and keyword search. All loads go through getClassData. A sequence number there drops
 * replies that have been overtaken by a newer page-1 request, and each successful reply adds rows
 * and decides whether the footer keeps loading. Item clicks and footer clicks are received but do
 * nothing.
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
import com.galnovik.ctutmf.stu.bean.ClassOrderBean;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.ordermanagement.adapter.AdapterClassAllOrder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

public class FragmentClassAllOrder extends FragmentOrderSearch implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener, RecyclerArrayAdapter.OnItemClickListener {

    private EasyRecyclerView easyRecyclerView;
    private AdapterClassAllOrder adapter;

    private int currPage = 1;
    // Bumped for each page-1 request so replies to older requests are dropped.
    private int requestSeq;

    private String keyword = "";
    private LoadManager loadManager;
    /**
     * Load-more footer view. It is inflated with no parent and attached to the adapter in initData
     * and again after each full page.
     */
    private View footer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fagment_class_all_order, container, false);
        return v;
    }

    @Override
    protected void initView() {
        easyRecyclerView = (EasyRecyclerView) findView(R.id.recyclerView);
        loadManager = new LoadManager(getView(), getActivity());
        footer = LayoutInflater.from(getContext()).inflate(R.layout.ad_footer, null);
    }

    @Override
    protected void initListener() {
        easyRecyclerView.setRefreshListener(this);
    }

    @Override
    protected void initData() {
        adapter = new AdapterClassAllOrder(getActivity());
        easyRecyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        easyRecyclerView.setLayoutManager(manager);

        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dip2px(getActivity(), 5.0f));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        easyRecyclerView.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(this);
        adapter.setMore(footer, this);

        if (null != getArguments() && 0 != getArguments().getInt("activity_num", 0)) {
            loadManager.loadSuccess();
        } else {
            getClassData(keyword, 1);
        }

    }

    private void getClassData(String keyword, int page) {
        // Page 1 starts a new sequence; later pages reuse the current one. For example, if a
        // scroll load for page 3 is in flight as seq 2 and a refresh makes seq 3, the page-3 reply
        // no longer matches and is ignored.
        final int seq = 1 == page ? ++requestSeq : requestSeq;
        HttpManager.getClassOrder(keyword, String.valueOf(page), new CallBackData<ClassOrderBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (getActivity() != null && seq == requestSeq) {
                    ClassOrderBean bean = (ClassOrderBean) response;
                    currPage = page;
                    easyRecyclerView.setRefreshing(false);
                    if (1 == page) {
                        // A page-1 reply replaces the whole list, so old rows are cleared before
                        // the empty check.
                        adapter.clear();
                        if (!VerificationUtil.noEmpty(bean.getData())) {
                            loadManager.loadEmpty("暂无订单数据", R.mipmap.ic_empty_order);
                            return;
                        }
                    }
                    loadManager.loadSuccess();
                    adapter.addAll(bean.getData());

                    // Fewer than 10 items ends paging. A full page of 10 re-arms the footer, which
                    // a previous stopMore may have removed.
                    if (VerificationUtil.getSize(bean.getData()) < 10) {
                        adapter.stopMore();
                    } else {
                        adapter.setMore(footer, FragmentClassAllOrder.this);
                    }
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() != null && seq == requestSeq) {
                    // load state 1: the first page is still loading
                    if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                        loadManager.loadFail(failMsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadManager.loadding();
                                getClassData(keyword, page);
                            }
                        });
                    } else {
                        // Pausing the footer leaves the rows already loaded in place after a
                        // failed page.
                        adapter.pauseMore();
                        easyRecyclerView.setRefreshing(false);
                        ShowToast.showToast(failMsg);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getClassData(keyword, 1);
    }

    @Override
    public void onMoreShow() {
        // Triggered when the footer scrolls into view; asks for the page after the last one that
        // succeeded.
        getClassData(keyword, currPage + 1);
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
        // The loading overlay is shown first, so a failure shows the retry overlay instead of a
        // toast.
        loadManager.loadding();
        getClassData(keyword, 1);
    }

}
