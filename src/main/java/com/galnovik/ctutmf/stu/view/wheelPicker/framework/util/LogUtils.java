package com.galnovik.ctutmf.stu.view.wheelPicker.framework.util;

import android.util.Log;

import com.galnovik.ctutmf.stu.view.wheelPicker.framework.AppConfig;

/**
 * 选择器调试日志，由 AppConfig.DEBUG_ENABLE 控制
 */
public class LogUtils {

    public static void debug(String message) {
        if (AppConfig.DEBUG_ENABLE) {
            Log.d(AppConfig.DEBUG_TAG, message);
        }
    }
}
