/*
 * Shows one recommended-reading article, fetched by the id in the activity_str extra. On success,
 * bindData fills the title, time and source/author lines and loads the article HTML into the
 * WebView. Before loading, opening a tags whose javascript:void(id) link matches their
 * data-jiaocai id are rewritten to a URL ending in ?id. The WebViewClient turns clicks on those
 * URLs into BookDetailActivity launches with that id. The WebView follows the activity's resume,
 * pause and destroy.
 */
package com.galnovik.ctutmf.stu.ui.read;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.RecommedReadBookBean;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecommendReadActivity extends AppNavigationActivity {

    private TextView tv_content_title;
    private TextView tv_time;
    private TextView tv_from_author;

    private WebView webView;
    private String HTML = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
            "<meta name=\"viewport\" content=\"width=device-width,user-scalable=no, minimum-scale=1, initial-scale=1\" />" +
            "</head><body>" +
            "<replace>" +
            "</body></html>";
    private String REPLACE_TEXT = "<replace>";
    private LoadManager loadManager;

    /**
     * Link text an article uses for a textbook; %1$s is filled with the id read from the
     * data-jiaocai attribute.
     */
    private String HREF_CONTENT = "javascript:void(%1$s)";
    private String DATA_CONTENT = "data-jiaocai=";
    /**
     * Prefix that replaces a matched javascript link; the textbook id is appended after the ?,
     * which shouldOverrideUrlLoading later splits on.
     */
    private String REPLACE_HREF_CONTENT = "http://http://test.example/?";

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_recommend_read;
    }

    @Override
    protected void initView() {
        setTitle("推荐阅读");

        tv_content_title = findView(R.id.tv_content_title);
        tv_time = findView(R.id.tv_time);
        tv_from_author = findView(R.id.tv_from_author);
        webView = findView(R.id.webView);

        loadManager = new LoadManager(webView.getRootView(), this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        setToolbarBackgroundColor(getResources().getColor(R.color.red));
        initWebView();

        //加载数据
        getData(getIntent().getStringExtra("activity_str"));
    }

    /**
     * 初始化webview控件
     */
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);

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
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url", url);
                try {
                    // 链接中"?"后的部分为教材id
                    String[] urls = url.split("[?]");
                    jump(BookDetailActivity.class, urls[1]);

                } catch (Exception e) {
                    webView.loadUrl(url);
                }
                // Returning true tells the WebView the load was handled here, so it does not
                // navigate on its own.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 加载推荐阅读详情数据
     *
     * @param readId 数据id
     */
    private void getData(final String readId) {
        HttpManager.getRecommendReadDetails(readId, new CallBackData<RecommedReadBookBean>() {
            @Override
            public void onSuccess(ResponseBean<RecommedReadBookBean> t) {
                RecommedReadBookBean bean = (RecommedReadBookBean) t;
                loadManager.loadSuccess();
                bindData(bean.getData());
            }

            @Override
            public void onFail(String failMsg) {
                // The retry click shows the loading state again and repeats the request with the
                // same id.
                loadManager.loadFail(failMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadManager.loadding();
                        getData(readId);
                    }
                });
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param dataBean 数据
     */
    private void bindData(RecommedReadBookBean.DataBean dataBean) {
        if (dataBean != null) {

            VerificationUtil.setViewValue(tv_content_title, dataBean.getTitle());
            VerificationUtil.setViewValue(tv_time, dataBean.getCreate_time());
            tv_from_author.setText(String.format(getString(R.string.ac_recommend_read_from_author),
                    VerificationUtil.verifyDefault(dataBean.getOriginal(), ""),
                    VerificationUtil.verifyDefault(dataBean.getAuthor(), "")));

            if (VerificationUtil.validator(dataBean.getContent())) {
                String content = HTML.replace(REPLACE_TEXT, replaceAHref(dataBean.getContent()).trim());
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            } else {
                webView.loadDataWithBaseURL(null, HTML, "text/html", "utf-8", null);
            }
        }
    }

    /***
     * 替换html文本中所有a标签的链接
     *
     * @param content html文本
     * @return 替换后的html文本
     */
    private String replaceAHref(String content) {
        String optionStr = content;
        String patternStrs = "<a[^>]*>";
        Pattern p = Pattern.compile(patternStrs);
        StringBuilder sb = new StringBuilder(optionStr);

        Matcher m = p.matcher(sb);
        while (m.find()) {
            String valueName = m.group(0);

            String afterValueName = getAData(valueName);
            if (optionStr.contains(valueName)) {
                // String.replace rewrites every identical tag at once, so a later duplicate of
                // that tag is no longer found in optionStr and is skipped, unless the rewrite left
                // it unchanged.
                optionStr = optionStr.replace(valueName, afterValueName);
            }

            // Cutting the builder up to the end of the match and matching again from its start
            // moves the search past each tag, so every opening tag is visited once.
            sb.delete(0, m.end(0));
            m = p.matcher(sb);
        }

        return optionStr;
    }

    /**
     * 根据a内容处理a的链接
     *
     * @param aContent a内容
     * @return 返回a内容
     */
    private String getAData(String aContent) {

        // Example: for <a href="javascript:void(12)" data-jiaocai="12">, the text after
        // data-jiaocai=" up to the next quote is 12. The href to look for becomes
        // javascript:void(12), and it is replaced by the REPLACE_HREF_CONTENT prefix followed by
        // 12.
        String subStr = DATA_CONTENT + "\"";

        if (aContent.contains(subStr)) {
            String dataPart = aContent.substring(aContent.indexOf(subStr) + subStr.length());

            // With no closing quote, or when the href does not match that exact javascript text,
            // the tag is returned unchanged.
            if (dataPart.contains("\"")) {
                dataPart = dataPart.substring(0, dataPart.indexOf("\""));

                String href = String.format(HREF_CONTENT, dataPart);
                if (aContent.contains(href)) {
                    aContent = aContent.replace(href, REPLACE_HREF_CONTENT + dataPart);
                }
            }
        }

        return aContent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
