/*
 * Video detail screen that sets up the player, the collect button and the course and textbook
 * summaries from a resource bean sent in the intent. When no bean is sent, it falls back to plain
 * url, title and img extras. For a resource with a download URL, it looks for a saved download
 * record with that URL to label the download button. A download tap first records the download on
 * the server, then resumes a saved record or saves a new one and starts DownloadService. A collect
 * tap toggles the state on the server and mirrors it into the bean.
 */
package com.galnovik.ctutmf.stu.ui.courselearning;

import android.app.ProgressDialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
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
import com.galnovik.ctutmf.stu.utils.service.DownloadService;
import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情
 * */
public class VideoDetailActivity extends SecondActivitySupport {

    private JCVideoPlayerStandard videoPlayer ;
    private TextView tv_top_title ;
    private TextView tv_course ;
    private TextView tv_subject ;
    private TextView tv_download ;
    private TextView tv_collect ;
    private LinearLayout ll_content;

    private AdapterResourceCourse adapterCourse ;
    private AdapterResourceBook adapterBook ;

    /**
     * Resource from the "bean" parcelable extra; it is null when the screen was opened with plain
     * url extras, and the download paths check for that.
     */
    private ResourceInfoBean.DataBean mBean ;
    /**
     * DAO over saved download records; it is assigned in initData, so initFileDownLoad and
     * download depend on initData having run.
     */
    private DownInfoBeanDao downInfoBeanDao;
    /**
     * One progress dialog is shared by the collect and download-record requests, and each callback
     * dismisses it on both success and failure.
     */
    private ProgressDialog dialog ;
    @Override
    protected int getLayoutResId() {
        return R.layout.video_detail;
    }

    @Override
    protected void initView() {

        videoPlayer = (JCVideoPlayerStandard) findView(R.id.videoPlayer);
        tv_top_title = (TextView) findView(R.id.tv_top_title);
        tv_course = (TextView) findView(R.id.tv_course);
        tv_subject = (TextView) findView(R.id.tv_subject);
        tv_download = (TextView) findView(R.id.tv_download);
        tv_collect = (TextView) findView(R.id.tv_collect);
        ll_content = (LinearLayout) findView(R.id.ll_content);
    }

