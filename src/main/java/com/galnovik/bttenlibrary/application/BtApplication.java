/*
 * Keeps a process-wide reference to the single Application instance, lets subclasses fill in the
 * configuration and debug flag during onCreate, and tracks every live Activity in creation order
 * through lifecycle callbacks. The activity list feeds getTopActivity and exit. ABaseConfig and
 * HttpGetData reach the instance through getApplication, so it is null until onCreate has run.
 */
package com.galnovik.bttenlibrary.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galnovik.bttenlibrary.base.config.ABaseConfig;

import java.util.LinkedList;

/**
 * 基础Application：保存配置、调试开关和打开的Activity栈
 */
public abstract class BtApplication extends Application {

    /**
     * Set in onCreate, so getApplication returns null before that.
     */
    private static BtApplication mApplication;

    protected ABaseConfig mAbaseConfig;
    protected boolean isDebug;

    /**
     * Activities in the order they were created: added on create and removed on destroy, so the
     * last element is the newest activity still alive.
     */
    private final LinkedList<Activity> activities = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // Subclasses assign mAbaseConfig and isDebug in these two hooks. They run in
        // Application.onCreate, before any activity is created, so later callers of getBaseConfig
        // and isDebug see the values set here.
        setBaseConfig();
        setDebug();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** 设置配置信息 mAbaseConfig */
    protected abstract void setBaseConfig();

    /** 设置调试开关 isDebug */
    protected abstract void setDebug();

    public static BtApplication getApplication() {
        return mApplication;
    }

    public ABaseConfig getBaseConfig() {
        return mAbaseConfig;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /** 最上层（最后打开且未销毁）的Activity，没有时返回null */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    /** 关闭所有Activity并结束进程 */
    public void exit() {
        // Iterates over a copy, so removals made by onActivityDestroyed cannot disturb this loop.
        for (Activity activity : new LinkedList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        // The process is ended right after the finish calls, so the list is cleared by hand rather
        // than left to the destroy callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
