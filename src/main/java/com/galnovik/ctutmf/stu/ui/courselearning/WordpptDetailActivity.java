/*
 * Shows one resource file, passed in the intent as the parcelable "bean", in a WebView, with a
 * toolbar popup for downloading and collecting it and two counters that open course and textbook
 * dialogs. initData reads the bean and calls bindData, which builds the popup and WebView clients
 * before loading the file URL and sending a view count. WebViewClient callbacks report success or
 * failure to the main thread through handler, and isLoadFail stops onPageFinished from covering a
 * failure until the retry click clears it. A download first records itself on the server in
 * saveDownloadRecord and then goes to download(), which checks the local DownInfoBean table before
 * starting DownloadService.
 */
package com.galnovik.ctutmf.stu.ui.courselearning;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.bean.DownInfoBean;
import com.galnovik.ctutmf.stu.bean.DownInfoBeanDao;
import com.galnovik.ctutmf.stu.bean.ResourceInfoBean;
import com.galnovik.ctutmf.stu.ui.courselearning.adapter.AdapterResourceBook;
import com.galnovik.ctutmf.stu.ui.courselearning.adapter.AdapterResourceCourse;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.utils.service.DownloadService;

import java.util.ArrayList;
import java.util.List;

public class WordpptDetailActivity extends SecondActivitySupport {

    /**
     * Message codes read by handler: LOAD_FINISH is posted from onPageFinished and LOAD_FAIL from
     * onReceivedError.
     */
    private static final int LOAD_FINISH = 11;
    private static final int LOAD_FAIL = 13;
    private WebView webView;
    private ImageView img_left;
    private ImageView img_right;
    private TextView tv_title;
    private ResourceInfoBean.DataBean mBean;
    private LinearLayout ll_toolbar;
    private TextView tv_top_title;
    private PopupWindow mPopWindow;
    private TextView tv_collect;
    private TextView tv_course;
    private TextView tv_subject;
    private LoadManager loadManager;
    private ProgressDialog dialog;
    private DownInfoBeanDao downInfoBeanDao;
    private AdapterResourceCourse adapterCourse;
    private AdapterResourceBook adapterBook;
    /**
     * Set to true by onReceivedError and cleared only by the retry click in the LOAD_FAIL branch,
     * so while it is true no LOAD_FINISH is posted and the failure view stays up.
     */
    private boolean isLoadFail = false;   //不可能和页面加载完成同时进行，不需要加锁

    @Override
    protected int getLayoutResId() {
        return R.layout.word_ppt_detail;
    }

    @Override
    protected void initView() {
        img_left = (ImageView) findView(R.id.img_left);

        img_right = (ImageView) findView(R.id.img_right);

        tv_title = (TextView) findView(R.id.tv_title);

        webView = (WebView) findView(R.id.webView);

        ll_toolbar = (LinearLayout) findView(R.id.ll_toolbar);

        tv_top_title = (TextView) findView(R.id.tv_top_title);

        tv_course = (TextView) findView(R.id.tv_course);

        tv_subject = (TextView) findView(R.id.tv_subject);

    }

    @Override
    protected void initListener() {
        img_left.setOnClickListener(this);

        img_right.setOnClickListener(this);

        tv_course.setOnClickListener(this);

        tv_subject.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        img_right.setImageResource(R.mipmap.quan);
        img_left.setImageResource(R.mipmap.back);

        // LoadManager switches the activity's root view between its loading, success, empty and
        // failure states for the WebView load.
        loadManager = new LoadManager(webView.getRootView(), this);

        dialog = new ProgressDialog(this);

        initToolbar();

        // The extra is null if the caller did not supply "bean", and bindData then shows the empty
        // state instead of loading anything.
        mBean = getIntent().getParcelableExtra("bean");

        // mBean must be assigned before this call, because initPop inside bindData reads mBean
        // rather than its parameter.
        bindData(mBean);

        // The DAO is only used by download(), which runs after a click and a server reply, so
        // fetching it after bindData is in time.
        downInfoBeanDao = Application.getInstance().getDaoSession().getDownInfoBeanDao();
    }

