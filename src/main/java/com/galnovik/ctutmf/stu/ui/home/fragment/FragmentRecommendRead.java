/*
 * Shows a two-column grid of recommended reading items, loaded page by page, with pull-to-refresh,
 * a load-more footer and a search panel. Every fetch goes through getRecommendRead, which shares
 * the keyword and currPage fields. A search sets keyword and loads page 1, a refresh clears
 * keyword and loads page 1, and the footer asks for currPage + 1 with the current keyword.
 * currPage only moves on success, so a page that failed is requested again next time. Tapping an
 * item opens its detail screen by id.
 */
package com.galnovik.ctutmf.stu.ui.home.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.RecommendReadBean;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.read.RecommendReadActivity;
import com.galnovik.ctutmf.stu.ui.read.adapter.AdapterRecommendRead;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

public class FragmentRecommendRead extends FragmentSupport implements RecyclerArrayAdapter.OnItemClickListener, SwipeRefreshLayout
        .OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {

    private TextView tv_title;
    private TextView tv_cancel;
    private EasyRecyclerView recyclerView;
    private AdapterRecommendRead adapter;
    private ImageView img_right;
    private LoadManager loadManager;
    private LinearLayout ll_search;
    private EditText ed_search;
    private ListView listView;
    private View footer;
    /**
     * Last page that loaded successfully; pages are numbered from 1.
     */
    private int currPage = 1;
    /**
     * Filter sent with every request, load-more included; the empty string means no search.
     */
    private String keyword = "";
    private LinearLayout ll_toolbar;
    private LinearLayout ll_search_bar;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recommend_read, container, false);
        return v;
    }

    @Override
    protected void initView() {
        ll_toolbar = (LinearLayout) findView(R.id.ll_toolbar);
        img_right = (ImageView) findView(R.id.img_right);
        tv_title = (TextView) findView(R.id.tv_title);
        recyclerView = (EasyRecyclerView) findView(R.id.recyclerView);
        ll_search = (LinearLayout) findView(R.id.ll_search);
        ll_search_bar = (LinearLayout) findView(R.id.ll_search_bar);
        ed_search = (EditText) findView(R.id.ed_search);
        tv_cancel = (TextView) findView(R.id.tv_cancel);
        listView = (ListView) findView(R.id.listView);
        loadManager = new LoadManager(getView(), getActivity());
        // Footer view reused by every setMore call; it is inflated without a parent so the adapter
        // can attach it.
        footer = LayoutInflater.from(getContext()).inflate(R.layout.ad_footer, null);
    }


    @Override
    protected void initListener() {
        img_right.setOnClickListener(this);
        recyclerView.setRefreshListener(this);
        tv_cancel.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning false leaves the
                // editor's default handling in place.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    keyword = getTextView(ed_search);
                    getRecommendRead(keyword, 1);
                    // The panel is open while typing, so this closes it and dismisses the
                    // keyboard.
                    toggleSearch();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        tv_title.setText("推荐阅读");
        initToolbar();
        adapter = new AdapterRecommendRead(getActivity());
        // Set before the adapter is attached so every cell binds with the width computed by
        // getImgSize.
        adapter.setImgSize(getImgSize());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Span lookup from the adapter for the same 2-column count as the layout manager.
        gridLayoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(gridLayoutManager);
        // 9dp gaps on both outer edges and between the columns, the same three gaps getImgSize
        // subtracts.
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dip2px(getActivity(), 9));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        // Registers this fragment as the load-more listener before the first request goes out.
        adapter.setMore(footer, this);
        keyword = "";
        getRecommendRead(keyword, 1);
    }

    /**
     * Grows both bars by the status bar height and pads their tops by the same amount, so their
     * content keeps its former height below the status bar. For example, a 144px bar with a 72px
     * status bar becomes 216px with 72px of top padding. The addition relies on both bars having
     * fixed heights in the layout.
     */
    private void initToolbar() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_toolbar.getLayoutParams();
        LinearLayout.LayoutParams params_search = (LinearLayout.LayoutParams) ll_search_bar.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(getActivity());
            params.height = params.height + statusBarHeight;
            params_search.height = params_search.height + statusBarHeight;
            ll_toolbar.setLayoutParams(params);
            ll_search_bar.setLayoutParams(params_search);
            ll_toolbar.setPadding(0, statusBarHeight, 0, 0);
            ll_search_bar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    private void toggleSearch() {
        // Acts as a toggle: the panel's current visibility decides whether to close or open it.
        if (ll_search.isShown()) {
            ll_search.setVisibility(View.GONE);
            // The window token is null while the field is not attached to a window, and the
            // keyboard is only dismissed when it is attached.
            if (null != ed_search.getWindowToken()) {
                InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(ed_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            ll_search.setVisibility(View.VISIBLE);
            // Opening the panel always starts with the list below it hidden.
            listView.setVisibility(View.GONE);
        }
    }

    private int getImgSize() {
        int screenWidth = DisplayUtil.getScreenSize(getActivity()).widthPixels;
        // Two columns share the width left after three 9dp gaps. For example, 1080px at density 3
        // gives 9dp = 27px and (1080 - 81) / 2 = 499px, with integer division dropping the half
        // pixel.
        int imgSize = (screenWidth - DensityUtil.dip2px(getActivity(), 9) * 3) / 2;
        return imgSize;

    }

    private void getRecommendRead(final String keyword, final int page) {
        HttpManager.getRecommendRead(keyword, String.valueOf(page), new CallBackData<RecommendReadBean>() {
            @Override
            public void onSuccess(ResponseBean<RecommendReadBean> t) {
                RecommendReadBean bean = (RecommendReadBean) t;
                // Recorded first, so onMoreShow continues from the page that just arrived.
                currPage = page;
                recyclerView.setRefreshing(false);
                // Page 1 replaces the list. An empty page 1 shows the empty state and returns
                // before loadSuccess and the footer logic run.
                if (1 == page) {
                    adapter.clear();
                    if (!VerificationUtil.noEmpty(bean.getData())) {
                        loadManager.loadEmpty("暂无数据", R.mipmap.ic_empty_read);
                        return;
                    }
                }
                loadManager.loadSuccess();
                adapter.addAll(bean.getData());
                // A page with fewer than 10 items is treated as the last, e.g. 7 items stops
                // load-more. A full page registers the footer again, which turns load-more back on
                // after an earlier stop.
                if (VerificationUtil.getSize(bean.getData()) < 10) {
                    adapter.stopMore();
                } else {
                    adapter.setMore(footer, FragmentRecommendRead.this);
                }
            }

            @Override
            public void onFail(String failMsg) {
                // Only a failure during the full-screen loading state, on the first load or a
                // retry, shows the retry screen. Failures during refresh or load-more keep the
                // current list, pause the footer and show a toast.
                if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                    loadManager.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadManager.loadding();
                            // Retries with the keyword and page captured from this call's
                            // parameters, not the current field values.
                            getRecommendRead(keyword, page);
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                toggleSearch();
                break;
            case R.id.img_right:
                toggleSearch();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the adapter's full data list, and that item's id is passed to the
        // detail screen.
        jump(RecommendReadActivity.class, ((RecommendReadBean.DataBean) adapter.getAllData().get(position)).getId());
    }

    @Override
    public void onRefresh() {
        // Refreshing drops any search filter and reloads from page 1.
        keyword = "";
        getRecommendRead(keyword, 1);
    }

    @Override
    public void onMoreShow() {
        // Asks for the page after the last one that succeeded, with the current keyword.
        getRecommendRead(keyword, currPage + 1);
    }

    @Override
    public void onMoreClick() {

    }
}
