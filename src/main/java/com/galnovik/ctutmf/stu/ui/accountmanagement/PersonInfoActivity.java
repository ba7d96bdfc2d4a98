/*
 * An account screen that shows the logged-in student's profile and lets them change the avatar,
 * sex, email and nickname, saving when the toolbar's right button is pressed. Edits come back
 * through onActivityResult or the sex picker, and each one sets the modified flag; without that
 * flag, pressing save only shows a toast. If an avatar was picked, saving first writes a thumbnail
 * on an IO thread, uploads it, and then submits the profile with the returned image. Otherwise the
 * profile is submitted directly. A successful submit updates the login bean and shared
 * preferences, and the chat user cache when a new image exists, then closes the screen.
 */
package com.galnovik.ctutmf.stu.ui.accountmanagement;

import android.app.ProgressDialog;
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
import com.galnovik.bttenlibrary.util.NativeImageLoader;
import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.view.RoundImageView;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.bean.UploadPicsBean;
import com.galnovik.ctutmf.stu.config.BaseConfig;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.view.wheelPicker.picker.OptionPicker;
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

public class PersonInfoActivity extends SecondAppNavigationActivity {

    private RoundImageView roundimg;

    /**
     * Request code for the image selector; onActivityResult matches it to take the chosen avatar
     * path.
     */
    public static final int REQUEST_CODE_FOR_PERSON_PHOTO = 1000;

    private TextView username;
    private TextView department;
    private TextView major;
    private TextView school;
    private TextView number;
    private TextView phone;
    private TextView tv_account;
    private TextView tv_classes;
    private TextView tv_sex;
    private RelativeLayout re_get_address;

    private RelativeLayout re_mail;
    private RelativeLayout re_nc;
    private RelativeLayout re_head_img;
    private RelativeLayout re_sex;
    private RelativeLayout re_modify_password;

    private ProgressDialog dialog;

    private TextView tv_ncname;

    /**
     * Local path of the avatar picked on this screen; it stays null until a photo result arrives,
     * and while it is empty, saving skips the upload step.
     */
    private String fileHeadPath;
    private RelativeLayout re_name;
    private TextView re_mail_text;

    private boolean isHappenModify = false; //是否发生过修改


    @Override
    protected int getLayoutResId() {
        return R.layout.personinfo;
    }

    protected void initView() {
        re_head_img = findView(R.id.re_head_img);
        re_sex = findView(R.id.re_sex);
        re_modify_password = findView(R.id.re_modify_password);

        re_get_address = findView(R.id.re_get_address);

        roundimg = findView(R.id.roundimg);

        tv_sex = findView(R.id.tv_sex);

        username = findView(R.id.username);
        department = findView(R.id.department);
        major = findView(R.id.major);
        school = findView(R.id.school);
        number = findView(R.id.number);
        phone = findView(R.id.phone);
        re_mail = findView(R.id.re_mail);
        re_mail_text = findView(R.id.re_mail_text);
        tv_account = findView(R.id.tv_account);
        tv_classes = findView(R.id.tv_classes);
        re_name = findView(R.id.re_name);
        re_nc = findView(R.id.re_nc);
        tv_ncname = findView(R.id.tv_ncname);

    }


    protected void initListener() {
        re_head_img.setOnClickListener(this);
        re_sex.setOnClickListener(this);
        re_modify_password.setOnClickListener(this);
        re_get_address.setOnClickListener(this);
        re_mail.setOnClickListener(this);
        re_name.setOnClickListener(this);
        re_nc.setOnClickListener(this);
    }

    @Override
    public void actionToolRight() {
        // Whether an avatar was picked decides the save path: with none, the profile is sent with
        // empty image fields; with one, upload produces the image values and the chain ends in
        // savePersonInfo.
        if (isHappenModify) {
            if (TextUtils.isEmpty(fileHeadPath)) {
                // Sex is encoded as 1 when the label reads 男 and as 2 for any other text,
                // including an empty view.
                savePersonInfo(getTextView(re_mail_text),"",""
                , getTextView(tv_sex).equals("男")?"1":"2"
                ,getTextView(tv_ncname));
            } else {
                upload(fileHeadPath);
            }
        } else {
            ShowToast.showToast("暂无修改");
        }


    }

