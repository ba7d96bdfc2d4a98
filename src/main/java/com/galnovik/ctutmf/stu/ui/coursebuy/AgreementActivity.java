/*
 * Shows the quick-payment agreement in a WebView. If the Intent carries a non-empty "url" extra,
 * that page is loaded; otherwise a local page is built from the HTML template with
 * AgreementUtils.TEXT_TITLE placed in its body.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.utils.AgreementUtils;

/**
 * 快捷支付服务协议
 */
public class AgreementActivity extends SecondAppNavigationActivity {

    private String HTML = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta name=\"viewport\" content=\"width=device-width,user-scalable=no, minimum-scale=1, initial-scale=1\" /></head><body><replace></body></html>";
    private String REPLACE_TEXT = "<replace>";
    private WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_agreement;
    }

    @Override
    protected void initView() {
        webView = (WebView) findView(R.id.webview);
    }

    @Override
    protected void initListener() {
        // A plain WebViewClient keeps links opened from the page inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        setTitle("快捷支付服务协议");
        setToolBarBack(R.color.red);
        String url = getIntent().getStringExtra("url");
        // 服务端未返回协议地址（如班级订单）时显示本地协议
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, HTML.replace(REPLACE_TEXT, AgreementUtils.TEXT_TITLE), "text/html", "utf-8", null);
        }
    }
}
