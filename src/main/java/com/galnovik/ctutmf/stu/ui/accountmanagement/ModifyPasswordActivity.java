/*
 * Changes the account password. The save action checks the three fields in a fixed order, stopping
 * with a toast at the first failure, then sends MD5 hashes of the old and new passwords to the
 * server. A progress dialog covers the request; success closes the screen, and failure keeps it
 * open with the server's message.
 */
package com.galnovik.ctutmf.stu.ui.accountmanagement;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.Md5;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;

import java.security.NoSuchAlgorithmException;

/**
 * 修改密码
 *
 */

public class ModifyPasswordActivity extends SecondAppNavigationActivity {

    private EditText old_pwd, new_pwd, new_pwd_two;
    private ProgressDialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.modify_password;
    }

    @Override
    protected void initView() {
        old_pwd = (EditText) findViewById(R.id.old_pwd);
        new_pwd = (EditText) findViewById(R.id.new_pwd);
        new_pwd_two = (EditText) findViewById(R.id.new_pwd_two);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("修改密码");
        setRightText("保存");
        setToolBarBack(R.color.toolbar_bg);

        dialog = new ProgressDialog(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public void actionToolRight() {
        if (!VerificationUtil.validator(old_pwd)) {
            Toast.makeText(this, "请输入旧密码!", Toast.LENGTH_SHORT).show();
        } else if (!VerificationUtil.validator(new_pwd)) {
            Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show();
        } else if (new_pwd.getText().toString().trim().length() < 6) {
            Toast.makeText(this, "密码不能小于6位!", Toast.LENGTH_SHORT).show();
        } else if (!VerificationUtil.validator(new_pwd_two)) {
            Toast.makeText(this, "请输入确认密码!", Toast.LENGTH_SHORT).show();
        } else if (new_pwd_two.getText().toString().trim().length() < 6) {
            Toast.makeText(this, "密码不能小于6位!", Toast.LENGTH_SHORT).show();
        } else if (!new_pwd.getText().toString().equals(new_pwd_two.getText().toString())) {
            Toast.makeText(this, "新密码和确认密码不同!", Toast.LENGTH_SHORT).show();
        } else {
            dialog.setMessage("请稍候...");
            dialog.show();

            String md5OLDPwd = "";
            String md5NewPwd = "";
            try {
                // Both passwords are hashed with Md5.getMD5 before sending. getMD5 declares
                // NoSuchAlgorithmException, which is caught and printed here.
                md5OLDPwd = Md5.getMD5(getTextView(old_pwd));
                md5NewPwd = Md5.getMD5(getTextView(new_pwd));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            // The new hash is sent twice, as the new password and as its confirmation, since the
            // two fields were already checked to be equal.
            HttpManager.setPwd(md5OLDPwd, md5NewPwd, md5NewPwd,
                    new CallBackData<ResponseBean>() {

                        @Override
                        public void onSuccess(ResponseBean<ResponseBean> response) {
                            // The dialog is dismissed in both outcomes so it does not stay over
                            // the screen once the request ends.
                            dialog.dismiss();
                            ShowToast.showToast(ModifyPasswordActivity.this, "修改成功");
                            finish();
                        }

                        @Override
                        public void onFail(String failMsg) {
                            dialog.dismiss();
                            ShowToast.showToast(ModifyPasswordActivity.this, failMsg);
                        }
                    });
        }
    }
}
