/*
 * Reads the status bar height from a system dimension resource and the metrics of the default
 * display.
 */
package com.galnovik.bttenlibrary.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕信息
 */
public class DisplayUtil {

    /** 状态栏高度（px），取不到时为0 */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier yields 0 when the system has no such dimension, so the method returns 0 in
        // that case.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static DisplayMetrics getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
