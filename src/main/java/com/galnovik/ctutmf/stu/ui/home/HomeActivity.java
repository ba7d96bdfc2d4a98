/*
 * Runs the app's main screen: a DrawerLayout whose left menu opens other activities, a content
 * frame that swaps among five tab fragments, and a bottom bar that highlights the active tab. The
 * overridden hooks supply the layout, bind views, wire every click to this activity's onClick, and
 * load data. initData shows the home fragment and asks the server for Rongyun connection info. On
 * success it initialises RongIM, connects with the returned token, and then swaps the SDK's
 * default extension module for MyExtensionModule. onResume refreshes the drawer header from the
 * login data held by Application, and the back key exits only on a second press within two
 * seconds.
 */
package com.galnovik.ctutmf.stu.ui.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.bean.RongyunInfoBean;
import com.galnovik.ctutmf.stu.message.MyExtensionModule;
import com.galnovik.ctutmf.stu.message.UserProvider;
import com.galnovik.ctutmf.stu.ui.accountmanagement.PersonInfoActivity;
import com.galnovik.ctutmf.stu.ui.administrators.HelpActivity;
import com.galnovik.ctutmf.stu.ui.coursebuy.fragment.FragmentExamReferenceDrop;
import com.galnovik.ctutmf.stu.ui.home.fragment.FragmentCourseLearn;
import com.galnovik.ctutmf.stu.ui.home.fragment.FragmentMainpage;
import com.galnovik.ctutmf.stu.ui.home.fragment.FragmentRecommendRead;
import com.galnovik.ctutmf.stu.ui.home.fragment.FragmentTeachingCenter;
import com.galnovik.ctutmf.stu.ui.home.fragment.MenuFragment;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;
import com.galnovik.ctutmf.stu.ui.myresources.MyResourcesActivity;
import com.galnovik.ctutmf.stu.ui.ordermanagement.OrderManagementActivity;
import com.galnovik.ctutmf.stu.ui.point.MyPointActivity;
import com.galnovik.ctutmf.stu.ui.prepay.PrePayActivity;
import com.galnovik.ctutmf.stu.ui.resultquery.ResultQueryActivity;
import com.galnovik.ctutmf.stu.ui.shoppingcart.ShoppingCartActivity;
import com.galnovik.ctutmf.stu.utils.SystemBarTintManager;
import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

public class HomeActivity extends ActivitySupport {


    /**
     * Root drawer layout: its child 0 is the main content that onDrawerSlide shifts, and toggle()
     * opens or closes its START drawer.
     */
    private DrawerLayout lin_home;
    private LinearLayout lin_order_management;        //订单管理
    private LinearLayout lin_my_resourse;           //我的课程
    private LinearLayout lin_advance_charge;        //预付费
    private LinearLayout lin_score_query;           //成绩查询
    private LinearLayout lin_message_ron;           //消息
    private LinearLayout my_points;                 //我的积分
    private LinearLayout lin_shopping_cart;         //购物车
    private LinearLayout application_center;        //应用中心
    private LinearLayout lin_exit;
    private SelectableRoundedImageView img_head;
    private TextView tv_name;
    private TextView tv_number;
    private LinearLayout img_left_menu;
    private RelativeLayout re_per;
    private ImageView img_help;

    //Fragment
    private FragmentMainpage homepage;
    /**
     * The tab fragments are created on first use in onClick and kept in these fields, so each tab
     * reuses one instance on every later visit.
     */
    private FragmentExamReferenceDrop fragmentExamReference;//选课教参
    private FragmentCourseLearn resourceCentre;//我的课程
    private FragmentTeachingCenter teachingCenter;//智能组卷
    private FragmentRecommendRead recommendRead;
    private MenuFragment menuFragment;

    //页面底部切换按钮
    private LinearLayout bt_homepage;
    private LinearLayout bt_selection_teaching;
    private LinearLayout bt_resource_centre;
    private LinearLayout bt_teach_centre;
    private LinearLayout bt_recommend_reading;
    private ImageView imgBtn_homepage;
    private FrameLayout id_content;
    private ImageView img_selection_teaching;
    private ImageView img_resource_centre;
    private ImageView img_teach_centre;
    private TextView tv_homepage;
    private TextView tv_selection_teaching;
    private TextView tv_bt_resource_centre;
    private TextView tv_teach_centre;
    private ImageView img_recommend_reading;
    private TextView tv_recommend_reading;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long mExitTime;

