/*
 * Shows the newest message of each of four categories and opens a list screen for the row the user
 * taps. initView binds the rows and summary text views, and initListener sends row taps to
 * onClick. initData sets the toolbar and calls getData, which fills all four summaries from one
 * HttpManager request or shows a retryable failure page through LoadManager. onClick turns the
 * tapped row id into a type constant. jumpItem puts that type and a matching title into a Bundle
 * under the "title" and "type" keys, which SystemMessageActivity reads.
 */
package com.galnovik.ctutmf.stu.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.MyMsgBean;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.message.adapter.AdapterDealer;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * 我的 消息通知
 */
public class MyMessageActivity extends SecondAppNavigationActivity {

    protected static final String TAG = "Activity";

    private EasyRecyclerView recyclerView;
    private AdapterDealer mAdapter;
    private View head;
    private TextView tv_sys_msg;
    private TextView tv_teach_recommend;
    private TextView tv_school_notify;
    private TextView tv_personalise;

    private RelativeLayout re_system_message;
    private LoadManager loadManager;
    /**
     * Tappable category rows. initListener hooks each one to onClick, which maps it to exactly one
     * message type.
     */
    private LinearLayout systemmessage;
    private LinearLayout officelayout;
    private LinearLayout school_notify;
    private LinearLayout personal_choose;

    /**
     * 系统消息, 学校通知, 个性化推荐, 教师推荐
     */
    private static final int TYPE_SCHOOL_MESSAGE = 1;
    private static final int TYPE_TEACHER_MESSAGE = 2;
    private static final int TYPE_GXHTJ_MESSAGE = 3;
    /**
     * These values go out as the "type" extra. SystemMessageActivity also sends the type as a
     * string in its list and delete requests. 4 is that screen's default when the extra is
     * missing, so an intent without a type lists system messages.
     */
    private static final int TYPE_SYSTEM_MESSAGE = 4;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.recyclerView);
        systemmessage = (LinearLayout) findViewById(R.id.systemmessage);
        officelayout = (LinearLayout) findViewById(R.id.officelayout);
        school_notify = (LinearLayout) findViewById(R.id.school_notify);
        personal_choose = (LinearLayout) findViewById(R.id.personal_choose);
        // 消息通知模块
        tv_sys_msg = findView(R.id.tv_sys_msg);
        tv_teach_recommend = findView(R.id.tv_teach_recommend);
        tv_school_notify = findView(R.id.tv_school_notify);
        // The LoadManager created below is given the root of these views, so its loading, failure
        // and retry states cover the whole screen.
        tv_personalise = findView(R.id.tv_personalise);

        /**
         * 初始化提示信息
         */
        loadManager = new LoadManager(tv_sys_msg.getRootView(), this);
    }

    @Override
    protected void initListener() {

        systemmessage.setOnClickListener(this);
        officelayout.setOnClickListener(this);
        school_notify.setOnClickListener(this);
        personal_choose.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("消息通知");
        setToolBarBack(R.color.red);
        getData();
    }

    /**
     * Fetches the newest item of all four categories in one request. On success it clears the
     * loading state and fills every summary. On failure it shows the error with a retry action
     * that calls this method again.
     */
    private void getData() {
        /**
         * 加载各类消息的最新一条
         */
        HttpManager.getFistMsg(new CallBackData<MyMsgBean>() {
            @Override
            public void onSuccess(ResponseBean<MyMsgBean> t) {
                loadManager.loadSuccess();
                // The response object itself is cast to MyMsgBean. Each summary is then set
                // through VerificationUtil with "暂无" as its fallback text.
                MyMsgBean bean = (MyMsgBean) t;
                VerificationUtil.setViewValue(tv_sys_msg, bean.getSys_news(), "暂无");
                VerificationUtil.setViewValue(tv_teach_recommend, bean.getTeacher_news(), "暂无");
                VerificationUtil.setViewValue(tv_school_notify, bean.getSchool_news(), "暂无");
                VerificationUtil.setViewValue(tv_personalise, bean.getStyle_news(), "暂无");
            }

            @Override
            public void onFail(String failMsg) {
                loadManager.loadFail(failMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Putting the page back into the loading state before the new request lets
                        // the loadSuccess call in onSuccess clear it again.
                        loadManager.loadding();
                        getData();
                    }
                });
            }
        });
    }

    /**
     * 跳转条目  打开具体子活动
     *
     */
    private void jumpItem(int type) {
        // The bundle is still sent if no branch matches, but every caller in this class passes one
        // of the four constants.
        Bundle bundle = new Bundle();

        // 系统消息
        if (type == TYPE_SYSTEM_MESSAGE) {
            bundle.putString("title", "系统消息");
            bundle.putInt("type", TYPE_SYSTEM_MESSAGE);
        }

        // 学校通知
        else if (type == TYPE_SCHOOL_MESSAGE) {
            bundle.putString("title", "学校通知");
            bundle.putInt("type", TYPE_SCHOOL_MESSAGE);
        }

        // 教师推荐
        else if (type == TYPE_TEACHER_MESSAGE) {
            bundle.putString("title", "教师推荐");
            bundle.putInt("type", TYPE_TEACHER_MESSAGE);


        }

        // 个性化推荐
        else if (type == TYPE_GXHTJ_MESSAGE) {
            bundle.putString("title", "个性化推荐");
            bundle.putInt("type", TYPE_GXHTJ_MESSAGE);
        }

        // The title and type put here are read back in SystemMessageActivity.initData as the
        // screen title and the category to query.
        jump(SystemMessageActivity.class, bundle, false);

    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first. Only the four registered rows fall into the
        // switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.systemmessage:
                jumpItem(TYPE_SYSTEM_MESSAGE);
                break;
            case R.id.officelayout:
                // The officelayout row opens the teacher recommendation category.
                jumpItem(TYPE_TEACHER_MESSAGE);
                break;
            case R.id.school_notify:
                jumpItem(TYPE_SCHOOL_MESSAGE);
                break;
            case R.id.personal_choose:
                jumpItem(TYPE_GXHTJ_MESSAGE);
                break;
            default:
                break;
        }
    }
}