    @Override
    protected void initListener() {
        tv_download.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        videoPlayer.backButton.setOnClickListener(this);
        tv_course.setOnClickListener(this);
        tv_subject.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The player's size is adjusted before bindData sets it up.
        initToolbar();
        dialog = new ProgressDialog(this);
        // Yields null when the extra is absent, and bindData then switches to the string extras.
        mBean = (ResourceInfoBean.DataBean) getIntent().getParcelableExtra("bean");
        bindData(mBean);

        /**进入刷新下载图标*/
        downInfoBeanDao = Application.getInstance().getDaoSession().getDownInfoBeanDao();
        // 仅以 url 播放时没有资源信息，不刷新下载状态
        if (mBean == null || TextUtils.isEmpty(mBean.getDown_url())) {
            return;
        }
        //下载路径
        String downUrl = mBean.getDown_url();
        // dot is the last '.' only when it lies after the last '/', so dots in the host or
        // directory part are ignored; otherwise it is the string length.
        int dot = downUrl.lastIndexOf(".") > downUrl.lastIndexOf("/") ? downUrl.lastIndexOf(".") : downUrl.length();
        //获取文件名
        String downName = downUrl.substring(downUrl.lastIndexOf("/") + 1, dot);
        //获取文件类型
        String downClass = downUrl.substring(Math.min(dot + 1, downUrl.length()));
        // Example: .../v/lesson.mp4 gives the name lesson and the type mp4. Without a '.' after the
        // last '/', the whole segment is the name and the type is empty.
        DownInfoBean downInfoBean = new DownInfoBean(null, mBean.getId(), mBean.getTitle(), mBean.getImg(), downName, downUrl,  downClass, "", 0, 0);
        // Only the URL is used to match records here; the bean built above is not saved.
        initFileDownLoad(downInfoBean,downInfoBean.getUrl());
    }
    //判断文件状态
    private void initFileDownLoad(DownInfoBean infoBean, String tag) {
        if (infoBean == null || TextUtils.isEmpty(tag)) {
            return;
        }
        // Every saved record is loaded and scanned in order, and the first record with an equal
        // URL decides the label.
        List<DownInfoBean> downInfoBeen = downInfoBeanDao.loadAll();

        if (downInfoBeen.size() != 0) {
            for (int i = 0; i < downInfoBeen.size(); i++) {
                if (tag.equals(downInfoBeen.get(i).getUrl())) {
                    // Statuses 3 and 1 give the same label, 6 gives another, and 0, 2, 4 and 5
                    // give a third; any other value leaves the label unchanged. download groups
                    // the statuses the same way.
                    if (3 == downInfoBeen.get(i).getStatus()) {
                        tv_download.setText("\u6b63\u5728\u4e0b\u8f7d");
                    } else if (6 == downInfoBeen.get(i).getStatus()) {
                        tv_download.setText("\u4e0b\u8f7d\u5b8c\u6210");
                    } else if (2 == downInfoBeen.get(i).getStatus() || 0 == downInfoBeen.get(i).getStatus() || 4 == downInfoBeen.get(i).getStatus() || 5 == downInfoBeen.get(i).getStatus()) {
                        tv_download.setText("\u4e0b\u8f7d\u6682\u505c");
                    } else if (1 == downInfoBeen.get(i).getStatus()) {
                        tv_download.setText("\u6b63\u5728\u4e0b\u8f7d");
                    }
                    //跳出这个循环
                    return;
                }
            }
        } else {
            //数据库没有数据
            tv_download.setText("\u4e0b\u8f7d");
        }

    }
    /**
     * On API 19 and above, the player is made taller by the status bar height and padded at the
     * top by the same amount, so its content area keeps its original height. Example: a 200px
     * player with a 60px status bar becomes 260px with 60px of top padding. The cast requires the
     * player's parent to be a LinearLayout.
     */
    private void initToolbar() {
        //取控件当前的布局参数
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            linearParams.height = linearParams.height+statusBarHeight;
            videoPlayer.setLayoutParams(linearParams);
            videoPlayer.setPadding(0,statusBarHeight,0,0);
        }
    }

    /**
     * Fills the info panel and the player from the bean, or from the intent's string extras when
     * the bean is null.
     */
    private void bindData(ResourceInfoBean.DataBean bean){
        if(bean != null){
            ll_content.setVisibility(View.VISIBLE);
            // Sends the resource id to HttpManager.resourceCount as attempt 1; see resourceCount
            // for the retries.
            resourceCount(1,bean.getId());
            VerificationUtil.setViewValue(tv_top_title,bean.getTitle(),"\u8be6\u60c5");
            ArrayList<ResourceInfoBean.DataBean.BookBean> books = bean.getBook();
            ArrayList<ResourceInfoBean.DataBean.CourseBean> courses = bean.getCourse();

            // Both adapters are created even when their lists are empty, so the click handlers can
            // read getCount.
            adapterCourse = new AdapterResourceCourse(this);
            adapterBook = new AdapterResourceBook(this);
            // tv_subject shows the number of textbooks, while tv_course shows only the first
            // course's name.
            if(VerificationUtil.noEmpty(books)){
                adapterBook.addList(books,false);
                tv_subject.setText(String.valueOf(books.size()));
            }else{
                tv_subject.setText("\u6682\u65e0");
            }
            if(VerificationUtil.noEmpty(courses)){
                adapterCourse.addList(courses,false);
                tv_course.setText(courses.get(0).getCourse_name());
            }else{
                tv_course.setText("\u6682\u65e0");
            }

            // Value 1 gets the same icon and label that toggleCollect applies after a successful
            // request with status 1; any other value gets the other pair.
            if(1 == bean.getStatus_colect()){
                tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_collection,0,0,0);
                tv_collect.setText("\u53d6\u6d88\u6536\u85cf");
            }else{
                tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_collegue,0,0,0);
                tv_collect.setText("\u6536\u85cf");
            }



            videoPlayer.setUp(bean.getFile_url()
                    , 1
                    , VerificationUtil.verifyDefault(bean.getTitle(),""));

            //加载图片
            Glide.with(this).load(bean.getImg()).crossFade().centerCrop().into(videoPlayer.thumbImageView);
            videoPlayer.backButton.setImageResource(R.mipmap.ic_back);

            videoPlayer.backButton.setVisibility(View.VISIBLE);

            // Passes the thumbnail to the player's own click handler, just as a user tap on it
            // would.
            videoPlayer.onClick(videoPlayer.thumbImageView);
            videoPlayer.setVisibility(View.VISIBLE);

        }else{
            // With no bean, the info panel is hidden and only the player is set up, from the url,
            // title and img extras.
            ll_content.setVisibility(View.GONE);
            String fileUrl = getIntent().getStringExtra("url");
            String title  = getIntent().getStringExtra("title");
            String imgUrl = getIntent().getStringExtra("img");

            videoPlayer.setUp(fileUrl
                    , 1
                    , VerificationUtil.verifyDefault(title,""));

            //加载图片
            Glide.with(this).load(imgUrl).crossFade().centerCrop().into(videoPlayer.thumbImageView);
            videoPlayer.backButton.setImageResource(R.mipmap.ic_back);

            videoPlayer.backButton.setVisibility(View.VISIBLE);

            videoPlayer.onClick(videoPlayer.thumbImageView);
            videoPlayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The result of a successful call is ignored. On failure the method calls itself with retry+1
     * while retry is below 3, so a first call with 1 makes at most three attempts: 1, 2 and 3.
     */
    private void resourceCount(final int retry , final String id){
        HttpManager.resourceCount(id, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
            }

            @Override
            public void onFail(String failMsg) {
               if(retry<3){
                   resourceCount(retry+1,id);
               }
            }
        });
    }

    /**
     * status is the target state: 1 collects, and any other value uncollects. On success the
     * label, the icon and mBean's status are updated, so the next tap sends the reverse; on
     * failure only the server message is shown.
     */
    public void toggleCollect(String id, final int status){
        dialog.setMessage("\u8bf7\u7a0d\u5019...");
        dialog.show();
        HttpManager.getMyDelRes(id, String.valueOf(status), new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> responseBean) {
                dialog.dismiss();
                if(1 == status){
                    ShowToast.showToast("\u6536\u85cf\u6210\u529f");
                    if (tv_collect!=null){
                        tv_collect.setText("\u53d6\u6d88\u6536\u85cf");
                    }
                    tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_collection,0,0,0);
                    mBean.setStatus_colect(1);
                }else{
                    ShowToast.showToast("\u53d6\u6d88\u6536\u85cf\u6210\u529f");
                    if (tv_collect!=null){
                        tv_collect.setText("\u6536\u85cf");
                    }
                    tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_collegue,0,0,0);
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

    /**
     *
     * @param rid ID
     * @param downInfoBean 下载视频束
     */
    private void saveDownloadRecord(String rid, final DownInfoBean downInfoBean){
        dialog.setMessage("\u8bf7\u7a0d\u5019...");
        dialog.show();
        HttpManager.saveDownloadRecord(rid, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> responseBeanResponseBean) {
                dialog.dismiss();
                download(downInfoBean.getUrl(),downInfoBean);
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(VideoDetailActivity.this,failMsg);
            }
        });
    }

    /**
     * 文件下载
     *
     * @param url      下载地址
     * @param infoBean 下载实体类
     */


    public void download(String url, DownInfoBean infoBean) {

        // A null bean or an empty URL shows a toast and returns before any database access.
        if (infoBean == null || TextUtils.isEmpty(url)) {
            ShowToast.showToast(this, "\u4e0b\u8f7d\u8def\u5f84\u4e0d\u80fd\u4e3a\u7a7a");
            return ;
        }
        int pos = -1;
        /** 防止重复点击 */
        List<DownInfoBean> downInfoBeen = downInfoBeanDao.loadAll();

        // The saved list decides between resuming and starting, so a URL that is already saved
        // never gets a second record.
        if (downInfoBeen.size() != 0) {
            for (int i = 0; i < downInfoBeen.size(); i++) {
                if (url.equals(downInfoBeen.get(i).getUrl())) {
                    if (3 == downInfoBeen.get(i).getStatus()) {
                        ShowToast.showToast(this, "\u8d44\u6e90\u6b63\u5728\u4e0b\u8f7d\u4e2d...");
                    } else if (6 == downInfoBeen.get(i).getStatus()) {
                        ShowToast.showToast(this, "\u60a8\u5df2\u7ecf\u4e0b\u8f7d\u8fc7\u4e86");
                    } else if (2 == downInfoBeen.get(i).getStatus() || 0 == downInfoBeen.get(i).getStatus() || 4 == downInfoBeen.get(i).getStatus() || 5 == downInfoBeen.get(i).getStatus()) {
                        //继续已有的下载
                        DownloadService.intentDownload(VideoDetailActivity.this, i, url, downInfoBeen.get(i));
                    } else if (1 == downInfoBeen.get(i).getStatus()) {
                        ShowToast.showToast(this, "\u8d44\u6e90\u6b63\u5728\u4e0b\u8f7d\u4e2d...");
                    }
                    //跳出方法
                    return ;
                }
            }
            //位置
            pos = downInfoBeen.size();
            //保存实体
            downInfoBeanDao.save(infoBean);
        } else {
            //位置
            pos = downInfoBeen.size();
            //保存实体
            downInfoBeanDao.save(infoBean);
        }
        // Reached only for a URL not yet saved. pos is the new record's index in the list.
        DownloadService.intentDownload(VideoDetailActivity.this, pos, url, infoBean);
        ShowToast.showToast(VideoDetailActivity.this, "\u4e0b\u8f7d\u4e2d");
        //修改文本显示
        tv_download.setText("\u4e0b\u8f7d\u4e2d");
    }

    /**
     * Collects course names from mBean, or returns null rather than an empty list when the bean or
     * its course list is missing.
     */
    private ArrayList<String> getCourses(){
        ArrayList<String> list = null;
        if(VerificationUtil.noEmpty(mBean)){
            if(VerificationUtil.noEmpty(mBean.getCourse())){
                list = new ArrayList<>();
                for(int i = 0 ; i< mBean.getCourse().size();i++){
                    list.add(mBean.getCourse().get(i).getCourse_name());
                }
            }
        }
        return list;
    }

    /**
     * Same as getCourses, but reads book names from the textbook list.
     */
    private ArrayList<String> getBooks(){
        ArrayList<String> list = null;
        if(VerificationUtil.noEmpty(mBean)){
            if(VerificationUtil.noEmpty(mBean.getBook())){
                list = new ArrayList<>();
                for(int i = 0 ; i< mBean.getBook().size();i++){
                    list.add(mBean.getBook().get(i).getBook_name());
                }
            }
        }
        return list;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the player on pause stops playback once the screen leaves the foreground.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, and the activity then
        // stays open.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_course :
                if(adapterCourse.getCount()>0){
                    CourseDetailDialog dialogCourse = new CourseDetailDialog();
                    dialogCourse.bindAdapter(adapterCourse);
                    dialogCourse.bindTitle("\u8bfe\u7a0b\u8be6\u60c5");
                    dialogCourse.show(getSupportFragmentManager(),"CourseDetailDialog");
                }else{
                    ShowToast.showToast("\u6682\u65e0\u8bfe\u7a0b\u8be6\u60c5\u663e\u793a");
                }
                break;
            case R.id.back :
                finish();
                break;
            case R.id.tv_download:
                /** 下载操作 */
                if(mBean == null || TextUtils.isEmpty(mBean.getDown_url())){
                    ShowToast.showToast(this,"\u4e0b\u8f7d\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a");
                    return ;
                }

                    //下载路径
                    String downUrl = mBean.getDown_url();
                    //获取文件名
                    int startFileName = downUrl.lastIndexOf("/");;
                    // Same name and type split as in initData, written with different indices.
                    int endFileName = downUrl.lastIndexOf(".") > startFileName ? downUrl.lastIndexOf(".") : downUrl.length();

                    String downName = downUrl.substring(startFileName+1 , endFileName);
                    //获取文件类型
                    int startFileType = Math.min(endFileName, downUrl.length() - 1);
                    // Capping the start at length-1 keeps substring in range. For lesson.mp4 the
                    // type starts after the dot and gives mp4; with no dot, endFileName is the
                    // length and the type is empty.
                    String downClass = downUrl.substring(startFileType+1);
                    //初始化下载实体类
                    DownInfoBean downInfoBean = new DownInfoBean(null,mBean.getId(),mBean.getTitle(), mBean.getImg(),downName, downUrl, downClass, "",0 ,0);
                    //下载
                    saveDownloadRecord(mBean.getId(),downInfoBean);
                break;
            case R.id.tv_collect :
                // Sends the opposite of the current status: 0 becomes 1, and any other value
                // becomes 0.
                toggleCollect(mBean.getId(),mBean.getStatus_colect() == 0 ? 1 :0);
                break;
            case R.id.tv_subject :
                if(adapterBook.getCount()>0){
                    // The course and textbook dialogs share the CourseDetailDialog class and its
                    // fragment tag, differing only in adapter and title.
                    CourseDetailDialog dialogSubject = new CourseDetailDialog();
                    dialogSubject.bindAdapter(adapterBook);
                    dialogSubject.bindTitle("\u6559\u6750\u8be6\u60c5");
                    dialogSubject.show(getSupportFragmentManager(),"CourseDetailDialog");
                }else{
                    ShowToast.showToast("\u6682\u65e0\u6559\u6750\u8be6\u60c5\u663e\u793a");
                }
                break;
            default:
                break;
        }
    }


}
