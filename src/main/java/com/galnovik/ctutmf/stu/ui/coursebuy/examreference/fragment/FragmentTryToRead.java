/*
 * Shows the trial-reading content of a book from the parcelable "bean" argument, either as HTML in
 * a WebView when ishtml is 1 or as plain text in a ScrollView. Before HTML is loaded, each opening
 * a tag has its javascript:void(...) href rewritten to the value of its data-jiaocai attribute,
 * and the result is placed into a fixed page template. Link taps inside the WebView are handled in
 * shouldOverrideUrlLoading.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.TeachCenterDetailsBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.BaseWebView;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentTryToRead extends FragmentSupport {
    private BaseWebView webView;

    private String HTML = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta name=\"viewport\" content=\"width=device-width,user-scalable=no, minimum-scale=1, initial-scale=1\" /></head><body><replace></body></html>";
    private String REPLACE_TEXT = "<replace>";
    /**
     * Format of the href that gets rewritten; %1$s takes the data-jiaocai value.
     */
    private String HREF_CONTENT = "javascript:void(%1$s);";
    private String DATA_CONTENT = "data-jiaocai=";
    private ScrollView scroolview;
    private TextView tv_content;
    private int ishtml;

    public FragmentTryToRead() {
    }

    public FragmentTryToRead(int ishtml) {
        this.ishtml = ishtml;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // ishtml is restored here, before the view is built, with the field's current value as
            // the fallback.
            ishtml = savedInstanceState.getInt("ishtml", ishtml);
        }
        View v = inflater.inflate(R.layout.fragment_book_try_read,container,false);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ishtml", ishtml);
    }

    @Override
    protected void initView() {
        tv_content = findView( R.id.tv_content);
        webView = (BaseWebView) findView(R.id.webview);
        scroolview = (ScrollView) findView(R.id.scroolview);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        bindData((TeachCenterDetailsBean.DataBean)getArguments().getParcelable("bean"));
        ((BookDetailActivity)getActivity()).toggleToTop(false);
    }

    private void bindData(TeachCenterDetailsBean.DataBean bean){
        if (bean!=null){
            // The first branch picks the view by ishtml. The empty-content check below can then
            // override it and force the text view.
            if (ishtml == 1){
                webView.setVisibility(View.VISIBLE);
                scroolview.setVisibility(View.GONE);
                initWebView();
            }else {
                webView.setVisibility(View.GONE);
                scroolview.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContent())){
                webView.setVisibility(View.GONE);
                scroolview.setVisibility(View.VISIBLE);
                tv_content.setText(Html.fromHtml("暂无"));
            }else {
                if (ishtml == 1){
                    // trim drops leading and trailing whitespace from the rewritten body before it
                    // fills the template. The page is loaded with a null base URL and UTF-8,
                    // matching the template's meta tag.
                    String content = HTML.replace(REPLACE_TEXT, replaceAHref(bean.getContent()).trim());
                    webView.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
                }else {
                    tv_content.setText(bean.getContent());
                }
            }
        }
    }

    /**
     * 替换 默认的Href
     */
    private String replaceAHref(String content) {
        String rs = content;
        String patternStrs = "<a[^>]*>";
        Pattern p = Pattern.compile(patternStrs);
        StringBuilder sb = new StringBuilder(content);
        Matcher m = p.matcher(sb);
        // After each match the consumed prefix is deleted from sb and a fresh matcher starts on
        // what is left, so the next find begins after the tag just handled. Replacements go into
        // rs, a separate string, so the deletions from sb never touch the result.
        while (m.find()) {

            String valueName = m.group(0);
            String afterValueName = getAData(valueName);
            // String.replace rewrites every identical copy of this tag at once, so a later
            // identical match finds nothing left to replace.
            if (rs.contains(valueName)) {
                rs = rs.replace(valueName, afterValueName);
            }
            sb.delete(0, m.end(0));
            m = p.matcher(sb);
        }

        return rs;
    }

    /**
     * 根据A标签内容返回一个值，作为替代
     */
    private String getAData(String aContent) {
        String rs = aContent;
        String subStr = DATA_CONTENT + "\"";

        if (aContent.contains(subStr)) {
            // Example: for a tag with href="javascript:void(12);" and data-jiaocai="12", dataPart
            // becomes 12, href becomes javascript:void(12);, and the tag's href turns into "12".
            // If there is no closing quote, or the tag lacks that exact href, the tag is returned
            // unchanged.
            String dataPart = aContent.substring(aContent.indexOf(subStr) + subStr.length());

            if (dataPart.contains("\"")) {
                dataPart = dataPart.substring(0, dataPart.indexOf("\""));
                String href = String.format(HREF_CONTENT, dataPart);

                if (aContent.contains(href)) {
                    rs = aContent.replace(href, dataPart);
                }
            }
        }

        return rs;
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // setLayerType exists only from API level 11, which is why the check is there; from that
        // level on the view uses a software layer.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Returning true stops the WebView's own navigation. URLs containing "http" are
               // loaded into the same view by hand, and all other URLs are dropped.
               if (url.contains("http")){
                   webView.loadUrl(url);
               }

                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }
}
