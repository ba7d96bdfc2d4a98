/*
 * Stores and reads string values in one private preferences file of the application.
 */
package com.galnovik.bttenlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnovik.bttenlibrary.application.BtApplication;

/**
 * SharedPreferences 存取
 */
public class SharePreferenceUtils {

    private static final String NAME = "bt_share_pre";

    private static SharedPreferences getPreferences() {
        // Needs the application instance to be available, because every call fetches the file
        // through it.
        return BtApplication.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** 没有保存过时返回 "" */
    public static String getValueByString(String key) {
        return getPreferences().getString(key, "");
    }

    /** value 为 null 时删除该项 */
    public static void savePreferences(String key, String value) {
        // commit writes synchronously before returning, and its boolean result is dropped.
        getPreferences().edit().putString(key, value).commit();
    }

    public static void clearSharePre() {
        getPreferences().edit().clear().commit();
    }
}
