/*
 * Shows short toasts through the application context, or a positioned toast that is cancelled
 * after a chosen delay.
 */
package com.galnovik.bttenlibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galnovik.bttenlibrary.application.BtApplication;

/**
 * Toast 提示
 */
public class ShowToast {

    /** 使用 Application 的 Context */
    public static void showToast(String msg) {
        showToast(BtApplication.getApplication(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param duration 显示时长（毫秒）
     * @param gravity  位置，如 Gravity.CENTER
     */
    public static void showToastCustom(Context context, String msg, int duration, int gravity) {
        // Starting from the long length lets the delayed cancel below set any shorter display
        // time. A delay longer than the long length has no effect.
        final Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        // Both offsets are zero, so gravity alone sets the position.
        toast.setGravity(gravity, 0, 0);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
