/*
 * A WebView that passes link clicks on to registered listeners. addWebViewListener appends to a
 * list, and linkClicked calls every listener in the order added.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内页面用的 WebView：UTF-8、开启 JavaScript 与 DOM 存储；链接点击通知 IWebViewListener
 */
public class BaseWebView extends WebView implements IWebView {
    private List<IWebViewListener> listeners = new ArrayList<>();

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void addWebViewListener(IWebViewListener listener) {
        // There is no duplicate check and no removal, so a listener added twice is called twice
        // and stays for the view's whole life.
        listeners.add(listener);
    }

    @Override
    public void linkClicked(String url) {
        for (IWebViewListener listener : listeners) {
            listener.onLinkClicked(url);
        }
    }
}