    private void initToolbar() {
        // On API 19 and above the toolbar grows by the status bar height and is padded at the top
        // by the same amount, so its original height stays free for the title and icons.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_toolbar.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 19) {
            int statusH = DisplayUtil.getStatusBarHeight(this);
            layoutParams.height = layoutParams.height + statusH;
            ll_toolbar.setLayoutParams(layoutParams);
            ll_toolbar.setPadding(0, statusH, 0, 0);
        }
    }

    private void bindData(ResourceInfoBean.DataBean bean) {
        if (bean != null) {

            initPop();

            initWebView();

            //设置标题
            VerificationUtil.setViewValue(tv_top_title, bean.getTitle(), "详情");

            ArrayList<ResourceInfoBean.DataBean.BookBean> book = bean.getBook();
            ArrayList<ResourceInfoBean.DataBean.CourseBean> course = bean.getCourse();

            // These adapters are kept in fields and handed to CourseDetailDialog from onClick,
            // whose getCount checks decide whether a dialog opens or a toast appears.
            adapterCourse = new AdapterResourceCourse(this);
            adapterBook = new AdapterResourceBook(this);

            if (VerificationUtil.noEmpty(book)) {
                adapterBook.addList(book, false);
                // The textbook counter shows how many books there are, while the course counter
                // below shows only the first course's name.
                tv_subject.setText(String.valueOf(book.size()));
            } else {
                tv_subject.setText("暂无");
            }

            if (VerificationUtil.noEmpty(course)) {
                adapterCourse.addList(course, false);
                tv_course.setText(course.get(0).getCourse_name());
            } else {
                tv_course.setText("暂无");
            }

            webView.loadUrl(bean.getFile_url());

            //统计
            resourceCount(1, bean.getId());

        } else {
            loadManager.loadEmpty("数据为空", R.mipmap.img_msg_empty);
        }
    }


    private void initWebView() {
        // Wide viewport plus overview mode fits the whole page to the view width. Pinch zoom is
        // enabled while the on-screen zoom buttons stay hidden.
        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setUseWideViewPort(true);

        // 将页面调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);

        // 页面能缩放
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From API 11 the WebView is drawn with a software layer instead of the
            // hardware-accelerated path.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true tells WebView the
                // navigation has been handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also runs for a load that reported an error, so this check keeps
                // a failed page from being switched to the success view.
                if (!isLoadFail) {
                    handler.sendEmptyMessage(LOAD_FINISH);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The flag is set before the message is posted, so the onPageFinished call for the
                // same load already sees it.
                isLoadFail = true;
                Message message = Message.obtain();
                message.what = LOAD_FAIL;
                //用于显示不同的错误信息
                if (errorCode == 404) {
                    message.obj = "未找到网页";
                } else if (errorCode == 500 || errorCode == 501 || errorCode == 502 || errorCode == 503 || errorCode == 504 || errorCode == 505) {
                    message.obj = "服务器异常";
                } else {
                    message.obj = null;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
            }

        });

        webView.setWebChromeClient(new WebChromeClient());
    }

    //统计资源访问，失败时最多重试到第3次
    private void resourceCount(final int retry, final String id) {
        HttpManager.resourceCount(id, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> response) {

            }

            @Override
            public void onFail(String failMsg) {
                // The retry number is passed on unchanged in each new call, which keeps the limit
                // checked from the original first attempt.
                if (retry < 3) {
                    resourceCount(retry + 1, id);
                }
            }
        });
    }

    /**
     * The popup is 95dp wide and focusable. The background drawable together with outside touch
     * lets a tap outside the menu close it.
     */
    private void initPop() {
        if (mBean != null) {
            View contextView = LayoutInflater.from(this).inflate(R.layout.ppt_word_pop, null);
            mPopWindow = new PopupWindow(contextView);
            mPopWindow.setWidth(DensityUtil.dip2px(this, 95));
            mPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);

            TextView tv_download = (TextView) contextView.findViewById(R.id.tv_download);
            tv_collect = (TextView) contextView.findViewById(R.id.tv_collect);
            // A status_colect of 0 shows the collect label and icon, and any other value shows the
            // cancel label and filled icon.
            if (mBean.getStatus_colect() == 0) {
                tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.uncollect, 0, 0, 0);
                tv_collect.setText("收藏");
            } else {
                tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_collection_selected, 0, 0, 0);
                tv_collect.setText("取消收藏");
            }

            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setOutsideTouchable(true);

            tv_download.setOnClickListener(this);
            tv_collect.setOnClickListener(this);
        }
    }

    // 收藏/取消收藏  1：收藏 0：取消收藏
    public void toggleCollect(String id, final int status) {
        dialog.setMessage("请稍候...");
        dialog.show();
        // On success, the label, the icon and mBean's status are all updated, so the next click in
        // onClick sends the opposite value. For example, status 0 sends 1, success stores 1, and
        // the next click sends 0. On failure, mBean keeps its old status.
        HttpManager.getMyDelRes(id, String.valueOf(status), new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> responseBean) {
                dialog.dismiss();
                if (1 == status) {
                    ShowToast.showToast("收藏成功");

                    if (tv_collect != null) {
                        tv_collect.setText("取消收藏");
                    }
                    tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_collection_selected, 0, 0, 0);
                    mBean.setStatus_colect(1);
                } else {
                    ShowToast.showToast("取消收藏成功");
                    if (tv_collect != null) {
                        tv_collect.setText("收藏");
                    }
                    tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.uncollect, 0, 0, 0);
                    mBean.setStatus_colect(0);
                }
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(failMsg);
            }
        });
    }

    // 保存下载记录后开始下载
    private void saveDownloadRecord(String rid, final DownInfoBean downInfoBean) {
        dialog.setMessage("请稍候...");
        dialog.show();
        // The local record is saved and the download started only after the server accepts the
        // record. A failure only dismisses the dialog and shows the message.
        HttpManager.saveDownloadRecord(rid, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> responseBean) {
                dialog.dismiss();
                download(downInfoBean.getUrl(), downInfoBean);
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(WordpptDetailActivity.this, failMsg);
            }
        });
    }

    public void download(String url, DownInfoBean downInfoBean) {
        // The index passed to DownloadService stays -1 for a new URL when the table already has
        // rows, becomes 0 when the table is empty, and is the list position of a matching row.
        int downCount = -1;
        if (downInfoBean == null || TextUtils.isEmpty(url)) {
            ShowToast.showToast(WordpptDetailActivity.this, "下载路径不能为空");
            return;
        }
        // Rows are matched by URL, and the first row with an equal URL decides the outcome. No new
        // row is saved for a URL that is already present.
        List<DownInfoBean> downInfoBeen = downInfoBeanDao.loadAll();
        if (downInfoBeen.size() == 0) {
            downCount = downInfoBeen.size();
            downInfoBeanDao.save(downInfoBean);
        } else {
            for (int i = 0; i < downInfoBeen.size(); i++) {
                if (url.equals(downInfoBeen.get(i).getUrl())) {
                    // Status 3 and status 1 only show the in-progress toast and status 6 the
                    // already-downloaded toast. Statuses 0, 2, 4 and 5 restart the service with
                    // the stored row. Any other status returns without a message.
                    if (3 == downInfoBeen.get(i).getStatus()) {
                        ShowToast.showToast(WordpptDetailActivity.this, "资源正在下载中...");
                        return;
                    } else if (6 == downInfoBeen.get(i).getStatus()) {
                        ShowToast.showToast(WordpptDetailActivity.this, "您已经下载过了");
                        return;
                    } else if (2 == downInfoBeen.get(i).getStatus()
                            || 0 == downInfoBeen.get(i).getStatus()
                            || 4 == downInfoBeen.get(i).getStatus()
                            || 5 == downInfoBeen.get(i).getStatus()
                            ) {
                        DownloadService.intentDownload(WordpptDetailActivity.this, i, url, downInfoBeen.get(i));
                        return;
                    } else if (1 == downInfoBeen.get(i).getStatus()) {
                        ShowToast.showToast(WordpptDetailActivity.this, "资源正在下载中...");
                    }
                    return;
                }
            }
            // No row has this URL, so the new record is stored and execution falls through to
            // start the service with index -1.
            downInfoBeanDao.save(downInfoBean);
        }
        DownloadService.intentDownload(WordpptDetailActivity.this, downCount, url, downInfoBean);
        ShowToast.showToast(WordpptDetailActivity.this, "下载中");
    }


    /**
     * The handler is created with no Looper argument during activity construction, so it runs on
     * the main thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_FINISH:
                    loadManager.loadSuccess();
                    break;

                case LOAD_FAIL:
                    loadManager.loadFail(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBean != null) {
                                // Retrying clears the failure flag before reloading, so a
                                // successful second load can post LOAD_FINISH again. A null file
                                // URL is replaced by an empty string.
                                isLoadFail = false;
                                webView.loadUrl(VerificationUtil.verifyDefault(mBean.getFile_url(), ""));
                                loadManager.loadding();
                            }
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed and paused together with the activity.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    //获取课程
    private ArrayList<String> getCourses() {
        // Returns the course names in list order, or null when there is no bean or its course list
        // is empty.
        if (VerificationUtil.noEmpty(mBean) && VerificationUtil.noEmpty(mBean.getCourse())) {
            ArrayList<String> titles = new ArrayList<>();
            for (int i = 0; i < mBean.getCourse().size(); i++) {
                titles.add(mBean.getCourse().get(i).getCourse_name());
            }
            return titles;
        } else {
            return null;
        }
    }

    //获取教材
    private ArrayList<String> getBooks() {

        // Returns a list of book names built from mBean, or null when there is no bean or its book
        // list is empty.
        if (VerificationUtil.noEmpty(mBean) && VerificationUtil.noEmpty(mBean.getBook())) {
            ArrayList<String> titles = new ArrayList<>();
            for (int i = 0; i < mBean.getBook().size(); i++) {
                titles.add(mBean.getBook().get(i).getBook_name());
                titles.add(mBean.getBook().get(i).getBook_name());
            }
            return titles;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;

            case R.id.img_right:
                // mPopWindow stays null when the activity was opened without a bean, so the menu
                // button then does nothing.
                if (mPopWindow != null) {
                    if (mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    } else {
                        // The popup's right part is moved under the icon: shift left by its own
                        // 95dp width, then right by half the icon width plus 21dp, and 8dp up. At
                        // density 2 with a 48px icon, x is -190 + 24 + 42 = -124px and y is -16px.
                        mPopWindow.showAsDropDown(img_right, -DensityUtil.dip2px(this, 95) + img_right.getWidth() / 2
                                + DensityUtil.dip2px(this, 21), -DensityUtil.dip2px(this, 8));
                    }
                }
                break;


            case R.id.tv_download: // 下载
                mPopWindow.dismiss();

                if (mBean != null && !TextUtils.isEmpty(mBean.getDown_url())) {
                    String down_url = mBean.getDown_url();
                    // For ".../files/report.pdf", fileName is "report" and type is "pdf". Without a
                    // '.' after the last '/', the whole segment is the name and type is empty.
                    int dot = down_url.lastIndexOf(".") > down_url.lastIndexOf("/") ? down_url.lastIndexOf(".") : down_url.length();
                    String fileName = down_url.substring(down_url.lastIndexOf("/") + 1, dot);
                    // When the URL has no extension, dot equals the length. Math.min keeps the
                    // start index at the length, which gives an empty type instead of an
                    // out-of-range index.
                    String type = down_url.substring(Math.min(dot + 1, down_url.length()));
                    DownInfoBean downInfoBean = new DownInfoBean(null, mBean.getId(), mBean.getTitle(), mBean.getImg(), fileName, down_url, type, "", 0, 0);
                    saveDownloadRecord(mBean.getId(), downInfoBean);
                } else {
                    ShowToast.showToast(this, "下载地址不能为空");
                }
                break;

            case R.id.tv_collect: //收藏/取消收藏
                mPopWindow.dismiss();
                // A current status of 0 sends 1 to collect, and any other value sends 0 to cancel.
                toggleCollect(mBean.getId(), mBean.getStatus_colect() == 0 ? 1 : 0);
                break;

            case R.id.tv_course: //显示课程
                if (adapterCourse.getCount() > 0) {
                    try {
                        // An exception from showing or binding the dialog is only printed, so the
                        // activity keeps running.
                        CourseDetailDialog dialogCourse = new CourseDetailDialog();
                        dialogCourse.show(getSupportFragmentManager(), "CourseDetailDialog");
                        dialogCourse.bindAdapter(adapterCourse);
                        dialogCourse.bindTitle("课程详情");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ShowToast.showToast("暂无课程详情显示");
                }
                break;

            case R.id.tv_subject: //显示教材
                if (adapterBook.getCount() > 0) {
                    try {
                        CourseDetailDialog dialogSubject = new CourseDetailDialog();
                        dialogSubject.show(getSupportFragmentManager(), "CourseDetailDialog");
                        dialogSubject.bindAdapter(adapterBook);
                        dialogSubject.bindTitle("教材详情");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ShowToast.showToast("暂无教材详情显示");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending LOAD_FINISH or LOAD_FAIL messages are dropped first, so none is handled after
        // the WebView has been destroyed.
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }
}
