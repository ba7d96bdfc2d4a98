/*
 * Shows the user's paper resources as a paged list with pull-to-refresh, load-more and a checkbox
 * edit mode for deleting items. initData builds the adapter and requests page 1. Each getData
 * callback then either replaces the list (page 1) or appends to it, and a short page ends
 * load-more. The host drives edit mode from outside through isShowCheckBox, checkall, getDelStr
 * and deletestr. Selection lives in the adapter's position-keyed map, which is shared by row taps,
 * the per-row delete button and the bulk delete.
 */
package com.galnovik.ctutmf.stu.ui.myresources.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.PaperListBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.myresources.adapter.AdapterSubteach;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

public class PaperResourcesFragment extends FragmentSupport implements RecyclerArrayAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener, AdapterSubteach.OnButtonClick {

    private EasyRecyclerView recyclerView;
    private AdapterSubteach adapter;
    /**
     * The last page that loaded successfully. It is set only in onSuccess, so after a failed
     * load-more the next scroll asks for the same page again.
     */
    private int currPage = 1;
    private LoadManager loadManager;
    private View footer;
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subteach, container, false);
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.recyclerView);
        loadManager = new LoadManager(getView(), getActivity());
        // Inflated once and reused by every setMore call.
        footer = LayoutInflater.from(getContext()).inflate(R.layout.ad_footer, null);
    }

    @Override
    protected void initListener() {
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void initData() {
        dialog = new ProgressDialog(getActivity());
        // isShowCheckBox can create the adapter before initData runs, so its edit mode is read
        // here and carried over to the adapter that replaces it.
        boolean showCheckBox = adapter != null && adapter.isShowCheckBox();
        adapter = new AdapterSubteach(getActivity());
        adapter.setShowCheckBox(showCheckBox);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dip2px(getActivity(), 5));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(this);
        adapter.setOnButtonClick(this);
        adapter.setMore(footer, this);
        getData(1);
    }

    private void getData(final int page) {
        // The page number is captured so the callback can tell a refresh (page 1) from an append,
        // and so a retry asks for the same page.
        HttpManager.getMyPaperList(page, new CallBackData<PaperListBean>() {
            @Override
            public void onSuccess(ResponseBean<PaperListBean> t) {
                PaperListBean mBean = (PaperListBean) t;
                currPage = page;
                recyclerView.setRefreshing(false);
                // A refresh clears the old rows first. An empty first page shows the empty state
                // and returns before load-more is set up.
                if (page == 1) {
                    adapter.clear();
                    if (!VerificationUtil.noEmpty(mBean.getData())) {
                        loadManager.loadEmpty("暂无收藏", R.mipmap.ic_empty_collect);
                        return;
                    }
                }
                loadManager.loadSuccess();
                adapter.addAll(mBean.getData());
                // Pages are taken to hold 10 items. For example, 7 items means no further page, so
                // load-more stops; 10 items re-arms the footer for currPage + 1.
                if (VerificationUtil.getSize(mBean.getData()) < 10) {
                    adapter.stopMore();
                } else {
                    adapter.setMore(footer, PaperResourcesFragment.this);
                }

            }

            @Override
            public void onFail(String failMsg) {
                // Still being in the loading state means the first load failed, so a full failure
                // screen is shown and its retry button requests the same page again.
                if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                    loadManager.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadManager.loadding();
                            getData(page);
                        }
                    });

                } else {
                    // A refresh or load-more failed with content already on screen. Load-more is
                    // paused rather than stopped, so it can be resumed.
                    adapter.pauseMore();
                    recyclerView.setRefreshing(false);
                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    /**
     * 通知adapter更新
     *
     * @param is_edit
     */
    public void isShowCheckBox(Boolean is_edit) {
        // The adapter is created here when edit mode is switched on before initData, and initData
        // later copies this flag.
        if (adapter == null)
            adapter = new AdapterSubteach(getActivity());
        adapter.setShowCheckBox(is_edit);
    }


    /**
     * Needs initData to have run first, because it uses dialog and adapter. An empty id string
     * only shows a toast and sends no request.
     */
    public void deletestr(String ids) {
        if (TextUtils.isEmpty(ids)) {
            ShowToast.showToast(getActivity(), "请选择要删除的资源");
        } else {
            dialog.setMessage("请稍候...");
            dialog.show();
            HttpManager.getMyDelPaper(ids, new CallBackData<ResponseBean>() {
                @Override
                public void onSuccess(ResponseBean<ResponseBean> t) {
                    dialog.dismiss();
                    // Rows are removed from the end so each removal leaves the indexes still to be
                    // visited unchanged. For example, with rows 1 and 3 selected, row 3 is removed
                    // and then row 1.
                    for (int i = adapter.getCount() - 1; i > -1; i--) {
                        if (adapter.get(i)) {
                            adapter.remove(i);
                        }
                    }
                    // The selection map is keyed by position, and positions shift after removals,
                    // so every remaining row is reset to unselected and redrawn.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        adapter.getMap().put(i, false);
                        adapter.notifyItemChanged(i);
                    }
                    ShowToast.showToast("删除成功");
                    // Removing the last rows leaves the list empty, so the same empty state as an
                    // empty first page is shown.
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
     * 获取被选中的item的 获取id
     *
     * @return
     */
    public String getDelStr() {
        // Joins the ids of the selected rows with commas, for example rows 0 and 2 with ids 11 and
        // 15 give "11,15". No selection gives an empty string, which deletestr rejects.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.get(i)) {
                String arg = adapter.getAllData().get(i).getId();
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(arg);
            }
        }
        String ids = sb.toString();
        return ids;
    }

    /**
     * 全选和反选
     *
     * @param isCheck
     */
    public void checkall(boolean isCheck) {
        if (adapter != null)
            adapter.checkAll(isCheck);
    }

    @Override
    public void onItemClick(int position) {
        // In edit mode a tap passes the position to adapter.put for selection instead of opening
        // the detail screen.
        if (adapter.isShowCheckBox()) {
            adapter.put(position);
        } else {
            jump(BookDetailActivity.class, adapter.getAllData().get(position).getId());
        }
    }

    @Override
    public void onRefresh() {
        getData(1);
    }

    @Override
    public void onMoreShow() {
        // Asks for the page after the last one that loaded successfully.
        getData(currPage + 1);
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onButtonClick(int pos) {
        // Clears every selection and marks only this row, so the success loop in deletestr removes
        // just this row.
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getMap().put(i, false);
        }
        adapter.getMap().put(pos,true);
        deletestr(adapter.getAllData().get(pos).getId());

    }
}
