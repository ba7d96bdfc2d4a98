/*
 * Small helpers: two-decimal number formatting, whitespace stripping, RSA encryption to Base64
 * through RSAUtils, opening a file in another app through a FileProvider, and sizing a ListView to
 * all its rows.
 */
package com.galnovik.ctutmf.stu.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galnovik.bttenlibrary.util.ShowToast;

import java.io.File;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 保留两位小数（四舍五入），如 12.5 → "12.50"
     */
    public static String m2(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 2.345 rounds to "2.35"; new
        // BigDecimal(2.345) would hold 2.34499… and give "2.34".
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 去掉空格、制表符、回车和换行；null 返回空串
     */
    public static String replaceBlank(String str) {
        // \\s also matches form feed and vertical tab.
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    /**
     * 用支付服务器下发的公钥（Base64 的 X.509 公钥）做 RSA/ECB/PKCS1 加密，结果为 Base64；失败返回空串
     */
    public static String getRSAStr(String publicKey, String data) {
        try {
            // A null data or an unparsable key throws here and ends in the catch, so callers get
            // an empty string instead of an exception.
            byte[] encrypted = RSAUtils.encryptData(data.getBytes("UTF-8"), RSAUtils.loadPublicKey(publicKey));
            return Base64Utils.encode(encrypted);
        } catch (Exception e) {
            Log.e("Utils", "RSA encrypt failed", e);
            return "";
        }
    }

    /**
     * 用系统中能打开该类型的应用打开文件
     */
    public static void openFile(Context context, File file) {
        String name = file.getName();
        // A name without a dot gives lastIndexOf -1, so the whole name is looked up as the
        // extension.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // The authority must match a FileProvider declared as packageName + ".fileprovider",
        // otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // NEW_TASK lets a non-Activity context start the viewer; the read grant lets the receiving
        // app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ShowToast.showToast(context, "没有可以打开该文件的应用");
        }
    }

    /**
     * 按全部行的高度设置 ListView 的高度（放在 ScrollView 中时使用）
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, Context context) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before the first layout getWidth is 0, so the screen width stands in for measuring rows.
        int width = listView.getWidth() > 0 ? listView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 100px with a 2px divider give 300 + 2×2 = 304.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
