/*
 * Searches the user's orders by keyword and shows the results in a paged list. Pressing Enter
 * reads the search box, clears the list and requests page 1; reaching the footer asks for the next
 * page, and pull-to-refresh restarts at page 1 with the same keywords. getData is the single
 * request path: it records the page that succeeded, replaces or appends rows, and turns paging off
 * when a page comes back short. The right-hand text closes the screen.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.AllOrderBean;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterAllOrderList;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

public class OrderSearchActivity extends SecondActivitySupport implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener
        , RecyclerArrayAdapter.OnNoMoreListener {

    private LinearLayout layout;
    /**
     * Last page that loaded successfully; onMoreShow requests currPage + 1.
     */
    private int currPage = 1;
    private EasyRecyclerView recyclerView;
    private View footer;
    private AdapterAllOrderList adapter;
    private LoadManager load;
    private AllOrderBean bean;
    private EditText et_search;
    private TextView tv_right;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_search;
    }

    @Override
    protected void initView() {
        layout = (LinearLayout) findView(R.id.layout);
        load = new LoadManager(layout, this);
        adapter = new AdapterAllOrderList(this);
        recyclerView = (EasyRecyclerView) findView(R.id.recyclerView);
        et_search = (EditText) findView(R.id.et_search);
        tv_right = (TextView) findViewById(R.id.tv_right);
        footer = LayoutInflater.from(this).inflate(R.layout.ad_footer, null);
    }

    @Override
    protected void initListener() {
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView.setRefreshListener(this);
        adapter.setMore(footer, this);

    }

    /**
     * Keywords of the current search; refresh and load-more reuse them, so editing the search box
     * changes nothing until Enter is pressed.
     */
    private String keywords = "";

    /**
     * Page 1 clears the adapter and, when the data is empty, shows the empty-orders view and stops
     * there; otherwise rows are appended. A page with fewer than 10 rows counts as the last: 7
     * rows calls stopMore, while exactly 10 re-arms the footer so the next page is requested.
     */
    private void getData(final int page, final String keywords) {
        HttpManager.getMyOrderList(page, keywords, new CallBackData<AllOrderBean>() {
            @Override
            public void onSuccess(ResponseBean<AllOrderBean> t) {
                bean = (AllOrderBean) t;
                // Updated only on success, so a failed page is retried with the same number.
                currPage = page;
                recyclerView.setRefreshing(false);
                if (page == 1) {
                    adapter.clear();
                    if (!VerificationUtil.noEmpty(bean.getData())) {
                        load.loadEmpty("您还没有相关订单", R.mipmap.img_order_empty);
                        return;
                    }
                }
                load.loadSuccess();
                adapter.addAll(bean.getData());
                adapter.notifyDataSetChanged();
                if (VerificationUtil.getSize(bean.getData()) < 10) {
                    adapter.stopMore();
                } else {
                    adapter.setMore(footer, OrderSearchActivity.this);
                }

            }

            @Override
            public void onFail(String failMsg) {
                // While the full-screen loader is active, as on a new search, failure replaces it
                // with an error view whose retry repeats the same page and keywords; during
                // refresh or paging the spinner stops, paging pauses and a toast appears instead.
                if (LoadManager.STATE_LOADDING == load.getLoadState()) {
                    load.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load.loadding();
                            getData(page, keywords);
                        }
                    });
                } else {
                    recyclerView.setRefreshing(false);
                    adapter.pauseMore();
                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any Enter key event starts a new search from page 1.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            View v = getCurrentFocus();
           // The token is null when no view has focus, and hideSoftInput then does nothing.
           hideSoftInput(v != null ? v.getWindowToken() : null);
            keywords = et_search.getText().toString();
            adapter.clear();
            load.loadding();
            adapter.clear();
            getData(1, keywords);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initData() {
        keywords = et_search.getText().toString();
        // No request is made at start; the list stays empty until the first search.
        load.loadSuccess();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Rows are separated by 5 dp gaps, converted to pixels for the screen density.
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dip2px(this, 5));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onMoreShow() {
        getData(currPage+1, keywords);
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onRefresh() {
        adapter.clear();
        getData(1,keywords);
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer calls resumeMore so the adapter can ask for more again.
        adapter.resumeMore();
    }
}
