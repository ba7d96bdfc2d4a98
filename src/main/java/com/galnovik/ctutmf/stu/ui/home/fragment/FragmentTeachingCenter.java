/*
 * Shows a two-column, paged grid of teaching materials, with a category filter dropdown, a search
 * panel that offers hot search terms, pull-to-refresh and load-more. Every list load goes through
 * getData, which records the page and search text; the current category id, page and text are kept
 * in fields so that refresh, load-more and search reuse the same filter. The category tree is
 * fetched only when the filter tab is first opened, then cached and fed to the dropdown. Hot
 * search terms are fetched once at start, with retries, and put into the search list the first
 * time the search panel opens.
 */
package com.galnovik.ctutmf.stu.ui.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.TeachCenterBean;
import com.galnovik.ctutmf.stu.bean.TeachCenterHotSearchBean;
import com.galnovik.ctutmf.stu.bean.TeachCenterSecondItemBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;
import com.galnovik.ctutmf.stu.ui.home.adapter.AdapterTeachCenter;
import com.galnovik.ctutmf.stu.ui.home.adapter.AdapterTeachCenterHot;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.teachcenter.ExpandTabView;
import com.galnovik.ctutmf.stu.ui.teachcenter.ViewMiddle;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the filter tab, grid items, hot-search rows and buttons, and as
 * the pull-to-refresh and load-more listener.
 */
public class FragmentTeachingCenter extends FragmentSupport implements ExpandTabView.OnButtonClickListener, RecyclerArrayAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {

    private AdapterTeachCenter adapter;
    private EasyRecyclerView easyRecyclerView;
    private View footer;
    private LoadManager loadManager;
    private EditText ed_search;
    private ListView listView;
    private ImageView img_right;
    private LinearLayout ll_search;
    private LinearLayout ll_search_bar;
    private AdapterTeachCenterHot adapterTeachCenterHot;
    private TextView tv_cancel;
    private LinearLayout ll_toolbar;
    private TextView tv_title;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_teach_center, container, false);
        return v;
    }

    @Override
    protected void initView() {

        ll_toolbar = (LinearLayout) findView(R.id.ll_toolbar);
        img_right = (ImageView) findView(R.id.img_right);
        tv_title = (TextView) findView(R.id.tv_title);
        view = findView(R.id.view);

        expandTabView = (ExpandTabView) findView(R.id.expandtab_view);

        adapter = new AdapterTeachCenter(getContext());

        viewMiddle = new ViewMiddle(getActivity());
        easyRecyclerView = (EasyRecyclerView) findView(R.id.recyclerView);
        ll_search = (LinearLayout) findView(R.id.ll_search);
        ll_search_bar = (LinearLayout) findView(R.id.ll_search_bar);
        ed_search = (EditText) findView(R.id.ed_search);

        tv_cancel = (TextView) findView(R.id.tv_cancel);
        listView = (ListView) findView(R.id.listView);
    }

    @Override
    protected void initListener() {
        img_right.setOnClickListener(this);

        adapter.setOnItemClickListener(this);

        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(int fid,int cid) {
                onRefresh(viewMiddle,fid,cid);
            }
        });

        easyRecyclerView.setRefreshListener(this);

        expandTabView.setOnButtonClickListener(this);

         tv_cancel.setOnClickListener(this);

        listView.setOnItemClickListener(this);

        // The IME search action searches the typed text inside the current category from page 1,
        // then closes the panel; returning false leaves the editor's default handling in place.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    getData(currCid, getTextView(ed_search), 1);
                    toggleSearch();
                }
                return false;
            }
        });



    }

    @Override
    protected void initData() {

        tv_title.setText("教材中心");
        loadManager = new LoadManager(getView(), getActivity());

        // Inflated with no parent; it is used as the load-more footer both here and in getData.
        footer = LayoutInflater.from(getContext()).inflate(R.layout.ad_footer, null);

        initToolbar();
        progress = new ProgressDialog(getActivity());
        progress.setMessage("加载中..");

        // Drops any selected category and cached category tree, so the first tab click fetches the
        // tree again and loads start unfiltered.
        clearBefore();

        // The dropdown is the only tab view, so getPositon finds it at index 0 and onRefresh can
        // act on it.
        mViewArray.clear();
        mViewArray.add(viewMiddle);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("图书分类");
        expandTabView.setValue(mTextArray, mViewArray);

        adapter.setImgSize(getImgSize());//设置item image大小
        easyRecyclerView.setAdapter(adapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Lets the adapter set the span of each position over the 2 columns, so its extra rows
        // such as the footer can fill the whole width.
        gridLayoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        easyRecyclerView.setLayoutManager(gridLayoutManager);

        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dip2px(getActivity(), 3));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        easyRecyclerView.addItemDecoration(itemDecoration);


        adapter.setMore(footer, this);

        adapterTeachCenterHot = new AdapterTeachCenterHot(getActivity());
        listView.setAdapter(adapterTeachCenterHot);

        // The first load asks for page 1 of all categories with no search text; hot search starts
        // at attempt 1.
        getData("", 1);
        getHotSearch(1);
    }

    /**
     * On API 19 and up the layout draws under the status bar, so both the toolbar and the search
     * bar grow by the status bar height and gain the same top padding to keep their content below
     * it. For example a 144px bar with a 72px status bar becomes 216px with 72px top padding.
     */
    private void initToolbar() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_toolbar.getLayoutParams();
        LinearLayout.LayoutParams params_search = (LinearLayout.LayoutParams) ll_search_bar.getLayoutParams();

        if (Build.VERSION.SDK_INT >= 19) {//沉浸式
            int statusBarHeight = DisplayUtil.getStatusBarHeight(getActivity());
            params.height = params.height + statusBarHeight;

            params_search.height = params_search.height + statusBarHeight;

            ll_toolbar.setLayoutParams(params);
            ll_search_bar.setLayoutParams(params_search);

            ll_toolbar.setPadding(0, statusBarHeight, 0, 0);
            ll_search_bar.setPadding(0, statusBarHeight, 0, 0);
        }

    }

    private void clearBefore() {
        currCid = "";
        seconhbean = null;
    }

    /**
     * An empty string means no category filter.
     */
    private String currCid = "";//选中的id
    /**
     * Only advanced when a page loads successfully, so after a failed load-more the next attempt
     * requests the same page again.
     */
    private int currPage = 1;//currentPage
    private String currContent = "";//当前搜索内容

    /**
     * 获取数据
     *
     * @param id
     * @param page
     */
    public void getData(final String id, final int page) {
        getData(id,"",page);
    }
    /**
     * Loads one page of materials for category id and search text content. Page 1 replaces the
     * grid, and an empty page 1 shows the empty view and returns before load-more is set up; later
     * pages are appended. A page with fewer than 10 items ends load-more, for example 7 items on
     * page 3 stops further requests, while a full page re-arms the footer.
     */
    public void getData(final String id,String content, final int page) { //page
        // Stored before the request so that onMoreShow keeps the same search text when it asks for
        // the next page.
        currContent = content;

        HttpManager.getMaterialList(id, content,page, new CallBackData<TeachCenterBean>() {
            @Override
            public void onSuccess(ResponseBean<TeachCenterBean> response) {

                final TeachCenterBean bean = (TeachCenterBean) response;
                currPage = page;//set current page

                easyRecyclerView.setRefreshing(false);

                if (page == 1) {
                    adapter.clear();

                    if (!VerificationUtil.noEmpty(bean.getData())) {
                        loadManager.loadEmpty("暂无数据", R.mipmap.img_msg_empty);
                        return;
                    }
                }
                loadManager.loadSuccess();
                adapter.addAll(bean.getData());
                if (VerificationUtil.getSize(bean.getData()) < 10) {
                    adapter.stopMore();
                } else {
                    adapter.setMore(footer, FragmentTeachingCenter.this);
                }

            }

            @Override
            public void onFail(String failMsg) {
                // Still in the loading state means the grid had no content shown yet, so a
                // full-screen failure view with a retry button is shown; otherwise the grid keeps
                // its items, load-more is paused and a toast shows the message.
                if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                    loadManager.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadManager.loadding();
                            getData(id,page);
                        }
                    });
                } else {
                    adapter.pauseMore();
                    easyRecyclerView.setRefreshing(false);
                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    /**
     * Filled only by getHotSearch and copied into the hot-search adapter lazily in toggleSearch.
     */
    private ArrayList<TeachCenterHotSearchBean.DataBean> searchs;//热门搜索

    /**
     * 热门搜索
     */
    private void getHotSearch(final int retry) {
        HttpManager.getTeachCenterHotSearch(new CallBackData<TeachCenterHotSearchBean>() {
            @Override
            public void onSuccess(ResponseBean<TeachCenterHotSearchBean> response) {
                if (getActivity()!=null){
                    TeachCenterHotSearchBean bean = (TeachCenterHotSearchBean) response;
                    searchs = bean.getData();

                }

            }
            @Override
            public void onFail(String failMsg) {
                if (getActivity()!=null){
                    if (retry<3){
                        getHotSearch(retry+1);
                    }
                }
            }
        });
    }

    /**
     * Hides the search panel if it is showing, and then closes the keyboard only if the edit box
     * is attached to a window; otherwise shows the panel. The hot list is filled only when it is
     * still empty and terms have arrived, so repeated opening does not duplicate rows.
     */
    private void toggleSearch() {

        if (ll_search.isShown()) {
            ll_search.setVisibility(View.GONE);
            //关闭输入法
            if (!(ed_search.getWindowToken()==null)){
                InputMethodManager im = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(ed_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } else {
            ll_search.setVisibility(View.VISIBLE);

            if (VerificationUtil.noEmpty(searchs) && (adapterTeachCenterHot.getCount() == 0)) {
                adapterTeachCenterHot.addList(searchs,false);
            }

        }
    }



    /**
     * Cancel and the toolbar search icon both toggle the search panel.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_cancel:
                toggleSearch();

                break;
            case R.id.img_right:
                toggleSearch();
                break;
        }
    }

    /**
     * 筛选后刷新
     * @param view
     * @param fid
     * @param cid
     */
    private void onRefresh(View view, int fid , int cid) {

        expandTabView.onPressBack();
        int position = getPositon(view);

        // seconhbean is set before the dropdown ever gets items, since viewMiddle is filled only
        // in getBookContent, so it is non-null here.
        List<TeachCenterSecondItemBean.DataBean> datas = seconhbean.getData();

        if (position >= 0) {
            if (cid != -1) {
                expandTabView.setTitle(datas.get(fid).getList().get(cid).getSecondtype(), position);
                currCid = datas.get(fid).getList().get(cid).getId();

            } else {
                expandTabView.setTitle(datas.get(fid).getFirsttype(), position);
                currCid = "";

            }
            //加载
            loadManager.loadding();


            getData(currCid, 1);
        }

    }


    /**
     * Holds the views shown under the filter tabs, in tab order; getPositon compares by identity
     * and returns -1 for a view that is not in it.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();

    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {

                    Bundle b = data.getExtras();
                    String str = b.getString("second");//str即为回传的值

                }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private ExpandTabView expandTabView;
    private ViewMiddle viewMiddle;


    @Override
    public void onClick() {
        boolean isshow = expandTabView.onPressBack();
        if (!isshow) {

            if (seconhbean != null && VerificationUtil.noEmpty(seconhbean.getData())) {

                expandTabView.showpop();
            } else {
                progress.show();//加载框

                getBookContent();
            }
        }


    }


    private TeachCenterSecondItemBean seconhbean;
    private ProgressDialog progress;


    /**
     * 获取二级标题
     */
    private void getBookContent() {
        HttpManager.getTeacherSecondItem(new CallBackData<TeachCenterSecondItemBean>() {
            @Override
            public void onSuccess(ResponseBean<TeachCenterSecondItemBean> response) {

                if (progress != null) {
                    progress.dismiss();
                }
                seconhbean = (TeachCenterSecondItemBean) response;

                List<TeachCenterSecondItemBean.DataBean> datas = seconhbean.getData();
                //添加"全部"选项

                if (VerificationUtil.noEmpty(datas)) {

                    TeachCenterSecondItemBean.DataBean dataBean = new TeachCenterSecondItemBean.DataBean();
                    dataBean.setFirsttype("全部");
                    dataBean.setId("");
                    dataBean.setList(new ArrayList<TeachCenterSecondItemBean.DataBean.ListBean>());
                    datas.add(0, dataBean);

                    viewMiddle.addList(datas);

                    expandTabView.showpop();
                }

            }

            @Override
            public void onFail(String failMsg) {

                ShowToast.showToast(getActivity(), failMsg.toString());
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }

        @Override
        public void onMoreShow () { //加载更多

            getData(currCid, currContent, currPage + 1);
        }

        @Override
        public void onMoreClick () { //点击

        }

        @Override
        public void onItemClick (int position){
            jump(BookDetailActivity.class, adapter.getAllData().get(position).getId());//跳转到教材详情
        }
        @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             super.onItemClick(parent, view, position, id);
            getData(currCid, adapterTeachCenterHot.getItem(position).getName(), 1);
            toggleSearch();
        }
        @Override
        public void onRefresh () { //刷新
            getData(currCid, 1);
        }

        /**
         * Splits the screen width into two image widths after three 3dp gaps, both edges and the
         * middle, matching the SpaceDecoration set in initData. For example 1080px at 3px per dp
         * gives (1080 - 27) / 2 = 526px.
         */
        private int getImgSize () {

            int screenWidth = DisplayUtil.getScreenSize(getActivity()).widthPixels;
            int imgSize = (screenWidth - DensityUtil.dip2px(getActivity(), 3) * 3) / 2;

            return imgSize;
        }

}
