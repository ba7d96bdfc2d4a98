/*
 * Shows the logged-in account's profile and lets the user replace the avatar, verify a new phone
 * number or open the password screen. The photo, department, major, school, class and phone come
 * from the login bean in the Application singleton, and the username comes from shared
 * preferences. A new avatar goes through several steps: the image selector returns a path under
 * request code 1000, upload() writes a thumbnail copy off the main thread, saveUpdatePersonImg()
 * posts that file to the server, and savePersonInfo() saves the returned address to the account.
 * Phone verification returns under request code 292 with the new number, which goes straight into
 * the phone row.
 */
package com.galnovik.ctutmf.stu.ui.administrators.person;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.ui.img.MultiImageSelectorActivity;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.bttenlibrary.util.NativeImageLoader;
import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.view.RoundImageView;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.bean.UploadPicsBean;
import com.galnovik.ctutmf.stu.config.BaseConfig;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RootPersionInfoActivity extends AppNavigationActivity {

    private RelativeLayout re_head_img,re_phone,re_pwd;
    private RoundImageView roundimg;
    private TextView tv_phone,department,major,school,classes,tv_username;
    /**
     * One dialog is shared by upload(), the avatar upload and the profile save. Each step shows
     * it, and every success or failure callback dismisses it.
     */
    private ProgressDialog dialog;
    /**
     * Path of the image picked most recently, set in onActivityResult before the upload starts.
     */
    private String fileHeadPath;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_root_persion;
    }

    @Override
    protected void initView() {

        re_head_img = (RelativeLayout) findView(R.id.re_head_img);
        re_phone = (RelativeLayout) findView(R.id.re_phone);
        re_pwd = (RelativeLayout) findView(R.id.re_pwd);

        roundimg = (RoundImageView) findView(R.id.roundimg);
        tv_phone = (TextView) findView(R.id.tv_phone);
        department = (TextView) findView(R.id.department);
        major = (TextView) findView(R.id.major);
        school = (TextView) findView(R.id.school);
        classes = (TextView) findView(R.id.classes);
        tv_username = (TextView) findView(R.id.tv_username);

        // Created here because upload() calls setMessage on it directly. onActivityResult builds a
        // new one only if this is null.
        dialog = new ProgressDialog(this);
    }

    @Override
    protected void initListener() {
        re_head_img.setOnClickListener(this);
        re_phone.setOnClickListener(this);
        re_pwd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("账户管理");
        setToolBarBack(R.color.red);

        // The default drawable shows while the image loads and stays if the address fails to load.
        Glide.with(RootPersionInfoActivity.this).load(Application.getInstance().getmLoginBean().getImg()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(roundimg);

        // The username is read from shared preferences under "usernamestr", unlike the other rows,
        // which read the login bean.
        VerificationUtil.setViewValue(tv_username,SharePreferenceUtils.getValueByString("usernamestr"));

        VerificationUtil.setViewValue(department, Application.getInstance().getmLoginBean().getDepartment());
        VerificationUtil.setViewValue(major,Application.getInstance().getmLoginBean().getMajor());
        VerificationUtil.setViewValue(school, Application.getInstance().getmLoginBean().getSchool());
        VerificationUtil.setViewValue(classes, Application.getInstance().getmLoginBean().getClasses());
        VerificationUtil.setViewValue(tv_phone, Application.getInstance().getmLoginBean().getPhone());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.re_head_img:/*修改头像*/
                // Request code 1000 with a limit of one image. onActivityResult starts the upload
                // on this code.
                jumpToSelector(1000,1);
                break;
            case R.id.re_phone:/*验证手机*/
                // Request code 292 sends the verified number back to the phone row in
                // onActivityResult.
                jump(VerificationPhoneActivity.class,292);
                break;
            case R.id.re_pwd:/*更改密码*/
                // Started without a request code, so the password screen sends nothing back here.
                jump(ChangePwdActivity.class);
                break;
            default:break;
        }
    }

    /**
     * Builds the selector options. A maxCount outside 1..9 returns without opening anything. For
     * example, maxCount 1 gives max_select_count 1 and mode 0 (single), while maxCount 3 gives a
     * limit of 3 and mode 1.
     */
    private void jumpToSelector(int requestCode,int maxCount) {
        boolean showCamera = true;
        int maxSelectCount = 1;
        int selectedMode = 0;
        if (maxCount < 1 || maxCount > 9) {
            return;
        }

        maxSelectCount = maxCount;
        // 0 = single selection, 1 = multiple selection
        selectedMode = maxCount == 1 ? 0 : 1;

        Bundle bundle = new Bundle();
        bundle.putBoolean("show_camera", showCamera);
        bundle.putInt("max_select_count", maxSelectCount);
        bundle.putInt("select_count_mode", selectedMode);

        // The request code is passed through so the picked paths come back to onActivityResult
        // under the same code.
        jump(MultiImageSelectorActivity.class, bundle, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1000:/*单选码*/
                // Only a confirmed pick that carries data starts the upload. If the user cancels,
                // the avatar stays as it is.
                if (resultCode == RESULT_OK && null != data) {
                    if(dialog == null){
                        dialog = new ProgressDialog(this);
                    }
                    dialog.show();
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    // Selection is single, so the first entry of "select_result" is the only image
                    // used.
                    fileHeadPath = paths.get(0);
                    LogUtil.e("fileHeadPath",fileHeadPath);
                    upload(fileHeadPath);
                }
                break;

            case 292:/*验证的手机号*/
                // This case checks only that data is present, not resultCode. The new number is
                // read from the "phone" extra.
                if(data != null){
                    String result = data.getExtras().getString("phone");
                    VerificationUtil.setViewValue(tv_phone, result);
                }
                break;
            default:break;
        }
        // super is still called for every request code after the cases are handled.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Turns the picked path into a thumbnail file on an IO thread and handles the result on the
     * main thread. The thumbnail sits next to the original with a "thumb_" prefix, so /a/b/p.jpg
     * becomes /a/b/thumb_p.jpg. An IOException produces null, and onNext reports null the same way
     * onError reports a failure.
     */
    private void upload(String url) {
        dialog.setMessage("请稍候...");

        dialog.show();
        Observable.just(url)
                .map(new Func1<String, File>() {
                         @Override
                         public File call(String url) {
                             File cacheFile = null;
                             try {
                                 File file = new File(url);
                                 byte[] bits = NativeImageLoader.getInstance().getThumbBitmapForFile(file, true);
                                 cacheFile = new File(file.getParent(), "thumb_" + file.getName());
                                 if (!cacheFile.exists()) {
                                     cacheFile.createNewFile();
                                 }
                                 // FileOutputStream truncates any earlier thumbnail of the same
                                 // name. The finally block closes the stream even if the write
                                 // throws.
                                 FileOutputStream fos = new FileOutputStream(cacheFile);
                                 try {
                                     fos.write(bits);
                                     fos.flush();
                                 } finally {
                                     fos.close();
                                 }
                             } catch (IOException e) {
                                 e.printStackTrace();
                                 // Returning null instead of rethrowing sends the failure to
                                 // onNext, not onError.
                                 cacheFile = null;
                             }
                             return cacheFile;
                         }
                     }

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        LogUtil.e(e.toString());
                        ShowToast.showToast("图片读取错误");
                    }

                    @Override
                    public void onNext(File file) {
                        if (file != null) {
                            // The dialog stays open here because saveUpdatePersonImg dismisses it
                            // when the server answers.
                            saveUpdatePersonImg(file);
                        }else{
                            dialog.dismiss();
                            ShowToast.showToast("图片读取错误");
                        }

                    }
                });


    }

    /**
     * Posts the thumbnail with the device id to the upload_img endpoint. On success it stores the
     * returned image address in Application and in preferences under "img", reloads the avatar,
     * deletes the local thumbnail and then calls savePersonInfo. On failure it shows the server
     * message and stops before the account is updated.
     */
    private void saveUpdatePersonImg(final File file){
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String Imei = telephonyManager.getDeviceId();
        String url = new BaseConfig().getBaseUrl()+"student/account_info.php?act=upload_img";
        HttpManager.uploadFile(Imei,url,file, new CallBackData<UploadPicsBean>() {
            @Override
            public void onSuccess(ResponseBean<UploadPicsBean> t) {
                UploadPicsBean bean = (UploadPicsBean) t;
                dialog.dismiss();
                Application.getInstance().setImgurl(bean.getData().getImg().toString());
                SharePreferenceUtils.savePreferences("img",bean.getData().getImg().toString());
                Glide.with(RootPersionInfoActivity.this).load(bean.getData().getImg().toString()).placeholder(R.mipmap.ic_head_default).error(R.mipmap.ic_head_default).into(roundimg);
                try {
                    // The thumbnail is only needed for the upload, so it is removed once the
                    // server has accepted it.
                    file.delete();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The img field becomes the locally stored avatar address. The url field is what
                // user_set saves on the account.
                savePersonInfo(bean.getData().getImg().toString(),bean.getData().getUrl());
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(failMsg.toString());
            }
        });
    }

    /**
     * Sends headImg to the user_set endpoint. On success, if img is not empty, it updates the
     * login bean's image. When a chat user id exists, it also refreshes the RongIM user-info cache
     * with the id, username and new avatar so chat views show the new photo. An empty img changes
     * nothing locally but still shows the success toast.
     */
    private void savePersonInfo(final String img,String headImg){
        dialog.setMessage("请稍候...");
        dialog.show();
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String Imei = telephonyManager.getDeviceId();
        String url = new BaseConfig().getBaseUrl()+"student/account_info.php?act=user_set";
        HttpManager.savePersonInfo(Imei,url,headImg, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                dialog.dismiss();
                if(!TextUtils.isEmpty(img)){
                    Application.getInstance().getmLoginBean().setImg(img);
                    if(Application.getInstance().getRongyunInfo() != null && !TextUtils.isEmpty(Application.getInstance().getRongyunInfo().getUser_id())){
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(Application.getInstance().getRongyunInfo().getUser_id(), Application.getInstance().getmLoginBean().getUsername(), Uri.parse(VerificationUtil.verifyDefault(Application.getInstance().getmLoginBean().getImg(),""))));
                    }
                }
                ShowToast.showToast("保存成功");
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(failMsg);
            }
        });
    }




    @Override
    protected void onDestroy() {
        // Cancels any pending Glide load into roundimg before the activity goes away.
        Glide.clear(roundimg);
        super.onDestroy();
    }



}