    /**
     * Tab indices passed to switchSelected; each value matches exactly one of its five
     * comparisons, and any other value leaves every tab unhighlighted.
     */
    public static final int HOMEPAGE_POSITION = 0;  //首页
    public static final int SELECT_TEACH_POSITION = 1; //选课教参
    public static final int RESOURCE_CENTER_POSITION = 2; //我的课程
    public static final int TEACHING_CENTER_POSITION = 3; //智能组卷
    public static final int RECOMMEND_READ_POSITION = 4;//推荐阅读
    private SystemBarTintManager tintManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        setTitle("中国大学精准综合平台");
        img_help = (ImageView) findView(R.id.img_help);
        tv_number = (TextView) findView(R.id.tv_number);
        tv_name = (TextView) findView(R.id.tv_name);
        img_head = (SelectableRoundedImageView) findView(R.id.img_head);
        id_content = (FrameLayout) findView(R.id.id_content);
        bt_homepage = (LinearLayout) findView(R.id.bt_homepage);
        bt_selection_teaching = (LinearLayout) findView(R.id.bt_selection_teaching);
        bt_resource_centre = (LinearLayout) findView(R.id.bt_resource_centre);
        bt_teach_centre = (LinearLayout) findView(R.id.bt_teach_centre);
        bt_recommend_reading = (LinearLayout) findView(R.id.bt_recommend_reading);
        imgBtn_homepage = (ImageView) findView(R.id.imgBtn_homepage);
        img_selection_teaching = (ImageView) findView(R.id.img_selection_teaching);
        img_resource_centre = (ImageView) findView(R.id.img_resource_centre);
        img_teach_centre = (ImageView) findView(R.id.img_teach_centre);
        img_recommend_reading = (ImageView) findView(R.id.img_recommend_reading);
        tv_homepage = (TextView) findView(R.id.tv_homepage);
        tv_selection_teaching = (TextView) findView(R.id.tv_selection_teaching);
        tv_bt_resource_centre = (TextView) findView(R.id.tv_bt_resource_centre);
        tv_teach_centre = (TextView) findView(R.id.tv_teach_centre);
        tv_recommend_reading = (TextView) findView(R.id.tv_recommend_reading);
        lin_home = (DrawerLayout) findView(R.id.lin_home);
        lin_order_management = (LinearLayout) findView(R.id.lin_order_management);
        lin_my_resourse = (LinearLayout) findView(R.id.lin_my_resourse);
        lin_advance_charge = (LinearLayout) findView(R.id.lin_advance_charge);
        lin_score_query = (LinearLayout) findView(R.id.lin_score_query);
        lin_message_ron = (LinearLayout) findView(R.id.lin_message_Ron);
        my_points = (LinearLayout) findView(R.id.my_points);
        lin_shopping_cart = (LinearLayout) findView(R.id.lin_shopping_cart);
        application_center = (LinearLayout) findView(R.id.application_center);
        re_per = (RelativeLayout) findView(R.id.re_per);
        img_left_menu = (LinearLayout) findView(R.id.img_left_menu);
        lin_exit = (LinearLayout) findView(R.id.lin_exit);
    }

    @Override
    protected void initListener() {
        // All views share this activity as listener, and onClick tells them apart by view id.
        re_per.setOnClickListener(this);
        bt_homepage.setOnClickListener(this);
        bt_selection_teaching.setOnClickListener(this);
        bt_resource_centre.setOnClickListener(this);
        bt_teach_centre.setOnClickListener(this);
        bt_recommend_reading.setOnClickListener(this);
        lin_order_management.setOnClickListener(this);
        lin_my_resourse.setOnClickListener(this);
        lin_advance_charge.setOnClickListener(this);
        lin_score_query.setOnClickListener(this);
        lin_message_ron.setOnClickListener(this);
        my_points.setOnClickListener(this);
        lin_shopping_cart.setOnClickListener(this);
        application_center.setOnClickListener(this);
        lin_exit.setOnClickListener(this);
        img_help.setOnClickListener(this);
        lin_home.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int status) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Only the drawer tagged "left" moves the content, so a drawer with another tag
                // slides over the page without pushing it.
                if (drawerView.getTag().equals("left")) {
                    //让主页跟着滑动
                    View mContent = lin_home.getChildAt(0);
                    // The content is moved by the same distance the drawer has opened: a 600 px
                    // drawer at slideOffset 0.5 moves the page 300 px right, and at 1.0 it moves
                    // it by the full 600 px.
                    int offset = (int) (drawerView.getWidth() * slideOffset);
                    mContent.setTranslationX(offset);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }
        });

    }

    @Override
    protected void initData() {
        //设置默认的Fragment
        setDefaultFragment();
        // The request is asynchronous, so the home fragment appears without waiting for the chat
        // connection.
        getRongyunInfo();
    }

    //设置默认的fragment为首页
    private void setDefaultFragment() {
        FragmentManager frgManager = getSupportFragmentManager();
        FragmentTransaction ft = frgManager.beginTransaction();
        homepage = new FragmentMainpage();
        // The bottom bar is switched to the home tab before commit, so the highlight matches the
        // fragment the transaction will show.
        ft.replace(R.id.id_content, homepage);
        switchSelected(HOMEPAGE_POSITION);
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        // A transaction is opened for every click; for clicks that launch an activity or the exit
        // dialog, it is committed with no operations.
        FragmentManager frgManager = getSupportFragmentManager();
        FragmentTransaction ft = frgManager.beginTransaction();
        //设置Fragment的动画效果
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.re_per:
                jump(PersonInfoActivity.class);
                break;
            case R.id.img_help:
                jump(HelpActivity.class);
                break;
            case R.id.lin_order_management:
                jump(OrderManagementActivity.class);
                break;
            case R.id.lin_my_resourse:
                jump(MyResourcesActivity.class);
                break;
            case R.id.lin_advance_charge:
                jump(PrePayActivity.class);
                break;
            case R.id.lin_score_query:
                jump(ResultQueryActivity.class);
                break;
            case R.id.lin_message_Ron:
                jump(com.galnovik.ctutmf.stu.ui.message.MyMessageActivity.class);
                break;
            case R.id.my_points:
                jump(MyPointActivity.class);
                break;
            case R.id.lin_shopping_cart:
                jump(ShoppingCartActivity.class);
                break;
            case R.id.lin_exit:
                exitUser();
                break;
            case R.id.bt_homepage:
                // The fragment is created lazily and kept, so returning to this tab replaces the
                // content with the same instance instead of a new one.
                if (homepage == null) {
                    homepage = new FragmentMainpage();
                }
                // replace swaps out whatever fragment is in id_content, but the old fragment's
                // field still holds it for reuse.
                ft.replace(R.id.id_content, homepage);
                switchSelected(HOMEPAGE_POSITION);
                break;
            case R.id.bt_selection_teaching:
                if (fragmentExamReference == null) {
                    fragmentExamReference = new FragmentExamReferenceDrop();
                }
                ft.replace(R.id.id_content, fragmentExamReference);
                switchSelected(SELECT_TEACH_POSITION);
                break;
            case R.id.bt_resource_centre:
                if (resourceCentre == null) {
                    resourceCentre = new FragmentCourseLearn();
                }
                ft.replace(R.id.id_content, resourceCentre);
                switchSelected(RESOURCE_CENTER_POSITION);
                break;
            case R.id.bt_teach_centre:
                if (teachingCenter == null) {
                    teachingCenter = new FragmentTeachingCenter();
                }
                ft.replace(R.id.id_content, teachingCenter);
                switchSelected(TEACHING_CENTER_POSITION);
                break;
            case R.id.bt_recommend_reading:
                if (recommendRead == null) {
                    recommendRead = new FragmentRecommendRead();
                }
                ft.replace(R.id.id_content, recommendRead);
                switchSelected(RECOMMEND_READ_POSITION);
                break;
        }
        ft.commit();
    }

    /**
     * Sets the pressed icon and red label on the tab at position and the normal icon and gray
     * label on the other four; for example, position 2 highlights only the resource-centre icon
     * and text.
     */
    private void switchSelected(int position) {
        imgBtn_homepage.setImageResource((position) == HOMEPAGE_POSITION ? R.mipmap.img_index_press : R.mipmap.img_index);
        img_selection_teaching.setImageResource((position) == SELECT_TEACH_POSITION ? R.mipmap.img_select_teach_press : R.mipmap.img_select_teach);
        img_resource_centre.setImageResource((position) == RESOURCE_CENTER_POSITION ? R.mipmap.img_resore_center_press : R.mipmap.img_resore_center);
        img_teach_centre.setImageResource((position) == TEACHING_CENTER_POSITION ? R.mipmap.img_teach_center_press : R.mipmap.img_teach_center);
        img_recommend_reading.setImageResource((position) == RECOMMEND_READ_POSITION ? R.mipmap.img_recommind_reading_press : R.mipmap.img_recommind_reading);
        tv_homepage.setTextColor(position == HOMEPAGE_POSITION ? ContextCompat.getColor(this, R.color.red) : ContextCompat.getColor(this, R.color.gray));
        tv_selection_teaching.setTextColor(position == SELECT_TEACH_POSITION ? ContextCompat.getColor(this, R.color.red) : ContextCompat.getColor(this, R.color.gray));
        tv_bt_resource_centre.setTextColor(position == RESOURCE_CENTER_POSITION ? ContextCompat.getColor(this, R.color.red) : ContextCompat.getColor(this, R.color.gray));
        tv_teach_centre.setTextColor(position == TEACHING_CENTER_POSITION ? ContextCompat.getColor(this, R.color.red) : ContextCompat.getColor(this, R.color.gray));
        tv_recommend_reading.setTextColor(position == RECOMMEND_READ_POSITION ? ContextCompat.getColor(this, R.color.red) : ContextCompat.getColor(this, R.color.gray));

    }

    /**
     * 获取Rongyun连接的信息
     */
    private void getRongyunInfo() {
        // onFail is empty, so a failed request leaves RongIM uninitialised and unconnected with no
        // retry or message.
        HttpManager.getRongyunInfo(new CallBackData<RongyunInfoBean>() {
            @Override
            public void onSuccess(ResponseBean<RongyunInfoBean> t) {
                // The response is cast to RongyunInfoBean, so the callback relies on the parsed
                // response being that subclass.
                RongyunInfoBean bean = (RongyunInfoBean) t;
                if (bean.getData() != null) {
                    LogUtil.e("getRongyunInfo");
                    // The info is stored on Application before RongIM is set up, so other code can
                    // read it once the connection starts.
                    Application.getInstance().setRongyunInfo(bean.getData());
                    // RongIM is initialised with the server's app key before initConnect, because
                    // connect uses this initialised client.
                    RongIM.init(getApplicationContext(), bean.getData().getApp_key());//初始化
                    initConnect(bean.getData().getRy_token());

                }
            }

            @Override
            public void onFail(String failMsg) {
            }
        });
    }

    /*
    *连接融云服务器
    */
    private void initConnect(String rmToken) {
        // The connection is made only when the current process name equals the package name, which
        // is the main process. If getCurProcessName returns null, the comparison is false and
        // connect is skipped, but the user info provider below is still registered.
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIM.connect(rmToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userid) {
                    // The default extension module is replaced only after a successful connect;
                    // token errors and other errors leave the SDK's default module in place.
                    setMyExtensionModule();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
        RongIM.setUserInfoProvider(new UserProvider(), true);
    }

    //修改融云SDK模块功能
    public void setMyExtensionModule() {
        // Finds the first DefaultExtensionModule in the registered list and replaces it with
        // MyExtensionModule. If the list is null or has no default module, nothing is unregistered
        // or registered.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }


    @Override
    protected void onResume() {
        // The header is reloaded on every resume, so changes made elsewhere, such as in
        // PersonInfoActivity, appear on return. Glide falls back to the default head image both
        // while loading and when loading fails.
        super.onResume();


        //用户头像
        Glide.with(HomeActivity.this)
                .load(Application.getInstance().getmLoginBean().getImg())
                .asBitmap()
                .placeholder(R.mipmap.ic_head_default)
                .error(R.mipmap.ic_head_default)
                .into(img_head);
        VerificationUtil.setViewValue(tv_number, Application.getInstance().getmLoginBean().getNumber());
        //用户名字
        tv_name.setText(VerificationUtil.verifyDefault(Application.getInstance().getmLoginBean().getUsername(), "") + ",你好");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with mExitTime 0, the first press shows the toast and stores the time. A
            // second press 1500 ms later gives a difference of 1500, which is not more than 2000,
            // so the app exits. A press 2500 ms later shows the toast again and restarts the
            // window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                Application.getInstance().exit();
            }
            // Consuming the back key here stops the default handling, so this activity is never
            // simply finished by back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitUser() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("退出用户");
        dialog.setMessage("确认退出当前用户?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the in-memory login, then reads the saved phone before clearSharePre
                // wipes the preferences. LoginActivity still receives the phone in its bundle.
                Application.getInstance().setLoginInfo(null);
                Bundle bundle = new Bundle();
                bundle.putString("phone", SharePreferenceUtils.getValueByString("phone"));
                LogUtil.e(SharePreferenceUtils.getValueByString("phone"));
                SharePreferenceUtils.clearSharePre();
                jump(LoginActivity.class, bundle, true);
            }
        });
        // Cancel only dismisses the dialog, so the login and preferences stay untouched.
        dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }


    /**
     * 获取当前进程名称
     *
     * @param context
     * @return 进程名称
     */
    private String getCurProcessName(Context context) {
        // Finds the name of the process with this pid among the running app processes; returns
        // null if none matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Closes the start drawer when it is visible and not locked open; otherwise opens it unless it
     * is locked closed. For example, a hidden drawer locked closed stays shut, and a visible
     * drawer locked open stays open.
     */
    public void toggle() {
        int drawerLockMode = lin_home.getDrawerLockMode(Gravity.START);
        if (lin_home.isDrawerVisible(Gravity.START) && (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
            lin_home.closeDrawer(Gravity.START);
        } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            lin_home.openDrawer(Gravity.START);
        }
    }

}
