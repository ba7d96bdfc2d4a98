/*
 * Shows a paged list of class book entries, lets the user choose, per book, which students take
 * it, and hands the choices to the order screen; a side menu offers profile, orders, messages,
 * help and logout. initData starts getCheck, which loads page 1 through getData only when the
 * server's student switch is "1". getData replaces the list on page 1 and appends on later pages.
 * onMoreShow and onRefresh re-enter getData, and currPage tracks the last page that loaded.
 * showPopupWindow builds a fresh selection adapter and count label for one book, and onItemClick
 * and the popup's buttons work on that shared state until Complete writes student states back into
 * the main adapter's items. btn_generate reads those states before passing the list on.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.bean.CheckBean;
import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterClassreservation;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterSelectionPeople;
import com.galnovik.ctutmf.stu.ui.administrators.message.RootMessageInfoActivity;
import com.galnovik.ctutmf.stu.ui.administrators.person.RootPersionInfoActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;
import com.galnovik.ctutmf.stu.view.MySlidingMenu;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;

/**
 * 班级预订
 */

public class ActivityClassreservation extends ActivitySupport implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener, RecyclerArrayAdapter.OnMoreListener, RecyclerArrayAdapter.OnNoMoreListener {

    private ImageView img_tool_left;
    private Toolbar toolbar;
    private TextView tv_title;
    private Button btn_generate;
    //刷新控件
    private EasyRecyclerView recyclerView;
    //适配器
    private AdapterClassreservation adapter;
    /**
     * Holds the latest page response and is overwritten on every successful load.
     */
    private ClassReservationBean bean;
    private MySlidingMenu my_slidingmenu;
    private LinearLayout lin_home;
    private LinearLayout ll_main;
    private RelativeLayout re_per;
    private ImageView img_head;
    private TextView tv_name;
    private LinearLayout lly_order;
    private LinearLayout lly_msg;
    private LinearLayout lly_help;
    private LinearLayout lly_out;
    private LinearLayout img_left_menu;
    private PopupWindow popupWindow;
    /**
     * Last page that loaded successfully. It changes only inside getData's onSuccess, so a failed
     * load-more asks for the same next page again.
     */
    private int currPage = 1;
    private View footer;
    /**
     * Recreated on every popup open and null until the first one, so onItemClick only works once a
     * popup has been shown.
     */
    private AdapterSelectionPeople adapterSelectionPeople;
    /**
     * Tracks the popup's select-all toggle. It is reset when the popup opens and on cancel, so
     * each popup starts from "select all".
     */
    private boolean ischeck_all;
    /**
     * Points at the count label of the popup opened most recently; onItemClick and the popup
     * buttons write to it.
     */
    private TextView tv_num;
    /**
     * Its loading state decides how failures appear: a full-page retry during the first load,
     * otherwise a toast.
     */
    private LoadManager load;
    private LinearLayout layout;
    private LinearLayout lin_exit;
    //退出程序计时
    private long mExitTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_classreservation;
    }

    @Override
    protected void initView() {
        img_head = findView(R.id.img_head);
        layout = findView(R.id.layout);
        // Built before any request so getCheck and getData callbacks can switch between loading,
        // empty, fail and success states over this layout.
        load = new LoadManager(layout, this);
        ll_main = findView(R.id.ll_main);
        toolbar = findView(R.id.toolbar);
        tv_title = findView(R.id.tv_tool_title);
        img_tool_left = findView(R.id.img_tool_left);
        btn_generate = findView(R.id.btn_generate);
        recyclerView = findView(R.id.recyclerView);
        my_slidingmenu = (MySlidingMenu) findViewById(R.id.my_slidingmenu);
        lin_home = (LinearLayout) findViewById(R.id.lin_home);
        lly_order = findView(R.id.lly_order);
        tv_name = findView(R.id.tv_name);
        lly_msg = findView(R.id.lly_msg);
        lly_help = findView(R.id.lly_help);
        lly_out = findView(R.id.lly_out);
        re_per = findView(R.id.re_per);
        img_left_menu = (LinearLayout) findViewById(R.id.img_left_menu);
        lin_exit = (LinearLayout) findViewById(R.id.lin_exit);
        adapter = new AdapterClassreservation(this);
        // Inflated without a parent. The adapter uses it as its load-more footer, set in
        // initListener and set again after each full page.
        footer = LayoutInflater.from(this).inflate(R.layout.ad_footer, null);
    }

    @Override
    protected void initListener() {
        btn_generate.setOnClickListener(this);
        recyclerView.setRefreshListener(this);
        img_tool_left.setOnClickListener(this);
        lly_order.setOnClickListener(this);
        lly_out.setOnClickListener(this);
        lly_help.setOnClickListener(this);
        lly_msg.setOnClickListener(this);
        re_per.setOnClickListener(this);
        ll_main.setOnClickListener(this);
        // Taps on book rows only close the side menu. The activity's own onItemClick is wired to
        // the popup adapter instead.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
               my_slidingmenu.closeMenu();
            }
        });

        // Registering this activity as the OnMoreListener makes onMoreShow fire when the footer
        // scrolls into view, which requests the next page.
        adapter.setMore(footer, this);
    }

    @Override
    protected void initData() {
        tv_title.setText("班级预订");
        initToolbar(toolbar);
        // Avatar URL comes from the "img" preference; the default drawable is shown while loading
        // and on failure.
        Glide.with(this).load(SharePreferenceUtils.getValueByString(
                "img")).centerCrop().placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(img_head);
        tv_name.setText(SharePreferenceUtils.getValueByString(
                "usernamestr"));

        img_tool_left.setImageResource(R.mipmap.img_hone_left);
        toolbar.setBackgroundColor(getResources().getColor(R.color.red));
        // Starts the request chain before the list is set up; rows only appear once getCheck's
        // callback calls getData.
        getCheck();
        /**
         * 布局管理器设置
         */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        SpaceDecoration itemDecoration = new SpaceDecoration((int) DensityUtil.dip2px(this, 5));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter); //添加适配器


    }

    /**
     * On KitKat and later the status bar height is added to the toolbar's height and used as its
     * top padding, so the toolbar grows by that amount while its content stays below the status
     * bar.
     */
    private void initToolbar(Toolbar toolbar) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            params.height += statusBarHeight;
            toolbar.setPadding(0, statusBarHeight, 0, 0);

        }
    }

    /**
     * 获取数据
     */
    private void getData(final int page) {
        // Page 1 replaces the list and later pages append to it.
        HttpManager.getBook(page, new CallBackData<ClassReservationBean>() {
            @Override
            public void onSuccess(ResponseBean<ClassReservationBean> response) {
                currPage = page;
                bean = (ClassReservationBean) response;
                currPage = page;
                recyclerView.setRefreshing(false);
                // Only page 1 clears the adapter. An empty first page shows the empty state and
                // returns before loadSuccess, so the footer state is left untouched.
                if (page == 1) {
                    adapter.clear();
                    if (!VerificationUtil.noEmpty(bean.getData())) {
                        load.loadEmpty("暂无数据", R.mipmap.img_error);
                        return;
                    }
                }
                load.loadSuccess();
                adapter.addAll(bean.getData());
                // A page with fewer than 10 items is treated as the last one. For example, 7 items
                // calls stopMore, while exactly 10 sets the footer again, so the next scroll asks
                // for page+1; if that page comes back empty its size 0 stops loading.
                if (VerificationUtil.getSize(bean.getData()) < 10) {
                    adapter.stopMore();
                } else {
                    adapter.setMore(footer, ActivityClassreservation.this);
                }
            }

            @Override
            public void onFail(String failMsg) {

                // While the full-page loader is showing, which is the first load, the failure page
                // offers a retry of the same page. During a refresh or load-more, the spinner
                // stops, the footer pauses so it can be retried, and the message is toasted.
                if (LoadManager.STATE_LOADDING == load.getLoadState()) {
                    load.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load.loadding();
                            getData(page);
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
    protected void onResume() {
        super.onResume();
        // Re-reads the avatar on every resume so a profile change made on another screen appears
        // on return, and copies the URL into the Application.
        Application.getInstance().setImgurl(SharePreferenceUtils.getValueByString("img"));
        Glide.with(this).load(SharePreferenceUtils.getValueByString(
                "img")).centerCrop().placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(img_head);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_main:
                my_slidingmenu.closeMenu();
                break;
            // Requires at least one student with state 1 (set by the popup's Complete) in any
            // loaded book; otherwise it toasts and stays on this screen.
            case R.id.btn_generate:  //点击下个页面确定订单
                Bundle bundle = new Bundle();
                boolean ischeck = false;
                ArrayList<ClassReservationBean.DataBean> list = (ArrayList<ClassReservationBean.DataBean>)
                        adapter.getAllData();
                int num = 0;
                for (int i = 0; i < adapter.getAllData().size(); i++) {
                    for (int j = 0; j < adapter.getAllData().get(i).getStudent_cnt().size(); j++) {
                        if (adapter.getAllData().get(i).getStudent_cnt().get(j).getState() == 1) {
                            ischeck = true;
                            num += j;
                        }
                    }
                }
                if (ischeck == false) {
                    ShowToast.showToast("您还没有选购书籍");
                    return;
                }
                // The whole loaded list goes under "data", including unchosen students and books;
                // ActivityOrderbooks filters it down to state 1.
                bundle.putParcelableArrayList("data", list);
                jump(ActivityOrderbooks.class, bundle, false);
                break;

            case R.id.re_per:
                jump(RootPersionInfoActivity.class);
                break;

            case R.id.lly_order:
                jump(ActivityOrderManagement.class);
                break;

            case R.id.lly_msg:
                jump(RootMessageInfoActivity.class, false);
                break;

            case R.id.lly_help:
                jump(HelpActivity.class, false);
                break;
            case R.id.lly_out:
                exitUser();
                break;
            // Marks the left menu as shown and then toggles it, so a tap opens a closed menu or
            // closes an open one.
            case R.id.img_tool_left:
                my_slidingmenu.isShowLeft(true);
                closeMenu();
                break;


        }
    }

    /**
     * 显示选书人员弹窗
     */
    public void showPopupWindow(final int pos) {
        // A new adapter per popup with this activity as item listener, so taps on students reach
        // onItemClick below.
        adapterSelectionPeople = new AdapterSelectionPeople(this);
        ischeck_all = false;
        adapterSelectionPeople.setOnItemClickListener(this);
        my_slidingmenu.closeMenu();

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_reserve_people, null);
        Button btn_reset = (Button) contentView.findViewById(R.id.btn_reset);
        Button btn_complete = (Button) contentView.findViewById(R.id.btn_complete);
        ImageView img_cancel = (ImageView) contentView.findViewById(R.id.img_cancel);
        tv_num = (TextView) contentView.findViewById(R.id.tv_num);
        EasyRecyclerView recyclerView = (EasyRecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapterSelectionPeople);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        SpaceDecoration itemDecoration = new SpaceDecoration((int) DensityUtil.dip2px(this, 3));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Loads the tapped book's students. The label starts from the book's stored num, which is
        // the count saved by the last Complete.
        adapterSelectionPeople.clear();
        adapterSelectionPeople.addAll(adapter.getItem(pos).getStudent_cnt());
        adapterSelectionPeople.get();
        tv_num.setText("(" + adapter.getItem(pos).getNum() + ")");
        // 取消按钮
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ischeck_all = false;
                popupWindow.dismiss();
            }
        });
        // 全选/取消全选按钮
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between selecting and clearing every student, then shows the adapter's
                // new selected count.
                if (ischeck_all) {
                    adapterSelectionPeople.putAll(false);
                    ischeck_all = false;
                } else {
                    adapterSelectionPeople.putAll(true);
                    ischeck_all = true;
                }
                tv_num.setText("(" + adapterSelectionPeople.getSum() + ")");
            }
        });
        // 完成按钮
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the selection back by index: selected students get state 1 and all others
                // get state 2. btn_generate and the order screen read these states. The stored
                // count and the row display are then refreshed.
                for (int i = 0; i < adapterSelectionPeople.getCount(); i++) {
                    if (adapterSelectionPeople.get(i)) {
                        adapter.getItem(pos).getStudent_cnt().get(i).setState(1);
                    } else {
                        adapter.getItem(pos).getStudent_cnt().get(i).setState(2);
                    }
                }
                adapter.getItem(pos).setNum(adapterSelectionPeople.getSum());
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        // A full-screen popup. Its background drawable and outside-touchable flag let taps outside
        // close it.
        popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // On every dismiss the window alpha is put back to fully opaque.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Shown at the bottom of the window using the content view as the token view.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选书人数点击
     */
    @Override
    public void onItemClick(int position) {
        // Toggles the tapped student in the popup adapter and refreshes the count label and the
        // grid.
        adapterSelectionPeople.put(position);
        tv_num.setText("(" + adapterSelectionPeople.getSum() + ")");
        adapterSelectionPeople.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1, which clears the current list first.
        getData(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms finishes the screen. For example, presses at t
            // and t+1500 ms exit, while t+2500 ms only shows the toast again and restarts the
            // window. Back is always consumed here.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    /**
     * Toggles rather than closes, so calling it with the menu closed opens it.
     */
    public void closeMenu() {
        my_slidingmenu.toggleMenu();
    }

    /**
     * Asks for confirmation before logging out. The neutral button only closes the dialog.
     */
    private void exitUser() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("退出用户");
        dialog.setMessage("确认退出当前用户?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Application.getInstance().setLoginInfo(null);
                Bundle bundle = new Bundle();
                // The phone number is read before clearSharePre wipes preferences, and it is
                // passed to LoginActivity in the bundle so it survives the clear.
                bundle.putString("phone", SharePreferenceUtils.getValueByString(
                        "phone"));
                LogUtil.e(SharePreferenceUtils.getValueByString(
                        "phone"));
                SharePreferenceUtils.clearSharePre();
                jump(LoginActivity.class, bundle, true);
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
     * 没有更多
     */

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * 滑到底下继续加载
     */
    @Override
    public void onMoreShow() {
        // Requests the page after the last successful one; currPage moves forward only when that
        // request succeeds.
        getData(currPage + 1);
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * 判断后台是否允许学生预订
     */
    private void getCheck() {
        // An empty answer shows the empty state and a switch of "1" loads page 1. Any other value
        // shows a "not open" failure with a retry that repeats this check, but only while the
        // loader is still showing.
        HttpManager.getCheck(new CallBackData<CheckBean>() {
            @Override
            public void onSuccess(ResponseBean<CheckBean> response) {
                CheckBean bean = (CheckBean) response;
                if (bean.getData() == null || bean.getData().size() == 0) {
                    load.loadEmpty("暂无数据", R.mipmap.img_error);
                } else {
                    if (bean.getData().get(0).getStudent_switch().equals("1")) {
                        getData(1);
                    } else {
                        if (LoadManager.STATE_LOADDING == load.getLoadState()) {
                            load.loadFail("暂未开放班级预订", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    load.loadding();
                                    getCheck();
                                }
                            });
                        }
                    }
                }

            }

            @Override
            public void onFail(String failMsg) {
                // Failures are shown only while the full-page loader is up; otherwise they pass
                // silently.
                if (LoadManager.STATE_LOADDING == load.getLoadState()) {
                    load.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load.loadding();
                            getCheck();
                        }
                    });
                }
            }
        });
    }


}
