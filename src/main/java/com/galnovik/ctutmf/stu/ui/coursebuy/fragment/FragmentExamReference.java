/*
 * Shows exam reference material as a tabbed pager whose subject tabs are built from types fetched
 * from the server, with a search panel that opens over it. A search, whether typed and submitted
 * or picked from the hot-search list, sets a keyword on the page of the current tab, starts its
 * refresh and closes the panel. Hot-search terms are fetched into searchs and copied into the list
 * adapter when the panel opens while that list is still empty. The subject request drives the
 * loading state, and its failure offers a retry.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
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
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.BookTypeBean;
import com.galnovik.ctutmf.stu.bean.TeachCenterHotSearchBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.fragment.adapter.ExamRefrenceTabAdapter;
import com.galnovik.ctutmf.stu.ui.home.adapter.AdapterTeachCenterHot;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 课程-考试教辅界面。
 */
public class FragmentExamReference extends FragmentSupport {

    // 控件
    private LinearLayout ll_toolbar,
            ll_search_bar,
            ll_search;//搜索框
    private TextView tv_title, tv_cancel;
    private ImageView img_right;

    // tab ViewPage
    private SlidingTabLayout sliding_tabs; //tab
    private ViewPager viewPager;
    /**
     * Null until the type request succeeds and initViewPage creates it; both search handlers read
     * it.
     */
    private ExamRefrenceTabAdapter adapter;
    private EditText ed_search;//搜索控件

    //热门搜索
    private AdapterTeachCenterHot adapterTeachCenterHot;
    private ListView listView;

