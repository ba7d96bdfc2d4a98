/*
 * Lets a user change their password from three fields: the old password, a new one and its
 * confirmation. When the toolbar "保存" button is pressed, the input is checked locally. If it
 * passes, both passwords are MD5-hashed and sent to HttpManager.setPwd, and the screen closes on
 * success.
 */
package com.galnovik.ctutmf.stu.ui.administrators.person;

import android.widget.EditText;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.Md5;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;

import java.security.NoSuchAlgorithmException;

/**
 * des :修改密码
 */

public class ChangePwdActivity extends AppNavigationActivity {

    private EditText et_pwd, et_nwdpwd, et_nwdpwds;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_change_pwd;
    }

    @Override
    protected void initView() {
        et_pwd = (EditText) findView(R.id.et_pwd);
        et_nwdpwd = (EditText) findView(R.id.et_nwdpwd);
        et_nwdpwds = (EditText) findView(R.id.et_nwdpwds);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("修改密码");
        setToolBarBack(R.color.red);
        setRightText("保存");

    }

    @Override
    public void actionToolRight() {
        super.actionToolRight();
        getDta();
    }


    /**
     * Checks run in order and stop at the first failure with a toast. Input is trimmed first, so "
     * 12345 " counts as 5 characters and is rejected as too short.
     */
    private void getDta() {
        String pwd = et_pwd.getText().toString().trim();
        String newpwd = et_nwdpwd.getText().toString().trim();
        String newpwds = et_nwdpwds.getText().toString().trim();

        if (!VerificationUtil.validator(pwd)) {
            ShowToast.showToast("请输入旧密码");
        } else if (!VerificationUtil.validator(newpwd)) {
            ShowToast.showToast("请输入新密码");
        } else if (newpwd.length() < 6) {
            ShowToast.showToast("密码不能小于6位");
        } else if (!VerificationUtil.validator(newpwds)) {
            ShowToast.showToast("请输入确认密码");
        } else if (newpwds.length() < 6) {
            ShowToast.showToast("密码不能小于6位");
        } else if (!newpwd.equals(newpwds)) {
            ShowToast.showToast("您输入的密码不一致");
        } else {
            // If hashing throws, the stack trace is printed and these initial values are what get
            // sent.
            String oldmd5Pwd = "", newmd5pwd = "";
            try {
                oldmd5Pwd = Md5.getMD5(pwd);
                newmd5pwd = Md5.getMD5(newpwd);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // The new hash is passed twice, as the new password and as its confirmation, since the
            // two entries were already checked to be equal.
            HttpManager.setPwd(oldmd5Pwd, newmd5pwd, newmd5pwd, new CallBackData<ResponseBean>() {
                @Override
                public void onSuccess(ResponseBean<ResponseBean> t) {
                    ShowToast.showToast(ChangePwdActivity.this,"修改成功");
                    // Success closes the screen, while a failure keeps it open and shows the
                    // server's message.
                    finish();
                }

                @Override
                public void onFail(String failMsg) {
                    ShowToast.showToast(ChangePwdActivity.this,failMsg);
                }
            });
            }
        }
    }
