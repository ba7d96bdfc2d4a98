/*
 * Shows the user's server-side resource entries as a paged, swipe-to-refresh list. It loads page 1
 * at start, reloads it on pull, and asks for the next page when the load-more footer appears.
 * initData, onRefresh and onMoreShow all funnel into getData, whose callback fills the adapter and
 * decides whether more paging is offered. Deletion is driven by the adapter's map of checked
 * positions: getDelStr turns the checked rows into a comma-joined id string, and deletestr sends
 * it and removes those rows once the server succeeds. deletestr uses the dialog built in initData,
 * so initData must have run before a deletion is sent.
 */
package com.galnovik.ctutmf.stu.ui.myresources.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ResourceInfoBean;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.myresources.adapter.AdapterDownload;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 我的资源
 */

public class DigitalResourcesFrament extends FragmentSupport implements RecyclerArrayAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener, AdapterDownload.OnButtonClick {


    private EasyRecyclerView recyclerView;
    private AdapterDownload adapter;
    private View footer;
    private LoadManager loadManager;
    /**
     * Last page that loaded successfully; onMoreShow asks for currPage + 1, so a page that failed
     * to load is requested again next time.
     */
    private int currPage = 1;
    private ProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mydown, container, false);
    }

    @Override
    protected void initView() {
        recyclerView = (EasyRecyclerView) findView(R.id.recyclerView);
        loadManager = new LoadManager(getView(), getActivity());

        // Inflated without a parent because it is only handed to the adapter's setMore as the
        // load-more footer.
        footer = LayoutInflater.from(getContext()).inflate(R.layout.ad_footer, null);
    }

    @Override
    protected void initListener() {
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void initData() {
        dialog = new ProgressDialog(getActivity());
        // The adapter is replaced here, so a checkbox mode set earlier through isShowCheckBox is
        // read from the old adapter and carried into the new one.
        boolean showCheckBox = adapter != null && adapter.isShowCheckBox();
        adapter = new AdapterDownload(getActivity());
        adapter.setShowCheckBox(showCheckBox);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnButtonClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onMoreShow.
        adapter.setMore(footer, this);
        getData(1);
    }

    private void getData(final int page) {

        HttpManager.getMyResList(page, new CallBackData<ResourceInfoBean>() {
            @Override
            public void onSuccess(ResponseBean<ResourceInfoBean> t) {
                ResourceInfoBean mBean = (ResourceInfoBean) t;
                // currPage moves only on success, which keeps paging in step with what is actually
                // shown.
                currPage = page;
                recyclerView.setRefreshing(false);
                // Page 1 replaces the list rather than appending to it. An empty first page
                // switches to the empty state and returns before anything is added or paging is
                // touched.
                if (page == 1) {
                    adapter.clear();
                    if (!VerificationUtil.noEmpty(mBean.getData())) {
                        loadManager.loadEmpty("暂无收藏", R.mipmap.ic_empty_collect);
                        return;
                    }
                }
                loadManager.loadSuccess();
                adapter.addAll(mBean.getData());
                // A batch smaller than 10 is taken as the last page. For example, 7 items stop
                // load-more, while exactly 10 re-arm the footer for another request.
                if (VerificationUtil.getSize(mBean.getData()) < 10) {
                    adapter.stopMore();
                } else {
                    adapter.setMore(footer, DigitalResourcesFrament.this);
                }
            }

            @Override
            public void onFail(String failMsg) {
                // While the full-screen loader is still up (first load), a failure shows a retry
                // screen that reloads the same page. Otherwise the footer is paused, the refresh
                // spinner is stopped and the message is toasted.
                if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                    loadManager.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadManager.loadding();
                            getData(page);
                        }
                    });
                } else {
                    adapter.pauseMore();
                    recyclerView.setRefreshing(false);
                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Clicks affect selection only in checkbox mode and are ignored otherwise.
        if (adapter.isShowCheckBox()) {
            adapter.put(position);
        }

    }

    /**
     * May be called before initData. It then creates an adapter just to hold the flag, which
     * initData later copies into the adapter it builds.
     */
    public void isShowCheckBox(Boolean is_edit) {
        if (adapter == null) {
            adapter = new AdapterDownload(getActivity());
        }
        adapter.setShowCheckBox(is_edit);
    }

    public void deletestr(String ids) {
        // An empty string means no row is checked, which is what getDelStr returns when nothing is
        // selected.
        if (TextUtils.isEmpty(ids)) {
            ShowToast.showToast(getActivity(), "请选择要删除的资源");
        } else {
            dialog.setMessage("请稍候...");
            dialog.show();
            HttpManager.getMyDelRes(ids, new CallBackData<ResponseBean>() {
                @Override
                public void onSuccess(ResponseBean<ResponseBean> t) {
                    dialog.dismiss();
                    // Walks from the last row down, so removing row i never shifts a row that has
                    // not yet been visited. For example, with rows 1 and 3 checked out of 5, row 3
                    // goes first, then row 1.
                    int i = adapter.getCount() - 1;
                    while (i > -1) {
                        if (adapter.get(i)) {
                            adapter.getMap().put(i, false);
                            adapter.remove(i);
                        }
                        i--;
                    }
                    // Clears every remaining flag and redraws each row, because the map is keyed
                    // by position and rows have shifted after the removals.
                    for (int j = 0; j < adapter.getCount(); j++) {

                        adapter.getMap().put(j, false);
                        adapter.notifyItemChanged(j);
                    }
                    ShowToast.showToast("删除成功");
                    // If the deletion emptied the list, the same empty state as an empty first
                    // page is shown.
                    if (adapter.getCount() == 0) {
                        loadManager.loadEmpty("暂无收藏", R.mipmap.ic_empty_collect);
                    }
                }

                @Override
                public void onFail(String failMsg) {
                    dialog.dismiss();
                    ShowToast.showToast(getActivity(), failMsg);
                }
            });
        }
    }

    /**
     * Joins the ids of checked rows in list order, for example "12,15". With no checked rows it
     * returns "", which deletestr rejects.
     */
    public String getDelStr() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.get(i)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(adapter.getAllData().get(i).getId());
            }
        }
        String ids = sb.toString();
        LogUtil.e("ids:" + ids);
        return ids;
    }

    public void checkall(boolean isCheck) {
        if (adapter != null) {
            adapter.checkAll(isCheck);
        }
    }

    @Override
    public void onRefresh() {
        getData(1);
    }

    @Override
    public void onMoreShow() {
        getData(currPage + 1);
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onButtonClick(int pos) {
        // The row alone is marked as checked first, so that the success callback removes it from
        // the list along with the server record.
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getMap().put(i, false);
        }
        adapter.getMap().put(pos, true);
        deletestr(adapter.getAllData().get(pos).getId());

    }
}
