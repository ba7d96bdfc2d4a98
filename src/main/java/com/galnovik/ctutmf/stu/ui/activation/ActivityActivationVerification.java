/*
 * Second activation step: the student enters a phone number, requests a code for it, then submits
 * the phone and code. The school, department, major, class, student number and name passed from
 * ActivateActivity are sent with them. A successful code request starts a 60-second countdown that
 * disables the get-code control, and onDestroy cancels it. A successful activation shows a dialog
 * whose confirm button opens LoginActivity with the phone number.
 */
package com.galnovik.ctutmf.stu.ui.activation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.PhoneCodeBean;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;

public class ActivityActivationVerification extends SecondAppNavigationActivity {
    private EditText et_phone, et_code;
    private TextView tv_getcode;
    private Button btn_confirm;
    private ImageView img_tool_left;
    private ProgressDialog progressDialog;
    /**
     * Only one countdown runs, because each successful send cancels the previous timer before
     * starting a new one.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_activation_verification;
    }

    @Override
    protected void initView() {
        et_phone = (EditText) findView(R.id.et_phone);
        et_code = (EditText) findView(R.id.et_code);
        tv_getcode = (TextView) findView(R.id.tv_getcode);
        btn_confirm = (Button) findView(R.id.btn_confirm);
        img_tool_left= (ImageView) findViewById(R.id.img_tool_left);
    }

    @Override
    protected void initListener() {
        tv_getcode.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        img_tool_left.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("账户管理");
        setToolBarBack(R.color.red);
        // The dialog covers only the activation request; the code request shows none.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("验证中..");
    }

    private void getCode() {
        String phone = et_phone.getText().toString().trim();
        // Only emptiness is checked before the phone number is sent.
        if (!VerificationUtil.validator(phone)) {
            ShowToast.showToast(this, "请输入您的手机号!");
        } else {
            HttpManager.sendPhone(phone, "1", new CallBackData<PhoneCodeBean>() {
                @Override
                public void onSuccess(ResponseBean<PhoneCodeBean> response) {
                    final PhoneCodeBean codeBean = (PhoneCodeBean) response;
                    codeBean.getCode();
                    // Cancelling first keeps two timers from writing the label at once.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // 60000 ms in total with one tick per 1000 ms. The label shows whole seconds
                    // left by integer division, e.g. 59400 ms remaining gives (59)重新获取.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long l) {
                            // Disabling on every tick keeps the control off for the whole minute.
                            tv_getcode.setEnabled(false);
                            tv_getcode.setBackgroundResource(R.drawable.activate_button_code_shape_defalut);
                            tv_getcode.setText("(" + l / 1000 + ")重新获取");
                        }

                        @Override
                        public void onFinish() {

                            // Re-enables the control and restores its normal background once the
                            // minute ends.
                            tv_getcode.setEnabled(true);
                            tv_getcode.setBackgroundResource(R.drawable.activate_button_code_shape);
                            tv_getcode.setText("重新获取");
                        }
                    }.start();
                }

                @Override
                public void onFail(String failMsg) {
                    ShowToast.showToast(ActivityActivationVerification.this, failMsg);
                }
            });

        }
    }

    private void getActivation() {
        // Requires the extras bundle that ActivateActivity builds; getExtras returns null if the
        // activity was started without extras.
        final Bundle bundle = getIntent().getExtras();
        String school = bundle.getString("school");
        String department = bundle.getString("department");
        String professionalm = bundle.getString("professionalm");
        String bj = bundle.getString("bj");
        String studentnum = bundle.getString("studentnum");
        String username = bundle.getString("username");
        // Final so that the dialog's button listener can pass it to the login screen.
        final String phone = et_phone.getText().toString().trim();

        String code = et_code.getText().toString().trim();
        // Phone is checked before code, and only for emptiness; either miss shows a toast and
        // sends nothing.
        if (!VerificationUtil.validator(phone)) {
            ShowToast.showToast("请输入手机号");
        } else if (!VerificationUtil.validator(code)) {
            ShowToast.showToast("请输入验证码");
        } else {
            progressDialog.show();
            // The argument order is school, department, major, class, student number, name, phone,
            // code.
            HttpManager.goActivate(school, department,
                    professionalm, bj,
                    studentnum, username, phone, code,
                    new CallBackData<ResponseBean>() {
                        @Override
                        public void onSuccess(ResponseBean response) {
                            // The progress dialog is dismissed before the result dialog is shown.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityActivationVerification.this);
                            builder.setTitle("温馨提示");
                            builder.setMessage("激活成功!默认密码123456,请点击确定返回登录页面进行登录，并在登录成功之后修改密码.");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Bundle bundle1 = new Bundle();
                                    // The phone number goes to LoginActivity under the key phone.
                                    bundle1.putString("phone", phone);
                                    jump(LoginActivity.class, bundle1, true);
                                }
                            });
                            builder.show();

                        }

                        @Override
                        public void onFail(String failMsg) {
                            // On failure the server message is shown and the form stays filled for
                            // another try.
                            ShowToast.showToast(ActivityActivationVerification.this, failMsg);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                    });
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first. The switch acts only on the get-code and confirm ids, so a
        // click on img_tool_left goes only to super.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_getcode:
                getCode();
                break;
            case R.id.btn_confirm:
                getActivation();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that ticks don't touch the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