    @Override
    protected void initData() {
        setToolBarBack(R.color.toolbar_bg);
        setRightText("保存");
        setTitle("账户管理");
        // One dialog is shared by upload, saveUpdatePersonImg and savePersonInfo, so it covers the
        // whole upload-then-save chain.
        dialog = new ProgressDialog(PersonInfoActivity.this);
        // Name, department, major, school and number come from preferences and are display-only
        // here; sex, phone, email and class come from the login bean.
        username.setText(SharePreferenceUtils.getValueByString("username"));
        department.setText(SharePreferenceUtils.getValueByString("department"));
        major.setText(SharePreferenceUtils.getValueByString("major"));
        school.setText(SharePreferenceUtils.getValueByString("school"));
        number.setText(SharePreferenceUtils.getValueByString("number"));
        VerificationUtil.setViewValue(tv_sex, Application.getInstance().getmLoginBean().getSex());
        VerificationUtil.setViewValue(phone, Application.getInstance().getmLoginBean().getPhone());
        VerificationUtil.setViewValue(re_mail_text, Application.getInstance().getmLoginBean().getEmail());
        // The account row shows the phone number from the login bean.
        VerificationUtil.setViewValue(tv_account, Application.getInstance().getmLoginBean().getPhone());
        VerificationUtil.setViewValue(tv_classes, Application.getInstance().getmLoginBean().getClasses());
        VerificationUtil.setViewValue(tv_ncname, SharePreferenceUtils.getValueByString("nickname"));

        // The default head image stands in both while loading and when the stored image URL fails.
        Glide.with(this)
                .load(Application.getInstance().getmLoginBean().getImg())
                .placeholder(R.mipmap.ic_head_default)
                .error(R.mipmap.ic_head_default)
                .into(roundimg);


    }


    /**
     * 保存个人信息
     */
    private void savePersonInfo(final String email, String img, String headImg, String sex,String nacname) {
        dialog.setMessage("请稍候...");
        dialog.show();
        // The device id from TelephonyManager is sent with the request, as it also is in
        // saveUpdatePersonImg.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String Imei = tm.getDeviceId();
        String url = new BaseConfig().getBaseUrl() + "student/account_info.php?act=user_set";
        // Only headImg is sent to the server; img is used after success, and only to update the
        // local bean and the chat cache.
        HttpManager.savePersonInfo(Imei, url, headImg, email, sex, nacname, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                dialog.dismiss();
                // Decodes the sent code back, 1 to 男 and anything else to 女, so the bean matches
                // what was submitted.
                Application.getInstance().getmLoginBean().setSex(sex.equals("1")?"男":"女");
                Application.getInstance().getmLoginBean().setEmail(email);
                SharePreferenceUtils.savePreferences("sex", Application.getInstance().getmLoginBean().getSex());
                SharePreferenceUtils.savePreferences("email", email);
                // The nickname is read again from the view when the callback runs, not taken from
                // the nacname argument.
                SharePreferenceUtils.savePreferences("nickname",getTextView(tv_ncname));
                // An empty img, as on the no-avatar save path, leaves the stored image and the
                // chat cache untouched.
                if (!TextUtils.isEmpty(img)) {
                    Application.getInstance().getmLoginBean().setImg(img);
                if (Application.getInstance().getRongyunInfo() != null
                        && !TextUtils.isEmpty(Application.getInstance().getRongyunInfo().getUser_id())) {
                    // Refreshes the chat SDK's cached profile for this user id with the current
                    // username and the new image, so conversations show the change.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(Application.getInstance().getRongyunInfo().getUser_id(),
                            Application.getInstance().getmLoginBean().getUsername(),
                            Uri.parse(VerificationUtil.verifyDefault(Application.getInstance().getmLoginBean().getImg(), ""))));
                }
                }


