/*
 * Declares a web view wrapper that loads URLs and reports link clicks to registered
 * IWebViewListener instances.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy;

/**
 * 适配webView
 */
public interface IWebView {
    public interface IWebViewListener {
        public void onLinkClicked(String url);
    }

    public void loadUrl(String url);

    public void addWebViewListener(IWebViewListener listener);

    public void linkClicked(String url);
}
