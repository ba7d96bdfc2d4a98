/*
 * Shows a two-column staggered list of course resources, fetched page by page from
 * HttpManager.getResList and filtered by a major id (sid), a type id (tid) and an optional
 * keyword. The filter choices come from one shared popup grid, and popData swaps its contents
 * between the major and type lists that getHotSearchData loaded. Picking an entry updates sid or
 * tid and reloads page one. A search panel offers a keyword box and a hot-word list, and both
 * reload page one with that keyword. The success callback of getData records the last page and
 * keyword, and load-more continues from that page.
 */
package com.galnovik.ctutmf.stu.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.galnovik.ctutmf.stu.bean.ResourceHotSearchBean;
import com.galnovik.ctutmf.stu.bean.ResourceInfoBean;
import com.galnovik.ctutmf.stu.ui.courselearning.VideoDetailActivity;
import com.galnovik.ctutmf.stu.ui.courselearning.WordpptDetailActivity;
import com.galnovik.ctutmf.stu.ui.courselearning.adapter.GalleryAdapter;
import com.galnovik.ctutmf.stu.ui.courselearning.adapter.PopGridViewAdapter;
import com.galnovik.ctutmf.stu.ui.home.adapter.AdapterResourceHot;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.view.CompatiblePopupwindow;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:课程学习
 */
