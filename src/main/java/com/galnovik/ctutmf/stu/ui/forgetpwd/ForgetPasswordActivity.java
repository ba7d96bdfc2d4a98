/*
 * First step of password recovery: the user types a phone number and taps the code button, and the
 * code the server returns is kept in a field. The toolbar's right action then checks the phone and
 * the typed code against that kept code. On a match it opens ForgetTwoActivity with both values in
 * a bundle. A CountDownTimer locks the button for sixty seconds after each successful request; it
 * is cancelled before a new one starts and when the activity is destroyed.
 */
package com.galnovik.ctutmf.stu.ui.forgetpwd;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.PhoneCodeBean;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.home.ForgetTwoActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;

public class ForgetPasswordActivity extends SecondAppNavigationActivity {

    private TextView tv_getcode;
    private EditText phone_code;
    private EditText identify_code;
    /**
     * Code from the last successful request. It stays null until one arrives, so the equality
     * check in actionToolRight rejects any code typed before that.
     */
    private String code;
    /**
     * Current countdown, or null when none has started or it was cleared in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        tv_getcode = findView(R.id.tv_getcode);
        phone_code = findViewById(R.id.phone_code);
        identify_code = findViewById(R.id.identify_code);
    }

    @Override
    protected void initListener() {
        tv_getcode.setOnClickListener(this);
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        String phone = phone_code.getText().toString().trim();
        // The phone is sent as typed, without the format check that actionToolRight applies.
        HttpManager.sendPhone(phone, "2", new CallBackData<PhoneCodeBean>() {
            @Override
            public void onSuccess(ResponseBean<PhoneCodeBean> response) {
                PhoneCodeBean bean = (PhoneCodeBean) response;
                if (bean != null) {
                    code = bean.getCode();
                    // Cancelling the previous countdown keeps two timers from writing to the same
                    // button at once.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Sixty seconds in one-second ticks; with 45500 ms left, integer division
                    // gives 45 and the label reads "45重新获取".
                    timer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Disabled on every tick, so no new request is possible until onFinish
                            // enables the button again.
                            tv_getcode.setEnabled(false);
                            tv_getcode.setBackgroundResource(R.drawable.actvate_forget_button_shape_defalut);
                            tv_getcode.setText(millisUntilFinished / 1000 + "重新获取");
                        }

                        @Override
                        public void onFinish() {
                            tv_getcode.setEnabled(true);
                            tv_getcode.setBackgroundResource(R.drawable.activate_forget_button_shape);
                            tv_getcode.setText("重新获取");
                        }
                    };
                    timer.start();
                }
            }

            @Override
            public void onFail(String failMsg) {
                ShowToast.showToast(failMsg);
            }
        });

    }

    @Override
    protected void initData() {
        setTitle("忘记密码");
        setToolBarBack(R.color.toolbar_bg);
        setRightText("下一步");
    }

    @Override
    public void actionToolRight() {
        super.actionToolRight();
        String phone = phone_code.getText().toString().trim();
        String et_code = identify_code.getText().toString().trim();
        // Checks run in order and only the first one that fails shows a toast.
        if (!VerificationUtil.validator(phone)) {
            ShowToast.showToast(this, "请输入手机号");
        } else if (!VerificationUtil.validator(et_code)) {
            ShowToast.showToast(this, "请输入验证码");
        } else if (!et_code.equals(code)) {
            ShowToast.showToast("验证码错误");
        } else {
            Bundle bundle = new Bundle();
            // The phone goes out trimmed, the same value that was validated above.
            bundle.putString("phone", phone_code.getText().toString().trim());
            bundle.putString("code", code);
            jump(ForgetTwoActivity.class, bundle, false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_getcode:
                getCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks from touching the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