                ShowToast.showToast("保存成功");
                // The screen closes only on success, so after a failure the edits remain on screen
                // for another try.
                finish();

            }

            @Override
            public void onFail(String failMsg) {
                // The server message is shown and the modified flag stays set, so save can be
                // pressed again.
                dialog.dismiss();
                ShowToast.showToast(failMsg);
            }
        });
    }

    private void upload(String filePath) {
        dialog.setMessage("请稍候...");
        dialog.show();
        // Thumbnail creation runs on the IO scheduler and the result arrives on the main thread,
        // where the dialog and toasts are touched.
        Observable.just(filePath)
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String path) {
                        try {
                            final File file = new File(path);
                            byte[] bytes = NativeImageLoader.getInstance().getThumbBitmapForFile(file, true);
                            // The thumbnail is written beside the original as thumb_ plus its
                            // name, e.g. /x/a.jpg gives /x/thumb_a.jpg; an existing file of that
                            // name is overwritten.
                            File newFile = new File(file.getParent(), "thumb_" + file.getName());
                            if (!newFile.exists()) {
                                newFile.createNewFile();
                            }
                            FileOutputStream fos = new FileOutputStream(newFile);
                            try {
                                fos.write(bytes);
                                fos.flush();
                            } finally {
                                // Closing in finally releases the stream even when the write
                                // throws; the IOException then reaches the catch below.
                                fos.close();
                            }
                            return newFile;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    // Nothing to do on completion, since onNext has already started the upload or
                    // reported the failure.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        ShowToast.showToast("图片读取错误");
                    }

                    @Override
                    public void onNext(File file) {
                        if (file != null) {
                            saveUpdatePersonImg(file);
                        } else {
                            dialog.dismiss();
                            ShowToast.showToast("图片读取错误");
                        }

                    }
                });
    }

    /**
     * Uploads the thumbnail and, on success, chains into savePersonInfo with the returned image
     * values, so the profile is saved only after the upload succeeds.
     */
    private void saveUpdatePersonImg(final File file) {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String Imei = tm.getDeviceId();
        String url = new BaseConfig().getBaseUrl() + "student/account_info.php?act=upload_img";
        HttpManager.uploadFile(Imei, url, file, new CallBackData<UploadPicsBean>() {
            @Override
            public void onSuccess(ResponseBean<UploadPicsBean> t) {
                // The response object itself is cast to UploadPicsBean to reach its data.
                UploadPicsBean bean = (UploadPicsBean) t;
                dialog.dismiss();
                // The returned image address is stored in the application and in preferences
                // before the profile save, so it stays stored even if that save fails.
                Application.getInstance().setImgurl(bean.getData().getImg().toString());
                SharePreferenceUtils.savePreferences("img",bean.getData().getImg().toString());
                Glide.with(PersonInfoActivity.this)
                        .load(bean.getData().getImg().toString())
                        .placeholder(R.mipmap.ic_head_default)
                        .error(R.mipmap.ic_head_default)
                        .into(roundimg);
                // The temporary thumbnail is removed after a successful upload; the originally
                // picked image is left in place.
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // img gets the returned image and headImg the returned url; the dialog dismissed
                // above is shown again by savePersonInfo.
                savePersonInfo(getTextView(re_mail_text),bean.getData().getImg(),bean.getData().getUrl(),getTextView(tv_sex).equals("男")?"1":"2",getTextView(tv_ncname));

            }

            @Override
            public void onFail(String failMsg) {
                // On failure the thumbnail is kept and fileHeadPath stays set, so a later save
                // runs the whole chain again.
                dialog.dismiss();
                ShowToast.showToast(PersonInfoActivity.this, failMsg.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.re_head_img:
                // Opens the selector limited to one image, which jumpToSelector maps to single
                // mode.
                jumpToSelector(REQUEST_CODE_FOR_PERSON_PHOTO, 1);
                break;

            case R.id.re_nc:

                Bundle bundleuser = new Bundle();
                bundleuser.putString("nickname",getTextView(tv_ncname));
                // Request code 325 pairs with result code 326 in onActivityResult.
                jump(InputUserNameActivity.class,bundleuser, 325);


                break;

            case R.id.re_sex:
                actionSex();
                break;
            case R.id.re_mail:
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_camera", true);
                bundle.putString("emailstr",getTextView(re_mail_text));
                // Request code 2 pairs with result code 2 in onActivityResult; the current email
                // is passed in under emailstr.
                jump(InputEmailActivity.class, bundle, 2);
                break;
            case R.id.re_get_address:
                // The address and password screens are separate flows that never set the modified
                // flag.
                jump(GetAddressActivity.class, false);
                break;
            case R.id.re_modify_password:
                jump(ModifyPasswordActivity.class, false);
                break;
        }
    }

    private void jumpToSelector(int requestCode, int count) {
        // Counts outside 1 to 9 open nothing; e.g. 1 gives mode 0 and 3 gives mode 1.
        if (count >= 1 && count <= 9) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_camera", true);
            bundle.putInt("max_select_count", count);
            // 0: single selection, 1: multiple selection
            bundle.putInt("select_count_mode",
                    count == 1 ? 0 : 1);
            jump(MultiImageSelectorActivity.class, bundle, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Results for other request codes, or with other result codes, are ignored apart from
            // the super call below.
            case 2:
                if (resultCode == 2) {
                    isHappenModify = true;
                    // The edited email comes back under the extras key second.
                    String result = data.getExtras().getString("second");
                    re_mail_text.setText(result);
                }
                break;
            case 325:

                if (resultCode == 326) {
                    // The nickname comes back under ncname and is shown through VerificationUtil
                    // rather than set directly.
                    String naname = data.getStringExtra("ncname");
                    VerificationUtil.setViewValue(tv_ncname, naname);
                    isHappenModify = true;
                }
                break;
            case REQUEST_CODE_FOR_PERSON_PHOTO:
                if (resultCode == RESULT_OK && data != null) {
                    // Only the first selected path is used; the avatar is previewed at once but
                    // uploaded only when save is pressed.
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    fileHeadPath = pathList.get(0);
                    Glide.with(this).load(fileHeadPath).placeholder(R.mipmap.ic_head_default).error(R.mipmap.ic_head_default).into(roundimg);
                    isHappenModify = true;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调用性别
     */
    public void actionSex() {
        OptionPicker optionPickerSex;
        // The current value is listed first so the picker opens on it: 男 gives {男, 女}, and
        // anything else, including an empty view, gives {女, 男}.
        if (tv_sex.getText().toString().trim().equals("男")) {
            optionPickerSex = new OptionPicker(PersonInfoActivity.this, new String[]{"男", "女"});

            optionPickerSex.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int position, String option) {
                    // Picking either option, even the current one, marks the profile as modified.
                    tv_sex.setText(option);
                    isHappenModify = true;
                }
            });
            optionPickerSex.show();
        } else {
            optionPickerSex = new OptionPicker(PersonInfoActivity.this, new String[]{"女", "男"});

            optionPickerSex.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int position, String option) {
                    tv_sex.setText(option);
                    isHappenModify = true;
                }
            });
            optionPickerSex.show();
        }

    }
}
