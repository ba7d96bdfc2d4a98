/*
 * Shows the paged list of return records: a request through HttpManager.getReturnBook fills an
 * EasyRecyclerView adapter, and page size is taken as 10 items. getData is the single loader;
 * initData, onRefresh, onResume and the load-more callback onMoreShow all call it, and currPage
 * records the last page that loaded successfully. The "load more" footer is re-armed or stopped
 * after each response, depending on how many rows came back. LoadManager switches the page between
 * its empty, failure and content states. Tapping a row copies its fields into a Bundle and opens
 * RefundDetailActivity.
 */
package com.galnovik.ctutmf.stu.ui.administrators.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.galnovik.ctutmf.stu.adapter.AdapterReturnRecord;
import com.galnovik.ctutmf.stu.bean.GetReturnRecordBean;
import com.galnovik.ctutmf.stu.ui.administrators.RefundDetailActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

/**
 * 根系统 退货记录
 */
public class FragmentReturnRecord extends FragmentSupport implements AdapterReturnRecord.Onclick, RecyclerArrayAdapter.OnItemClickListener, RecyclerArrayAdapter.OnMoreListener, RecyclerArrayAdapter.OnNoMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The last page that loaded successfully. It only changes inside onSuccess, so a failed
     * request leaves it on the previous page.
     */
    private int currPage = 1;
    private AdapterReturnRecord adapter;
    private EasyRecyclerView easylist;
    /**
     * A single footer view shared by every setMore call, and shown again by onMoreShow before it
     * fetches the next page.
     */
    private View footer;
    /**
     * The last response received. It is overwritten on every successful load.
     */
    private GetReturnRecordBean bean;
    private LoadManager load;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_retuen_record,container,false);
        return v;
    }

    @Override
    protected void initView() {
        adapter = new AdapterReturnRecord(getActivity());
        load=new LoadManager(getView(),getActivity());
        easylist=(EasyRecyclerView)findView(R.id.easylist);
        footer = LayoutInflater.from(getContext()).inflate(R.layout.ad_footer, null);
    }

    /**
     * 获取数据
     */
    private void getData(final int page) {
        HttpManager.getReturnBook(page, new CallBackData<GetReturnRecordBean>() {
            @Override
            public void onSuccess(ResponseBean<GetReturnRecordBean> t) {
                // The callback's response object is itself the bean, so it is cast directly rather
                // than unwrapped.
                bean = (GetReturnRecordBean) t;
                currPage = page;
                easylist.setRefreshing(false);
                // Page 1 replaces the list instead of appending to it. An empty first page shows
                // the empty state and returns before loadSuccess and addAll run, so no load-more
                // footer is armed.
                if (page == 1) {
                    adapter.clear();
                    if (!VerificationUtil.noEmpty(bean.getData())) {
                        load.loadEmpty("没有相应的退货记录", R.mipmap.img_order_empty);
                        return;
                    }
                }
                load.loadSuccess();
                adapter.addAll(bean.getData());
                // With a page size of 10, a short page means the server has nothing left. For
                // example, 7 rows stops paging, while 10 rows re-arms the footer for the next
                // page.
                if (VerificationUtil.getSize(bean.getData()) < 10) {
                    adapter.stopMore();
                } else {
                    adapter.setMore(footer, FragmentReturnRecord.this);
                }
            }

            @Override
            public void onFail(String failMsg) {
                // If the page is still in its initial loading state, nothing has been shown yet,
                // so a full-page failure is shown with a retry for the same page. Otherwise the
                // error is a refresh or load-more failure: the spinner stops, paging pauses, and a
                // toast shows the message.
                if (LoadManager.STATE_LOADDING == load.getLoadState()) {
                    load.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load.loadding();
                            getData(page);
                        }
                    });
                } else {
                    easylist.setRefreshing(false);
                    adapter.pauseMore();
                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        adapter.setOnclickclear(this);
        adapter.setOnItemClickListener(this);
        adapter.setMore(footer, this);
        easylist.setRefreshListener(this);
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Rows are spaced 5dp apart. Padding is turned off at the edges, at the start, and around
        // the header and footer.
        SpaceDecoration itemDecoration = new SpaceDecoration((int) DensityUtil.dip2px(getActivity(), 5));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
        itemDecoration.setPaddingHeaderFooter(false);
        easylist.addItemDecoration(itemDecoration);
        easylist.setLayoutManager(linearLayoutManager);
        easylist.setAdapter(adapter);
        getData(1);
    }

    @Override
    public void OnClearClick(int position) {
        //删除按钮点击事件
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("确认删除此订单?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ShowToast.showToast(getActivity(),"删除成功!");

            }
        });
        dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();


    }


    /**
     * Passes the clicked record to the detail screen, one string extra per field, under the keys
     * that screen reads.
     */
    @Override
    public void onItemClick(int position) {
        //item点击事件
        Bundle bundle=new Bundle();
        bundle.putString("book_name",adapter.getItem(position).getBook_name());
        bundle.putString("book_num",adapter.getItem(position).getBook_cnt());
        bundle.putString("book_price",adapter.getItem(position).getFinal_price());
        bundle.putString("order_no",adapter.getItem(position).getOriginal_order());
        bundle.putString("ids",adapter.getItem(position).getId());
        bundle.putString("new_order",adapter.getItem(position).getNew_order());
        bundle.putString("isbn",adapter.getItem(position).getISBN());
        bundle.putString("imgurl",adapter.getItem(position).getCover());
        bundle.putString("addtime",adapter.getItem(position).getAdd_time());
        bundle.putString("order_status",adapter.getItem(position).getOrder_status());
        jump(RefundDetailActivity.class,bundle,false);


    }

    /**
     * More rows are requested only when the adapter holds exactly currPage full pages. For
     * example, page 2 with 20 items fetches page 3, while 17 items pauses paging instead of asking
     * for more.
     */
    @Override
    public void onMoreShow() {
        if (currPage * 10 == adapter.getCount()) {
            footer.setVisibility(View.VISIBLE);
            getData(currPage + 1);
        } else {
            adapter.pauseMore();
        }
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onRefresh() {//下拉刷新
        // getData(1) clears the adapter again on success. Clearing here as well empties the list
        // right away, while the request is still running.
        adapter.clear();
        getData(1);
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the "no more" view turns load-more back on, so onMoreShow can try again.
        adapter.resumeMore();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, which also drops any pages loaded
        // beyond the first.
        getData(1);//页面重新加载时候刷新数据
    }
}