public class FragmentCourseLearn extends FragmentSupport implements RecyclerArrayAdapter.OnItemClickListener
        , SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {

    private LinearLayout ll_toolbar;
    private RelativeLayout re_major_res, re_type_res;
    private TextView tv_major, tv_type;
    private FrameLayout fr_major_res, fr_type_res;
    private View view, footer;
    private TextView tv_fr_majoy_res, tv_fr_type_res;
    private GalleryAdapter adapter;

    /**
     * mPopWindow is the single popup shared by both filters; selectStyle decides which list it
     * shows.
     */
    private CompatiblePopupwindow mPopWindow, mPopWindowSec;
    private GridView gridView;
    /**
     * popAdapter is created lazily by popData and reset to null by clearBefore, so the next
     * popData call builds a fresh one.
     */
    private PopGridViewAdapter popAdapter, popAdapterSec;
    private TextView tv_title;
    private ListView listView;
    private AdapterResourceHot adapterResourceHot;
    /**
     * The hot words, majors and types all come from one hot-search response; the last two stay
     * null until it arrives, and popData then shows only the "全部" entry.
     */
    private List<ResourceHotSearchBean.DataBean.HotwordBean> hotSearchBeanList;
    private List<ResourceHotSearchBean.DataBean.TypeBean> typeBeanList;
    private List<ResourceHotSearchBean.DataBean.SubBean> subBeanList;
    private EasyRecyclerView mRecyclerView;
    /**
     * Which filter the popup currently serves: 0 for none, MAJOY_STYLE or TYPE_STYLE; the grid's
     * click handler reads it to decide whether to set sid or tid.
     */
    private int selectStyle = 0;
    private static final int MAJOY_STYLE = 1, TYPE_STYLE = 2;// 分别对应着专业和类型
    /**
     * Selected grid positions, where 0 is the leading "全部" entry and position n maps to list index
     * n-1.
     */
    private int majoyPos = 0, typePos = 0;
    private ImageView img_right;
    private LinearLayout ll_search, ll_search_bar;
    private EditText ed_search;
    private TextView tv_cancel;
    private LoadManager loadManager;
    /**
     * Page and keyword of the last successful getData call; onMoreShow asks for currPage + 1 with
     * this keyword.
     */
    private int currPage = 1;
    /**
     * Filter ids sent with every request; clearBefore sets them to empty strings and choosing "全部"
     * sets them to null.
     */
    private String sid, tid;
    private String keyword = "";
    /**
     * True while the matching filter popup is open; the dismiss listener clears both, so a second
     * tap on a header closes the popup.
     */
    private boolean majorFlag = false, typeFlag = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; it is returned to the fragment framework
        // to attach.
        View v = inflater.inflate(R.layout.fragment_course_learn, container, false);
        return v;
    }

    @Override
    protected void initView() {
        ll_toolbar = (LinearLayout) findView(R.id.ll_toolbar);
        re_major_res = (RelativeLayout) findView(R.id.re_major_res);
        re_type_res = (RelativeLayout) findView(R.id.re_type_res);
        tv_major = (TextView) findView(R.id.tv_major);
        tv_type = (TextView) findView(R.id.tv_type);
        fr_major_res = (FrameLayout) findView(R.id.fr_major_res);
        fr_type_res = (FrameLayout) findView(R.id.fr_type_res);
        view = findView(R.id.view);
        tv_fr_majoy_res = (TextView) findView(R.id.tv_fr_majoy_res);
        tv_fr_type_res = (TextView) findView(R.id.tv_fr_type_res);
        mRecyclerView = (EasyRecyclerView) findView(R.id.recyclerview);
        adapter = new GalleryAdapter(getActivity());
        tv_title = (TextView) findView(R.id.tv_title);
        img_right = (ImageView) findView(R.id.img_right);
        ll_search = (LinearLayout) findView(R.id.ll_search);
        ll_search_bar = (LinearLayout) findView(R.id.ll_search_bar);
        ed_search = (EditText) findView(R.id.ed_search);
        tv_cancel = (TextView) findView(R.id.tv_cancel);
        listView = (ListView) findView(R.id.listView);
    }

    @Override
    protected void initListener() {
        re_major_res.setOnClickListener(this);
        re_type_res.setOnClickListener(this);
        fr_major_res.setOnClickListener(this);
        fr_type_res.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setRefreshListener(this);
        img_right.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH, so only the keyboard's search action runs a
                // search, on page 1 with the current filters, and then closes the search panel.
                if (3 == actionId) {
                    getData(sid,tid,getTextView(ed_search),1);
                    toggleSearch();
                }
                // Returning false lets the default editor action handling still run.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        tv_title.setText("课程资源");
        // The footer is shared with the adapter's load-more calls here and in getData.
        footer = LayoutInflater.from(getContext()).inflate(R.layout.ad_footer, null);
        loadManager = new LoadManager(getView(), getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(1));
        // The list uses this two-column staggered manager; the grid manager built just above is
        // not the one attached.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // A 7dp gap around items and at the edges, but none around the header and footer.
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dip2px(getContext(), 7));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        adapterResourceHot=new AdapterResourceHot(getActivity());
        listView.setAdapter(adapterResourceHot);
        // Resets the filters before the first request, so the initial load sends sid and tid as
        // empty strings rather than null.
        clearBefore();
        getHotSearchData(1);
        // Must run before any header click, because onClick and the grid handler use mPopWindow
        // and gridView.
        initPop();
        initToolbar();
        // First page with no keyword; on success keyword becomes null until a later load sets it.
        getData(sid, tid, null, 1);
        adapter.setMore(footer, this);
    }

    /**
     * 设置toolbar适配
     */
    private void initToolbar() {
        // These casts require ll_toolbar to sit in a RelativeLayout and ll_search_bar in a
        // LinearLayout in the layout file.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_toolbar.getLayoutParams();
        LinearLayout.LayoutParams  params_search=(LinearLayout.LayoutParams)ll_search_bar.getLayoutParams();
        // From API 19 the bars are grown by the status-bar height and padded by the same amount,
        // so their content sits below the status bar; for example a 100px bar with a 60px status
        // bar becomes 160px with 60px top padding.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(getActivity());
            params.height += statusBarHeight;
            params_search.height+=statusBarHeight;
            ll_toolbar.setLayoutParams(params);
            ll_search_bar.setLayoutParams(params_search);
            ll_toolbar.setPadding(0, statusBarHeight, 0, 0);
            ll_search_bar.setPadding(0,statusBarHeight,0,0);
        }
    }

    /**
     * 获取热搜数据
     */
    private void getHotSearchData(int retry) {
        // Loads the majors, types and hot words in one request; the first two feed popData and the
        // hot words go into the search panel's list.
        HttpManager.getResourceHotSearch(new CallBackData<ResourceHotSearchBean>() {
            @Override
            public void onSuccess(ResponseBean<ResourceHotSearchBean> t) {
                // Callbacks may arrive after the fragment has left its activity, so each one
                // checks getActivity() first.
                if (getActivity() != null) {
                    // The response object is itself cast to ResourceHotSearchBean, so the
                    // callback's type argument and the cast must agree.
                    ResourceHotSearchBean bean = (ResourceHotSearchBean) t;
                    if (VerificationUtil.noEmpty(bean.getData())) {
                        subBeanList = bean.getData().getSub();
                        typeBeanList = bean.getData().getType();
                        hotSearchBeanList=bean.getData().getHotword();
                        if(VerificationUtil.noEmpty(hotSearchBeanList)){
                            adapterResourceHot.addList(hotSearchBeanList,false);
                        }
                    }
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() != null) {
                    // retry starts at 1 and grows after each failure, so there are at most three
                    // requests: attempts 1 and 2 each start another, and attempt 3 stops because 3
                    // < 3 is false.
                    if (retry < 3) {
                        getHotSearchData(retry + 1);
                    }

                }
            }
        });

    }

    /**
     * 获取数据
     *
     * @param sid         专业
     * @param tid         类型
     * @param contents    热搜
     * @param currentPage 第几页数据
     */
    private void getData(String sid, String tid, String contents, int currentPage) {
        // Fetches one page of resources for the given filters and keyword. Page 1 replaces the
        // list and later pages are appended. The parameters shadow the fields, so the retry click
        // below reuses the exact arguments of the failed call.
        HttpManager.getResList(sid, tid, contents, currentPage, new CallBackData<ResourceInfoBean>() {
            @Override
            public void onSuccess(ResponseBean<ResourceInfoBean> t) {
                if (getActivity() != null) {
                    ResourceInfoBean bean = (ResourceInfoBean) t;
                    mRecyclerView.setRefreshing(false);
                    // currPage and keyword change only on success, so a failed load-more is
                    // retried for the same page.
                    currPage = currentPage;
                    keyword = contents;
                    if (currentPage == 1) {
                        // The list is cleared before the empty check, so an empty first page
                        // removes stale items and shows the empty view.
                        adapter.clear();
                        //检测数据是否为空
                        if (!VerificationUtil.noEmpty(bean.getData())) {
                            loadManager.loadEmpty("暂无数据", R.mipmap.img_msg_empty);
                            return;
                        }
                    }
                    loadManager.loadSuccess();
                    adapter.addAll(bean.getData());
                    // A page of fewer than 10 items is treated as the last one: 10 items keep the
                    // load-more footer, 7 items stop it.
                    if(VerificationUtil.getSize(bean.getData())<10){
                        adapter.stopMore();
                    }else
                        adapter.setMore(footer, FragmentCourseLearn.this);
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() != null) {
                    // While the whole screen is still in the loading state, a failure shows the
                    // full fail view, and tapping it reruns the same request. Otherwise the
                    // failure came from refresh or load-more, so the footer is paused and a toast
                    // is shown.
                    if(LoadManager.STATE_LOADDING == loadManager.getLoadState())
                        loadManager.loadFail(failMsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadManager.loadding();
                                getData(sid, tid, contents, currentPage);
                            }
                        });
                    else{
                        adapter.pauseMore();
                        mRecyclerView.setRefreshing(false);
                        ShowToast.showToast(failMsg);
                    }

                }
            }
        });

    }

    /**
     * Resets the filter state so that popData rebuilds its adapter and both filters start at "全部".
     */
    private void clearBefore() {
        hotSearchBeanList = null;
        subBeanList = null;
        typeBeanList = null;
        popAdapter = null;
        majorFlag = false;
        typeFlag = false;
        majoyPos = 0;
        typePos = 0;
        sid = "";
        tid = "";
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
            case R.id.re_major_res:
                typeFlag = false;
                fr_type_res.setVisibility(View.GONE);
                // Opening the major popup first closes the type header's open state, so at most
                // one filter shows as open.
                majorFlag = !majorFlag;
                if (majorFlag) {
                    selectStyle = MAJOY_STYLE;
                    popData();
                    // popData has already applied this selection; this call applies it again.
                    popAdapter.setSelect(majoyPos);
                    fr_major_res.setVisibility(View.VISIBLE);
                    re_major_res.setVisibility(View.GONE);
                    // The popup drops down below the anchor view.
                    mPopWindow.showAsDropDown(view);
                } else {
                    selectStyle = 0;
                    fr_major_res.setVisibility(View.GONE);
                    mPopWindow.dismiss();
                }
                break;
            // Tapping the open-state header closes the popup; the dismiss listener then also
            // resets both headers.
            case R.id.fr_major_res:
                mPopWindow.dismiss();
                fr_major_res.setVisibility(View.GONE);
                majorFlag = false;
                re_major_res.setVisibility(View.VISIBLE);
                break;
            case R.id.re_type_res:
                majorFlag = false;
                fr_major_res.setVisibility(View.GONE);
                // Mirrors the major branch, using the type list and typePos.
                typeFlag = !typeFlag;
                if (typeFlag) {
                    selectStyle = TYPE_STYLE;
                    popData();
                    popAdapter.setSelect(typePos);
                    fr_type_res.setVisibility(View.VISIBLE);
                    re_type_res.setVisibility(View.GONE);
                    mPopWindow.showAsDropDown(view);
                } else {
                    selectStyle = 0;
                    fr_type_res.setVisibility(View.GONE);
                    mPopWindow.dismiss();
                }
                break;
            case R.id.fr_type_res:
                mPopWindow.dismiss();
                fr_type_res.setVisibility(View.GONE);
                typeFlag = false;
                re_type_res.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initPop() {
        // 加载弹出菜单的布局文件
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.course_learn_pop_window, null);
        gridView = (GridView) contentView.findViewById(R.id.gridView);
        RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.re_pop);
        // The popup fills the parent and takes focus; a background drawable is set together with
        // outside touch, and tapping the dimmed re_pop area also dismisses it.
        mPopWindow = new CompatiblePopupwindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //在外部可以点击
        mPopWindow.setOutsideTouchable(true);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        //对窗口添加箭头监听
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                typeFlag = false;
                majorFlag = false;
                fr_major_res.setVisibility(View.GONE);
                fr_type_res.setVisibility(View.GONE);
                re_type_res.setVisibility(View.VISIBLE);
                re_major_res.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 设置PopList的显示
     */
    private void popData() {
        // One adapter serves both filters, so its list is cleared and refilled each time the popup
        // opens.
        if (popAdapter == null) {
            popAdapter = new PopGridViewAdapter(getActivity());
            gridView.setAdapter(popAdapter);
        }
        popAdapter.clearList();
        if (selectStyle == MAJOY_STYLE) {
            List<String> list = new ArrayList<>();
            // "全部" (all) is always first, so grid position i refers to subBeanList index i-1; for
            // example, position 2 selects subBeanList.get(1).
            list.add("全部");
            if (VerificationUtil.noEmpty(subBeanList)) {
                for (int i = 0; i < subBeanList.size(); i++) {
                    list.add(subBeanList.get(i).getName());
                }
            }
            popAdapter.addList(list, false);
            popAdapter.setSelect(majoyPos);
        } else if (selectStyle == TYPE_STYLE) {
            List<String> list = new ArrayList<>();
            list.add("全部");
            if (VerificationUtil.noEmpty(typeBeanList)) {
                for (int i = 0; i < typeBeanList.size(); i++) {
                    list.add(typeBeanList.get(i).getName());
                }
            }
            popAdapter.addList(list, false);
            popAdapter.setSelect(typePos);
        }
        // The listener is set again on each call; it reads selectStyle when an item is clicked,
        // not when the listener is set.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mPopWindow.dismiss();
                if (selectStyle == MAJOY_STYLE) {
                    majoyPos = i;
                    popAdapter.setSelect(majoyPos);
                    String str = (String) popAdapter.getItem(i);
                    // A real major is picked: its id goes into sid and both headers show its name
                    // in red without the arrow icon.
                    if (i > 0) {
                        re_major_res.setBackgroundResource(R.drawable.course_select_red_item_shap);
                        tv_major.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                        tv_major.setCompoundDrawables(null, null, null, null);
                        tv_major.setText(str);
                        sid = subBeanList.get(i - 1).getId();
                        tv_fr_majoy_res.setText(str);
                        tv_fr_majoy_res.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                        tv_fr_majoy_res.setCompoundDrawables(null, null, null, null);
                    } else if (i == 0) {
                        sid = null;
                        re_major_res.setBackgroundResource(R.drawable.course_ziyuan_shap);
                        tv_major.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
                        tv_major.setText("专业资源");
                        Drawable drawable = getResources().getDrawable(R.mipmap.xia_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_major.setCompoundDrawables(null, null, drawable, null);
                        tv_fr_majoy_res.setText("专业资源");
                        tv_fr_majoy_res.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
                        Drawable majoydrawable = getResources().getDrawable(R.mipmap.shang_up);
                        majoydrawable.setBounds(0, 0, majoydrawable.getMinimumWidth(), majoydrawable.getMinimumHeight());
                        tv_fr_majoy_res.setCompoundDrawables(null, null, majoydrawable, null);
                    }
                } else if (selectStyle == TYPE_STYLE) {
                    typePos = i;
                    popAdapter.setSelect(typePos);
                    String str = (String) popAdapter.getItem(i);
                    if (i > 0) {
                        // Same index shift as for majors: type position i maps to typeBeanList
                        // index i-1.
                        tid = typeBeanList.get(i - 1).getId();
                        re_type_res.setBackgroundResource(R.drawable.course_select_red_item_shap);
                        tv_type.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                        tv_type.setCompoundDrawables(null, null, null, null);
                        tv_type.setText(str);
                        tv_fr_type_res.setText(str);
                        tv_fr_type_res.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                        tv_fr_type_res.setCompoundDrawables(null, null, null, null);
                    } else if (i == 0) {
                        tid = null;
                        re_type_res.setBackgroundResource(R.drawable.course_ziyuan_shap);
                        tv_type.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
                        tv_type.setText("类型资源");
                        Drawable drawable = getResources().getDrawable(R.mipmap.xia_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_type.setCompoundDrawables(null, null, drawable, null);
                        tv_fr_type_res.setText("类型资源");
                        tv_fr_type_res.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
                        Drawable typedrawable = getResources().getDrawable(R.mipmap.shang_up);
                        typedrawable.setBounds(0, 0, typedrawable.getMinimumWidth(), typedrawable.getMinimumHeight());
                        tv_fr_type_res.setCompoundDrawables(null, null, typedrawable, null);
                    }
                }
                 // Any pick reloads page 1 with an empty keyword, so a previous search term is
                 // dropped.
                 getData(sid,tid,"",1);
            }
        });
    }

    /**
     * 显示或者隐藏搜索条
     */
    private void toggleSearch() {
        // Hiding the panel also closes the soft keyboard, but only when the edit box is attached
        // to a window and so has a token.
        if (ll_search.isShown()) {
            ll_search.setVisibility(View.GONE);
            if(ed_search.getWindowToken()!=null){
                InputMethodManager im= (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(ed_search.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }else {
            ll_search.setVisibility(View.VISIBLE);
            // When the panel opens, the hot-word list is refilled if it is empty and the hot words
            // have been loaded.
            if(VerificationUtil.noEmpty(hotSearchBeanList)&&adapterResourceHot.getCount()==0)
                adapterResourceHot.addList(hotSearchBeanList,false);
        }
    }

    /**
     * Opens a resource's detail screen with the item under the key "bean". Format 1 opens the
     * video screen and any other format the document screen, both with request code 134, which
     * onActivityResult checks.
     */
    @Override
    public void onItemClick(int position) {
        Bundle bundle=new Bundle();
        bundle.putParcelable("bean",adapter.getItem(position));
        if(1==adapter.getItem(position).getFormat()){
            jump(VideoDetailActivity.class,bundle,134);
        }else {
            jump(WordpptDetailActivity.class,bundle,134);
        }
    }

    /**
     * A tapped hot word becomes the search keyword for page 1 under the current filters, and the
     * search panel closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        getData(sid,tid,adapterResourceHot.getItem(position).getTitle(),1);
        toggleSearch();
    }

    /**
     * Pull-to-refresh reloads page 1 with an empty keyword, so a refresh clears any active search.
     */
    @Override
    public void onRefresh() {
        getData(sid, tid, "", 1);
    }

    @Override
    public void onMoreShow() {
        // Load-more asks for the page after the last one that loaded successfully, with the
        // keyword of that page.
        getData(sid, tid, keyword, currPage + 1);
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from a detail screen opened by onItemClick, this shows the refresh indicator,
        // and the second argument asks for the refresh callback, so onRefresh reloads page 1.
        if(134==requestCode){
            mRecyclerView.setRefreshing(true,true);
        }
    }
}
