/*
 * Login screen that gates startup on runtime permissions, then either routes an already-stored
 * session straight to a home screen or lets the user sign in. initData calls checkPermission, and
 * init runs only once all requested permissions are held; init runs either directly or through
 * onRequestPermissionsResult, and a refusal exits the app. sendLogin validates the fields, sends
 * the username and the MD5 of the password through HttpManager, and on success writes the returned
 * profile into SharePreferenceUtils and the Application singleton. Both the auto-login check in
 * init and the post-login step route by the stored "type" value: 1 opens HomeActivity and every
 * other value opens ActivityClassreservation.
 */
package com.galnovik.ctutmf.stu.ui.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.bttenlibrary.util.Md5;
import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.bean.LoginBean;
import com.galnovik.ctutmf.stu.ui.activation.ActivateActivity;
import com.galnovik.ctutmf.stu.ui.administrators.ActivityClassreservation;
import com.galnovik.ctutmf.stu.ui.forgetpwd.ForgetPasswordActivity;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends ActivitySupport implements View.OnClickListener {

    /**
     * Compared with the parsed "type" value; only the student code is tested, so 3 and any unknown
     * value take the non-student route.
     */
    private static final int LOGIN_STUDENT_TYPE = 1;
    private static final int LOGIN_ADMIN_TYPE = 3;
    private TextView goforgetpass;
    private LinearLayout goactivate;
    private TextView login_btn;
    private EditText et_username;
    private EditText et_pwd;
    /**
     * Request code that onRequestPermissionsResult matches to recognise this activity's permission
     * request.
     */
    public final static int GetCode_Permission = 100;

    /**
     * Created in init when no session is stored, or lazily in sendLogin when init has not run yet,
     * for example while the permission request is still pending.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        goforgetpass = (TextView) findView(R.id.goforgetpass);

        goactivate = (LinearLayout) findView(R.id.goactivate);
        login_btn = (TextView) findView(R.id.login_btn);
        et_username = (EditText) findView(R.id.et_username);
        et_pwd = (EditText) findView(R.id.et_pwd);

    }

    @Override
    protected void initListener() {
        login_btn.setOnClickListener(this);
        goforgetpass.setOnClickListener(this);
        goactivate.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prefills the username from a "phone" extra, letting a screen that opens this activity
        // supply the number, and only when it passes VerificationUtil.validator.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && VerificationUtil.validator(bundle.getString("phone"))) {
            et_username.setText(bundle.getString("phone"));
        }
    }

    @Override
    protected void initData() {
        // init is reached only through the permission check, so auto-login and dialog setup wait
        // for all permissions.
        checkPermission();
    }

    private void init() {
        // A stored uid that passes VerificationUtil.validator counts as an existing session, and
        // the user skips the form.
        if (VerificationUtil.validator(SharePreferenceUtils.getValueByString("uid"))) {

            int type = 0;
            // A missing or non-numeric stored type throws NumberFormatException and leaves type at
            // 0.
            try {
                type = Integer.parseInt(SharePreferenceUtils.getValueByString("type"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Example: stored "1" parses to 1 and opens HomeActivity, while "3" or "abc" (which
            // becomes 0) opens ActivityClassreservation.
            if (type == LOGIN_STUDENT_TYPE) {
                // 已登录，跳转主界面
                jump(HomeActivity.class, true);
            } else {
                jump(ActivityClassreservation.class, true);
            }
        } else {
            // Only the not-logged-in path prepares the dialog with its "登录中" message.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("登录中");

        }
    }

    private void checkPermission() {
        List<String> permissionsList = new ArrayList<>();
        // Below API 23, permissions are granted at install time, so init runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CALL_PHONE);
            }
            if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.GET_ACCOUNTS);
            }
            if (checkSelfPermission((Manifest.permission.CAMERA)) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission((Manifest.permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Only missing permissions are requested, and the result arrives in
            // onRequestPermissionsResult.
            if (permissionsList.size() != 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        GetCode_Permission);
            } else {
                // has permissioned
                init();
                LogUtil.e("/已经不是第一次,已经有权限", "permissionsList.size()==0");
            }

        } else {
            //  permissions granted.
            init();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_btn:
                sendLogin();
                break;
            case R.id.goforgetpass:
                jump(ForgetPasswordActivity.class, null);
                break;
            case R.id.goactivate:
                jump(ActivateActivity.class, null);
                break;
            default:
                break;
        }
    }

    private void sendLogin() {
        final String username = et_username.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();

        // Both fields are trimmed before validation, so whitespace-only input is rejected here.
        if (!VerificationUtil.validator(username)) {
            ShowToast.showToast("您输入的用户名为空!");
            return;
        }
        if (!VerificationUtil.validator(pwd)) {
            ShowToast.showToast("您输入的密码为空!");
            return;
        }
        // A dialog created here has no message set, unlike the one from init.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();

        // If MD5 is unavailable, the request goes out with an empty password hash instead of being
        // aborted.
        String pwdMd5 = "";
        try {
            pwdMd5 = Md5.getMD5(pwd);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        HttpManager.userLogin(username, pwdMd5, new CallBackData<LoginBean>() {
            @Override
            public void onSuccess(ResponseBean<LoginBean> t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The response object is cast directly to LoginBean to read the profile fields.
                LoginBean loginBean = (LoginBean) t;
                String uid = VerificationUtil.verifyDefault(loginBean.getUid(), "");
                String token = VerificationUtil.verifyDefault(loginBean.getToken(), "");
                String phone = VerificationUtil.verifyDefault(loginBean.getPhone(), "");
                String department = VerificationUtil.verifyDefault(loginBean.getDepartment(), "");
                String major = VerificationUtil.verifyDefault(loginBean.getMajor(), "");
                String school = VerificationUtil.verifyDefault(loginBean.getSchool(), "");
                String email = VerificationUtil.verifyDefault(loginBean.getEmail(), "");
                String number = VerificationUtil.verifyDefault(loginBean.getNumber(), "");
                // Unlike the other fields, type gets no default, and it is saved and parsed
                // exactly as returned.
                String type = loginBean.getType();
                String img = VerificationUtil.verifyDefault(loginBean.getImg(), "");
                String classes = VerificationUtil.verifyDefault(loginBean.getClasses(), "");
                // Falls back to the typed username when the server returns none.
                String usernamestr = VerificationUtil.verifyDefault(loginBean.getUsername(), getTextView(et_username));
                String sex = VerificationUtil.verifyDefault(loginBean.getSex(), "");
                String nickname = VerificationUtil.verifyDefault(loginBean.getNick_name(), "");
                // The "uid" and "type" keys written here are the ones init reads on the next
                // launch to auto-login and route.
                SharePreferenceUtils.savePreferences("usernamestr", usernamestr);
                SharePreferenceUtils.savePreferences("classes", classes);

                SharePreferenceUtils.savePreferences("uid", uid);
                SharePreferenceUtils.savePreferences("img", img);
                SharePreferenceUtils.savePreferences("token", token);
                SharePreferenceUtils.savePreferences("type", type);
                SharePreferenceUtils.savePreferences("username", usernamestr);
                SharePreferenceUtils.savePreferences("phone", phone);
                SharePreferenceUtils.savePreferences("department", department);
                SharePreferenceUtils.savePreferences("major", major);
                SharePreferenceUtils.savePreferences("school", school);
                SharePreferenceUtils.savePreferences("email", email);
                SharePreferenceUtils.savePreferences("number", number);
                SharePreferenceUtils.savePreferences("sex", sex);
                SharePreferenceUtils.savePreferences("nickname", nickname);


                Application.getInstance().setImgurl(img);
                Application.getInstance().setLoginInfo(loginBean);
                ShowToast.showToast("登录成功!");

                // Same routing as init: "1" opens HomeActivity, and any other value, including one
                // that fails to parse and stays 0, opens ActivityClassreservation.
                int logintype = 0;
                try {
                    logintype = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if ((LOGIN_STUDENT_TYPE == logintype)) {
                    // 登录成功并跳转主界面
                    jump(HomeActivity.class, true);
                } else {
                    jump(ActivityClassreservation.class, true);
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Shows the failure text from the callback after the dialog is dismissed.
                ShowToast.showToast(failMsg.toString());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole app through Application instead of returning to a previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Application.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == GetCode_Permission) {
            // Re-queries all six permissions instead of reading grantResults, so permissions
            // granted earlier still count. An empty grantResults, as happens when the request is
            // interrupted, exits the app, and so does denying any one of the six.
            if (grantResults.length > 0 &&
                    (checkSelfPermission((Manifest.permission.READ_PHONE_STATE)) == PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission((Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission((Manifest.permission.READ_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission((Manifest.permission.CALL_PHONE)) == PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission((Manifest.permission.GET_ACCOUNTS)) == PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission((Manifest.permission.CAMERA)) == PackageManager.PERMISSION_GRANTED)
            ) {
                init();
                LogUtil.e("???????????");
            } else {
                // 权限不足，退出应用
                Application.getInstance().exit();
            }

        }
    }


}
