/*
 * Second step of password recovery: it reads the phone and verification code passed in by the
 * first step and has the user type a new password twice. On the toolbar's right action it
 * validates both fields, hashes the password with MD5 and sends hash, phone and code through
 * HttpManager.forgetpwd. A progress dialog covers the request. Success opens LoginActivity with
 * the phone in a bundle; failure shows the server's message.
 */
package com.galnovik.ctutmf.stu.ui.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.Md5;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;

import java.security.NoSuchAlgorithmException;

/**
 * 忘记密码
 */
public class ForgetTwoActivity extends SecondAppNavigationActivity {

    private ProgressDialog dialog;
    private EditText newpwd;
    private EditText newpwdsec;
    /**
     * Filled from the Intent extras "phone" and "code"; getStringExtra yields null when an extra
     * is absent.
     */
    private String phone;
    private String code;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_two;
    }

    @Override
    protected void initView() {
        newpwd = findViewById(R.id.newpwd);
        newpwdsec = findViewById(R.id.newpwdsec);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("忘记密码");
        setToolBarBack(R.color.red);
        setRightText("下一步");

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
        // Created once here and reused for every submit.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍候...");
    }

    @Override
    public void actionToolRight() {
        super.actionToolRight();
        // Checks run in order and the first failure shows a toast. The empty check uses raw text
        // while the length check trims, so "  abc  " passes the first and, trimmed to length 3,
        // fails the six-character minimum.
        if (newpwd.getText().toString().equals("")) {
            ShowToast.showToast(this, "请输入新密码");
        } else if (newpwd.getText().toString().trim().length() < 6) {
            ShowToast.showToast(this, "密码不能小于6位");
        } else if (newpwdsec.getText().toString().equals("")) {
            ShowToast.showToast(this, "请输入确认新密码");
        } else if (newpwdsec.getText().toString().trim().length() < 6) {
            ShowToast.showToast(this, "密码不能小于6位");
        } else if (!newpwd.getText().toString().equals(newpwdsec.getText().toString())) {
            ShowToast.showToast(this, "两次输入密码错误");
        } else {
            dialog.show();
            String md5Pwd = null;
            try {
                // Only this hash is passed to the request; the plain password text is not sent.
                md5Pwd = Md5.getMD5(getTextView(newpwd));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            HttpManager.forgetpwd(md5Pwd, phone, code, new CallBackData<ResponseBean>() {
                @Override
                public void onSuccess(ResponseBean<ResponseBean> response) {
                    // Dismissed in both callbacks, so the dialog never stays up after the server
                    // answers.
                    dialog.dismiss();
                    ShowToast.showToast(ForgetTwoActivity.this, "修改成功");
                    Bundle bundle = new Bundle();
                    // LoginActivity receives the phone under the key "phone".
                    bundle.putString("phone", phone);
                    jump(LoginActivity.class, bundle, false);
                }

                @Override
                public void onFail(String failMsg) {
                    dialog.dismiss();
                    ShowToast.showToast(ForgetTwoActivity.this, failMsg);
                }
            });
        }
    }
}