    //数据
    private LoadManager loadManager;
    /**
     * Null until the hot-search request succeeds; clearBefore resets it at the start of each
     * initData.
     */
    private ArrayList<TeachCenterHotSearchBean.DataBean> searchs;//热门搜索

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exam_referernce, container, false);
        return v;
    }

    @Override
    protected void initView() {
        ll_toolbar = findView(R.id.ll_toolbar);
        tv_title = findView(R.id.tv_title);
        img_right = findView(R.id.img_right);
        sliding_tabs = findView(R.id.sliding_tabs);
        viewPager = findView(R.id.viewPager);
        ll_search = findView(R.id.ll_search);//搜索框的ll
        ll_search_bar = findView(R.id.ll_search_bar);
        ed_search = findView(R.id.ed_search);
        tv_cancel = findView(R.id.tv_cancel);
        listView = findView(R.id.listView);
        // getView() returns the root inflated in onCreateView, so this must run after that view
        // exists.
        loadManager = new LoadManager(getView(), getActivity());//实例化加载管理
    }

    @Override
    protected void initListener() {
        img_right.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // Only the keyboard's search action starts a search; returning false leaves the action
        // unconsumed, so its default handling still runs.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 首先我们的action是 EditorInfo.IME_ACTION_SEARCH
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {

                    int curr = viewPager.getCurrentItem();
                    FragmentExamRefrenceItem fragment = adapter.getFragments(curr);
                    // If no page fragment comes back for the current tab, no search runs and the
                    // typed text is kept, but the panel is still toggled.
                    if (fragment != null) {
                        fragment.setKeyword(getTextView(ed_search));
                        fragment.startRefresh();//按了查询按钮，开始查询
                        ed_search.setText("");//置空
                    }

                    // toggleSearch hides the panel when it is shown and closes the keyboard as
                    // well.
                    toggleSearch();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        initToolbar();//初始化toolbar
        tv_title.setText("考试教辅");
        // Resetting before the requests keeps terms from an earlier initData from being copied
        // into the new list.
        clearBefore();//初始化数据前先清除以前的
        adapterTeachCenterHot = new AdapterTeachCenterHot(getActivity());
        listView.setAdapter(adapterTeachCenterHot);

        // The two requests run independently, and either may return first.
        getHotSearch();//加载热门搜索
        getType();//获取考试教辅的科目类型,并且初始化ViewPage
    }

    /**
     * 初始化toolbar距离
     */
    private void initToolbar() {
        // The casts require the parents to be a RelativeLayout and a LinearLayout; any other
        // parent throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_toolbar.getLayoutParams();
        LinearLayout.LayoutParams params_search = (LinearLayout.LayoutParams) ll_search_bar.getLayoutParams();
        // 4.4才进行此操作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // For a fixed height, a 48 px toolbar under a 24 px status bar grows to 72 px, and the
            // 24 px top padding keeps its content below the status bar.
            int statusBarHeight = DisplayUtil.getStatusBarHeight(getActivity());
            params.height += statusBarHeight;
            params_search.height += statusBarHeight;
            ll_toolbar.setLayoutParams(params);
            ll_search_bar.setLayoutParams(params_search);
            ll_toolbar.setPadding(0, statusBarHeight, 0, 0);//沉浸状态栏
            ll_search_bar.setPadding(0, statusBarHeight, 0, 0);
        }


    }

    /**
     * 获取热门搜索的数据
     */
    private void getHotSearch() {
        HttpManager.getTeachCenterHotSearch(new CallBackData<TeachCenterHotSearchBean>() {
            @Override
            public void onSuccess(ResponseBean<TeachCenterHotSearchBean> t) {
                // Responses that arrive after the fragment has detached, when getActivity() is
                // null, are dropped.
                if (getActivity() != null) {
                    // The response object is itself the bean type, hence the cast.
                    TeachCenterHotSearchBean bean = (TeachCenterHotSearchBean) t;
                    searchs = bean.getData();
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() != null) {
                    // Retries at once, with no delay or count, for as long as the fragment stays
                    // attached.
                    getHotSearch();
                }
            }
        });
    }

    /**
     * 切换搜索框
     */
    private void toggleSearch() {
        // isShown is also false when an ancestor is hidden, and in that case this opens the panel.
        if (ll_search.isShown()) {
            ll_search.setVisibility(View.GONE);
            // 设置输入法关闭
            if (ed_search.getWindowToken() != null) {
                // The window token is null when the field is not attached, and the keyboard is
                // then left alone.
                InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(ed_search.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            ll_search.setVisibility(View.VISIBLE);
            // If hot searches have not arrived yet, the panel opens with an empty list, which is
            // filled on a later open once they have.
            if (VerificationUtil.noEmpty(searchs) && adapterTeachCenterHot.getCount() == 0) {
                adapterTeachCenterHot.addList(searchs, false);//自己不清空
            }
        }

    }

    /**
     * 初始化ViewPage
     */
    private void initViewPage(ArrayList<BookTypeBean.DataBean> types) {
        String[] tabTitles;
        // An 全部 tab with an empty id is put in front of the server's list, which is changed in
        // place: types A and B become 全部, A, B. With no types, 全部 is the only tab.
        if (VerificationUtil.noEmpty(types)) {
            types.add(0, new BookTypeBean.DataBean("", "全部"));
        } else {
            types = new ArrayList<>();
            types.add(new BookTypeBean.DataBean("", "全部"));
        }
        // Titles follow the list order, so tab i shows the title of page i.
        tabTitles = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            tabTitles[i] = types.get(i).getTitle();
        }

        adapter = new ExamRefrenceTabAdapter(getChildFragmentManager(), types);
        viewPager.setAdapter(adapter);

        sliding_tabs.setViewPager(viewPager, tabTitles);//tabLayout关联viewPager

    }

    /**
     * 获取考试教辅的科目类型
     */
    private void getType() {
        HttpManager.getExamRefrenceType(new CallBackData<BookTypeBean>() {
            @Override
            public void onSuccess(ResponseBean<BookTypeBean> t) {
                if (getActivity() != null) {
                    // The loading state ends before the pages are built.
                    loadManager.loadSuccess();
                    BookTypeBean bean = (BookTypeBean) t;
                    initViewPage(bean.getData());//初始化ViewPage
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() != null) {
                    // The failure view shows the message; its retry switches back to the loading
                    // state and sends the request again.
                    loadManager.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadManager.loadding();//加载中
                            getType();//重新请求
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化数据前先清除以前的
     */
    private void clearBefore() {
        searchs = null;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The cancel text and the right icon both toggle the same panel, so one tap opens it
            // and the next closes it.
            case R.id.tv_cancel:
                //取消搜索
                toggleSearch();
                break;
            case R.id.img_right:
                //搜索
                toggleSearch();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Tapping a hot search row searches with the row's name, applied to the page on the
        // current tab.
        int curr = viewPager.getCurrentItem();
        FragmentExamRefrenceItem fragment = adapter.getFragments(curr);
        if (fragment != null) {
            fragment.setKeyword(adapterTeachCenterHot.getItem(position).getName());
            fragment.startRefresh();//按了查询按钮，开始查询
            // The keyword came from the list, so any half-typed text is cleared.
            ed_search.setText("");//置空
        }

        // The panel is toggled even when no page fragment was found.
        toggleSearch();//关闭搜索框
    }

}
