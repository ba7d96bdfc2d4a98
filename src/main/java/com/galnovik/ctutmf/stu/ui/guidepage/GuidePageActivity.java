/*
 * Shows the guide screen and, on Android 6.0 and later, first asks for phone-state and
 * external-storage permissions. Once all three are held, init reads a flag from the "guide"
 * preferences. If the flag is set, it jumps to LoginActivity. Otherwise it stores the flag so the
 * next launch skips the guide. Refusing any permission makes the whole app exit through
 * Application.getInstance().exit(). The login button opens LoginActivity at any time.
 */
package com.galnovik.ctutmf.stu.ui.guidepage;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuidePageActivity extends ActivitySupport {

    /**
     * 权限申请的请求码
     */
    public static final int GetCode_Permission = 100;
    private TextView tv_login;

    @Override
    protected int getLayoutResId() {
        return R.layout.guidepage_layout;
    }

    @Override
    protected void initView() {
        tv_login = findView(R.id.tv_login);
    }

    @Override
    protected void initListener() {
        tv_login.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        checkPermission();
    }

    /**
     * 判断是否已经显示过引导页
     * 1.True : 跳转到登录界面
     * 2.False  :记录已显示过引导页
     */
    private void init() {
        // Key isFirstGuide holds true once the guide has been shown at least once.
        SharedPreferences sp = getSharedPreferences("guide", MODE_PRIVATE);
        //获得Editor 实例
        SharedPreferences.Editor edit = sp.edit();
        //取得相应的值，如果没有该值。说明还未写入，默认值为false;
        Boolean isFirstGuide = sp.getBoolean("isFirstGuide", false);
        // On the first launch the default false is read, true is stored, and the screen stays
        // open; every later launch goes straight to LoginActivity.
        if (isFirstGuide != null && isFirstGuide) {
            jump(LoginActivity.class, true);
        } else {
            //写入值
            edit.putBoolean("isFirstGuide", true);
            //提交
            edit.commit();
        }
    }

    private void checkPermission() {
        // Collects only the permissions not yet granted, so the system dialog asks just for those.
        List<String> permissionsList = new ArrayList<>();
        // Runtime permission checks start at API 23; on older versions permissions are granted at
        // install, so init runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // An empty list means all three permissions are already held.
            if (permissionsList.size() != 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        GetCode_Permission);
            } else {
                //已经有权限
                init();
                LogUtil.e("/已经不是第一次,已经有权限", "permissionsList.size()==0");
            }
        } else {
            //兼容版本
            init();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login:
                jump(LoginActivity.class, true);
                break;
        }
    }

    //运行申请权限回调
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == GetCode_Permission) {
            // Re-checks all three permissions instead of reading grantResults, so a partial grant
            // also ends in exit. An empty grantResults from a cancelled request exits too.
            if (grantResults.length > 0 && checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                init();
            } else {
                Application.getInstance().exit();
            }

        }
    }

}
