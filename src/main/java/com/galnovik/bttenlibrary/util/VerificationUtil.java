/*
 * Checks strings, text views, collections and maps for emptiness and shows a toast for the first
 * empty required field. It also fills text views with a default when the value is empty.
 */
package com.galnovik.bttenlibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Collection;
import java.util.Map;

/**
 * 判空、校验与赋值工具
 */
public class VerificationUtil {

    /** 字符串去掉首尾空格后不为空 */
    public static boolean validator(String value) {
        // Text made only of whitespace counts as empty, e.g. "  " returns false.
        return value != null && value.trim().length() > 0;
    }

    /** TextView/EditText 的文字不为空 */
    public static boolean validator(TextView view) {
        // A null view counts as empty.
        return view != null && validator(view.getText().toString());
    }

    /** 为空时提示 msg */
    public static boolean validator(Context context, String value, String msg) {
        if (!validator(value)) {
            ShowToast.showToast(context, msg);
            return false;
        }
        return true;
    }

    public static boolean validator(Context context, TextView view, String msg) {
        // A null view passes null on, so the check fails and the message is shown.
        return validator(context, view == null ? null : view.getText().toString(), msg);
    }

    /** 依次校验，遇到第一个为空的提示对应的 msg 并返回 false */
    public static boolean requiredFieldValidator(Context context, View[] views, String[] msgs) {
        // views and msgs are parallel arrays. Each view must be a TextView, and msgs needs at
        // least as many entries as views. Checking stops at the first failure, so at most one
        // toast appears.
        for (int i = 0; i < views.length; i++) {
            if (!validator(context, (TextView) views[i], msgs[i])) {
                return false;
            }
        }
        return true;
    }

    public static boolean requiredFieldValidator(Context context, String[] values, String[] msgs) {
        for (int i = 0; i < values.length; i++) {
            if (!validator(context, values[i], msgs[i])) {
                return false;
            }
        }
        return true;
    }

    /** 对象不为空：字符串非空白，集合/Map非空，TextView有文字，其它对象非null */
    public static boolean noEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CharSequence) {
            return validator(obj.toString());
        }
        if (obj instanceof Collection) {
            return !((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return !((Map<?, ?>) obj).isEmpty();
        }
        // Text views are judged by their trimmed text.
        if (obj instanceof TextView) {
            return validator((TextView) obj);
        }
        // Any other non-null object counts as filled, e.g. an Integer 0.
        return true;
    }

    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** value 为空时返回 def */
    public static String verifyDefault(String value, String def) {
        // Unlike validator, isEmpty does not trim, so "  " is kept rather than replaced by def.
        return TextUtils.isEmpty(value) ? def : value;
    }

    public static void setViewValue(TextView view, String value) {
        setViewValue(view, value, "");
    }

    /** value 为空时显示 def */
    public static void setViewValue(TextView view, String value, String def) {
        if (view != null) {
            view.setText(verifyDefault(value, def));
        }
    }
}
