/*
 * Verifies a new phone number with an SMS code and binds it to the account. getCode checks the
 * number, asks the server for a code, keeps the returned code in codes and starts a 60-second
 * countdown on the code button. getSubmit compares the typed code with codes before asking the
 * server to bind the number. On success it returns the number with result code 292, saves it under
 * "phone" and finishes. getCode must succeed before getSubmit can pass its local check. onDestroy
 * cancels the countdown.
 */
package com.galnovik.ctutmf.stu.ui.administrators.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.CodeBean;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;

public class VerificationPhoneActivity extends AppNavigationActivity {

    private Button btn_submit,btn_getcode;
    private EditText et_phone,et_code;
    /**
     * codes holds the code returned by the server and is null until getCode succeeds. Any
     * non-empty typed code then fails the comparison and shows the wrong-code toast.
     */
    private String phone,code,codes;
    private ProgressDialog dialog;
    private CountDownTimer timer;


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_ver_phone;
    }

    @Override
    protected void initView() {
        btn_submit = (Button) findView(R.id.btn_submit);
        et_phone = (EditText) findView(R.id.et_phone);
        et_code = (EditText) findView(R.id.et_code);
        btn_getcode = (Button) findView(R.id.btn_getcode);
    }

    @Override
    protected void initListener() {
        btn_submit.setOnClickListener(this);
        btn_getcode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("手机验证");
        setToolBarBack(R.color.red);

        // The dialog and its message are set once here and reused by both requests.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍候...");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_submit://提交
                getSubmit();
                break;
            case R.id.btn_getcode://获取验证码
                getCode();
                break;
            default:break;
        }
    }

    /**
     * Checks run in order: empty input, then the same number already saved under "phone", then a
     * length under 11. For example, "1380013" fails the third check. Numbers of 11 or more
     * characters pass.
     */
    private void getCode() {
        phone = et_phone.getText().toString().trim();
        if(!VerificationUtil.validator(phone)){
            ShowToast.showToast("请输入手机号");
        }else if(phone.equals(SharePreferenceUtils.getValueByString("phone"))){
            ShowToast.showToast("请输入新手机号");
        }else if(phone.length()<11){
            ShowToast.showToast("请输入正确的手机号");
        }else {
            dialog.show();
            HttpManager.getSend(phone, new CallBackData<CodeBean>() {
                @Override
                public void onSuccess(ResponseBean<CodeBean> t) {
                    dialog.dismiss();
                    CodeBean codeBean = (CodeBean) t;
                    if(codeBean != null){
                        codes = codeBean.getData();
                        //验证码开始倒记时
                        if (timer != null) {
                            timer.cancel();
                        }
                        // Runs for 60 seconds, ticking each second. The button stays disabled and
                        // shows the remaining whole seconds, so 45300 ms left shows "45重新获取".
                        timer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                btn_getcode.setEnabled(false);
                                btn_getcode.setBackgroundResource(R.drawable.actvate_forget_button_shape_defalut);
                                btn_getcode.setText(millisUntilFinished / 1000 + "重新获取");
                            }
                            @Override
                            public void onFinish() {
                                // Only the end of the countdown re-enables the button and restores
                                // its normal background.
                                btn_getcode.setEnabled(true);
                                btn_getcode.setBackgroundResource(R.drawable.activate_forget_button_shape);
                                btn_getcode.setText("重新获取");
                            }
                        };
                        timer.start();

                    }
                }

                @Override
                public void onFail(String failMsg) {
                    dialog.dismiss();
                    ShowToast.showToast(failMsg);
                }
            });
        }
    }

    /**
     * Requires a number, a code and a match with codes before any request is sent. The phone is
     * read again, so the submitted number may differ from the one the code was sent to.
     */
    private void getSubmit() {
        phone = et_phone.getText().toString().trim();
        code = et_code.getText().toString().trim();
        if(!VerificationUtil.validator(phone)){
            ShowToast.showToast("请输入手机号");
        }else if(!VerificationUtil.validator(code)){
            ShowToast.showToast("请输入验证码");
        }else if(!code.equals(codes)){
            ShowToast.showToast("验证码错误");
        }else {
            dialog.show();
            HttpManager.getBoundPhone(phone,code, new CallBackData<ResponseBean>() {
                @Override
                public void onSuccess(ResponseBean<ResponseBean> t) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("phone", phone);
                    // RootPersionInfoActivity reads the "phone" extra under request code 292. It
                    // checks only that data is present, not this result code.
                    setResult(292, intent);
                    // Saving the number here makes getCode reject it later as not new.
                    SharePreferenceUtils.savePreferences("phone",phone);
                    ShowToast.showToast("验证成功");
                    finish();
                }

                @Override
                public void onFail(String failMsg) {
                    dialog.dismiss();
                    ShowToast.showToast(failMsg);
                }
            });
        }
    }
}
