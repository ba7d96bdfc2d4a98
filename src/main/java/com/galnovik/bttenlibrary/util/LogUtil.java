/*
 * Writes error logs only while an application instance exists and that instance reports debug
 * mode.
 */
package com.galnovik.bttenlibrary.util;

import android.util.Log;

import com.galnovik.bttenlibrary.application.BtApplication;

/**
 * 日志：只在调试模式下输出
 */
public class LogUtil {

    private static final String TAG = "bttenlibrary";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        BtApplication app = BtApplication.getApplication();
        if (app != null && app.isDebug()) {
            // String.valueOf lets a null tag or message print as the text null.
            Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }
}
