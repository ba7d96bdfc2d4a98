/*
 * Shows the admin message hub: four category rows, each labelled with a summary text that is
 * fetched from HttpManager.adminFirstMessage. Tapping a row calls jumpItem, which opens
 * RootSystemMessageActivity with a title and an integer type that identify the category.
 * LoadManager covers the whole window while the summary loads, and it offers a retry when the
 * request fails.
 */
package com.galnovik.ctutmf.stu.ui.administrators.message;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.AdminMessageFirstBean;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;

/**
 * 根系统消息
 */
public class RootMessageInfoActivity extends AppNavigationActivity {

    /**
     * These are the four clickable category rows. Each is routed through onClick to one type
     * constant.
     */
    private RelativeLayout rela_system_message, rela_teach_tj, rela_school_tz, rela_gxh_tz;
    private LoadManager load;

    /**
     * Summary texts, one for each category row, filled in from the response.
     */
    private TextView tv_system_message, tv_teacher_message, tv_school_message,tv_gxh_message;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_root_message;
    }

    @Override
    protected void initView() {
        rela_system_message = (RelativeLayout) findViewById(R.id.rela_system_message);
        rela_teach_tj = (RelativeLayout) findViewById(R.id.rela_teach_tj);
        rela_school_tz = (RelativeLayout) findViewById(R.id.rela_school_tz);
        tv_system_message = (TextView) findViewById(R.id.tv_system_message);
        tv_teacher_message = (TextView) findViewById(R.id.tv_teacher_message);
        tv_school_message = (TextView) findViewById(R.id.tv_school_message);
        tv_gxh_message=(TextView)findViewById(R.id.tv_gxh_message);
        rela_gxh_tz=(RelativeLayout)findViewById(R.id.rela_gxh_tz);
    }

    @Override
    protected void initListener() {
        rela_system_message.setOnClickListener(this);
        rela_teach_tj.setOnClickListener(this);
        rela_school_tz.setOnClickListener(this);
        rela_gxh_tz.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("消息通知");
        setToolBarBack(R.color.red);
        // The LoadManager is built on the root of the view tree that holds the toolbar, so its
        // loading, failure and retry states cover the whole screen.
        load = new LoadManager(getToolbar().getRootView(), this);
        getData();
    }

    /**
     * 根系统 首页消息
     */
    private void getData() {
        HttpManager.adminFirstMessage(new CallBackData<AdminMessageFirstBean>() {
            @Override
            public void onSuccess(ResponseBean<AdminMessageFirstBean> t) {
                load.loadSuccess();
                final AdminMessageFirstBean bean = (AdminMessageFirstBean) t;
                // Each field is written with 暂无 supplied as the fallback text, for categories that
                // have no current message.
                VerificationUtil.setViewValue(tv_system_message, bean.getSys_news(), "暂无");
                VerificationUtil.setViewValue(tv_teacher_message, bean.getTeacher_news(), "暂无");
                VerificationUtil.setViewValue(tv_school_message, bean.getOffice_news(), "暂无");
                VerificationUtil.setViewValue(tv_gxh_message, bean.getStyle_news(), "暂无");


            }

            @Override
            public void onFail(String failMsg) {
                // The retry resets the screen to loading and then repeats the same request. It can
                // be used again after each further failure.
                load.loadFail(failMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        load.loadding();
                        getData();
                    }
                });

            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, so any views it handles itself still work. Then the
        // four category rows are matched by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rela_system_message:
                //系统消息
                jumpItem(TYPE_SYSTEM_MESSAGE);

                break;
            case R.id.rela_teach_tj:
                //教学消息
                jumpItem(TYPE_TEACHER_MESSAGE);

                break;
            case R.id.rela_school_tz:
                //学校通知
                jumpItem(TYPE_SCHOOL_MESSAGE);
                break;
            case R.id.rela_gxh_tz:
                //个性化消息
                jumpItem(TYPE_GXHTJ_MESSAGE);
                break;
        }
    }

    /**
     * Turns a type constant into the extras for the list screen: a display title and the same type
     * under "type". A value that matches none of the four constants would open the screen with an
     * empty bundle, but every caller here passes one of them.
     */
    private void jumpItem(final int type) {
        Bundle bundle = new Bundle();
        if (type == TYPE_SYSTEM_MESSAGE) {
            bundle.putString("title", "系统消息");
            bundle.putInt("type", TYPE_SYSTEM_MESSAGE);

        } else if (type == TYPE_SCHOOL_MESSAGE) {
            bundle.putString("title", "学校消息");
            bundle.putInt("type", TYPE_SCHOOL_MESSAGE);
        } else if (type == TYPE_TEACHER_MESSAGE) {
            bundle.putString("title", "教师消息");
            bundle.putInt("type", TYPE_TEACHER_MESSAGE);
        } else if (type==TYPE_GXHTJ_MESSAGE){
            bundle.putString("title", "个性化消息");
            bundle.putInt("type", TYPE_GXHTJ_MESSAGE);
        }
        jump(RootSystemMessageActivity.class, bundle, false);
    }


    /**
     * These are the category type values sent under "type" to the list screen.
     */
    private static final int TYPE_SYSTEM_MESSAGE = 4;//系统消息
    private static final int TYPE_TEACHER_MESSAGE = 2;//教师消息
    private static final int TYPE_SCHOOL_MESSAGE = 1;//学校消息
    private static final int TYPE_GXHTJ_MESSAGE=3;//个性化消息
}
