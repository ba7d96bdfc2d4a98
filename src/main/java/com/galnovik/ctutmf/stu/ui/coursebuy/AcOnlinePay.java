/*
 * Runs a bank-card payment for an order in two server steps: first request a verification code,
 * then pay with that code. On start it reads the order number and the isclass flag from the
 * intent. It then fetches the order id, price, public key and, for non-course orders only, an
 * agreement URL. Through the Countdown hook beforeStart, yzCode validates the card fields and
 * sends them, mostly encrypted with that key, to obtain a merchant order number. The pay button
 * then sends the encrypted code with that number. Text watchers and the agreement toggle together
 * keep the pay button enabled only when the required fields are filled and the agreement is
 * selected.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.UnionPayCheckCodeResp;
import com.galnovik.ctutmf.stu.bean.UnionPayInfoResp;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.administrators.ActivityOrderManagement;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.utils.PopValidPeriod;
import com.galnovik.ctutmf.stu.utils.Utils;
import com.galnovik.ctutmf.stu.view.VerificationCodeView;
import com.galnovik.ctutmf.stu.view.wheelPicker.picker.OptionPicker;

/**
 * 在线支付
 */

public class AcOnlinePay extends SecondAppNavigationActivity implements OptionPicker.OnOptionPickListener, TextWatcher, VerificationCodeView.Countdown {
    /**
     * These are the card type codes held in nowCardType. buttonType tests the literal 0, which
     * must stay equal to TYPE_BACK_CARD.
     */
    private static final int TYPE_BACK_CARD = 0; // 储蓄卡
    private static final int TYPE_CREDIT_CARD = 1; // 信用卡

    private TextView tv_card_type;
    private LinearLayout ll_credit_card;
    private EditText ed_cvv;
    private TextView tv_valid_period;
    private EditText ed_card;
    private EditText ed_name;
    private EditText ed_id;
    private EditText ed_phone;
    private EditText ed_code;
    private Button btn_finish;
    private TextView tv_protocol;
    private TextView tv_check_agreement;

    private OptionPicker optionPicker;
    private PopValidPeriod mPop;
    private int nowCardType = TYPE_BACK_CARD;

    private LoadManager loadManager;
    private ProgressDialog dialog;
    /**
     * Agreement page URL, set only by getUnipayInfo. For course orders it stays null but is still
     * put into the bundle for AgreementActivity.
     */
    private String url;


    private VerificationCodeView tv_code;//验证码
    /**
     * Merchant order number returned by a successful code request. The pay button refuses to pay
     * while it is empty, and pay sends it along with the code.
     */
    private String mer_order_no;

    private String orderId;
    private String price;

    /**
     * Server public key, passed through Utils.replaceBlank and trimmed. getCheckCode sends nothing
     * while it is empty, and every encrypted field uses it.
     */
    private String mPublicKey;
    //输入框是否都已填写
    private boolean mEditLeth = false;

    /**
     * Set from the isclass intent extra. It chooses which info request runs, makes both server
     * calls send type 2 instead of 1, and picks what happens after a successful payment.
     */
    private boolean isClassorder = false;//是否是课程订单

    /**
     * Set to true by a successful code request and to false by a failed one. beforeStart combines
     * it with the result of yzCode.
     */
    private boolean isflagcoed=false;//用于判断是否获取到了验证码

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_online_pay;
    }

    @Override
    protected void initView() {
        tv_card_type = (TextView) findView(R.id.tv_card_type);

        ll_credit_card = (LinearLayout) findView(R.id.ll_credit_card);

        ed_cvv = (EditText) findView(R.id.ed_cvv);
        tv_valid_period = (TextView) findView(R.id.tv_valid_period);

        ed_card = (EditText) findView(R.id.ed_card);
        ed_name = (EditText) findView(R.id.ed_name);
        ed_id = (EditText) findView(R.id.ed_id);
        ed_phone = (EditText) findView(R.id.ed_phone);
        ed_code = (EditText) findView(R.id.ed_code);
        tv_code = (VerificationCodeView) findViewById(R.id.tv_code);
        btn_finish = (Button) findView(R.id.btn_finish);

        tv_protocol = (TextView) findView(R.id.tv_protocol);
        tv_check_agreement = (TextView) findViewById(R.id.tv_check_agreement);
        // The load manager is built on the root view. The info requests drive it through
        // loadSuccess, loadFail and loadding.
        loadManager = new LoadManager(tv_card_type.getRootView(), this);

    }

    @Override
    protected void initListener() {
        btn_finish.setOnClickListener(this);
        tv_card_type.setOnClickListener(this);
        tv_valid_period.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        tv_check_agreement.setOnClickListener(this);

        ed_card.addTextChangedListener(this);
        ed_name.addTextChangedListener(this);
        ed_id.addTextChangedListener(this);
        ed_phone.addTextChangedListener(this);
        ed_code.addTextChangedListener(this);
        tv_code.setOnCountDownListener(this);
        tv_code.start(this, 60);


    }

    @Override
    protected void initData() {
        setToolBarBack(R.color.toolbar_bg);
        setTitle("支付");
        // Pay starts disabled; only buttonType or the agreement toggle can enable it.
        btn_finish.setEnabled(false);

        optionPicker = new OptionPicker(this, new String[]{"储蓄卡", "信用卡"});
        optionPicker.setOnOptionPickListener(this);
        // Index 0 matches the 储蓄卡 label set next and the default nowCardType, so the picker, the
        // label and the card type agree before any pick is made.
        optionPicker.setSelectedIndex(0);
        tv_card_type.setText("储蓄卡");

        mPop = new PopValidPeriod(this, tv_card_type.getRootView());
        mPop.setOnSelectListener(new PopValidPeriod.OnSelectListener() {
            @Override
            public void onSelect(String month, String year) {
                // The period is shown as year/month, so year YY and month MM give YY/MM. yzCode
                // later sends this exact text as the expiry value for credit cards.
                tv_valid_period.setText(year + "/" + month);
            }
        });
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍候...");

        // activity_str carries the order number. isclass defaults to false, which selects the
        // non-course request.
        final String order = getIntent().getStringExtra("activity_str");
        isClassorder = getIntent().getBooleanExtra("isclass", false);
        if (!isClassorder) {
            getUnipayInfo(order);
        } else {
            getClassUnipayInfo(order);
        }
    }

    private void getUnipayInfo(final String orderNo) {
        HttpManager.getUnipayInfo(orderNo, new CallBackData<UnionPayInfoResp>() {
            @Override
            public void onSuccess(ResponseBean<UnionPayInfoResp> t) {
                loadManager.loadSuccess();
                UnionPayInfoResp bean = (UnionPayInfoResp) t;
                orderId = bean.getOrder_id();
                price = bean.getPay_price();
                url = bean.getUrl();
                mPublicKey = bean.getPublic_key();
                // The key is cleaned before any encryption in getCheckCode or pay reads it.
                mPublicKey = Utils.replaceBlank(mPublicKey).trim();


            }

            @Override
            public void onFail(String failMsg) {
                // On failure the load manager shows the message with a retry action. That action
                // re-enters the loading state and repeats this request with the same order number.
                loadManager.loadFail(failMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadManager.loadding();
                        getUnipayInfo(orderNo);
                    }
                });
            }
        });
    }

    private void getClassUnipayInfo(final String orderNo) {
        // Same as getUnipayInfo but for course orders; no agreement URL is stored here.
        HttpManager.getClassUnipayInfo(orderNo, new CallBackData<UnionPayInfoResp>() {
            @Override
            public void onSuccess(ResponseBean<UnionPayInfoResp> t) {
                loadManager.loadSuccess();
                UnionPayInfoResp bean = (UnionPayInfoResp) t;
                orderId = bean.getOrder_id();
                price = bean.getPay_price();
                mPublicKey = bean.getPublic_key();
                mPublicKey = Utils.replaceBlank(mPublicKey).trim();


            }

            @Override
            public void onFail(String failMsg) {
                loadManager.loadFail(failMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadManager.loadding();
                        getClassUnipayInfo(orderNo);
                    }
                });
            }
        });
    }

    /**
     * Encrypts the card number, ID number, phone and, when present, the expiry and CVV with
     * mPublicKey, then requests a verification code. An empty expiry or CVV is sent as null, and
     * the name goes as entered. On success it stores mer_order_no, sets isflagcoed and calls
     * tv_code.startA. On failure it clears isflagcoed and stops the countdown. The progress dialog
     * is dismissed in both callbacks.
     */
    private void getCheckCode(String orderId, String price, String bankNo, String name, String idCard, String phone, String expireTime, String cvv) {
        // With no key, nothing can be encrypted, so only a toast is shown and no request is sent.
        if (TextUtils.isEmpty(mPublicKey)) {
            ShowToast.showToast(AcOnlinePay.this, "订单解密失败");
        } else {
            String bankNoRSA = Utils.getRSAStr(mPublicKey, bankNo);
            Log.e("error",bankNoRSA);
            String idCardRSA = Utils.getRSAStr(mPublicKey, idCard);
            String phoneRSA = Utils.getRSAStr(mPublicKey, phone);
            String cvvRSA = null;
            if (!TextUtils.isEmpty(cvv)) {
                cvvRSA = Utils.getRSAStr(mPublicKey, cvv);
            }
            String expireTimeRSA = null;
            if (!TextUtils.isEmpty(expireTime)) {
                expireTimeRSA = Utils.getRSAStr(mPublicKey, expireTime);
            }
            dialog.show();
            String type;
            // Order type sent to the server is 2 for course orders and 1 otherwise; pay uses the
            // same rule.
            if (isClassorder) {
                type = "2";
            } else {
                type = "1";
            }
            HttpManager.getUnipayCheckCode(orderId, price, bankNoRSA, name, idCardRSA, phoneRSA, expireTimeRSA, cvvRSA, type, new CallBackData<UnionPayCheckCodeResp>() {
                @Override
                public void onSuccess(ResponseBean<UnionPayCheckCodeResp> t) {
                    dialog.dismiss();
                    UnionPayCheckCodeResp bean = (UnionPayCheckCodeResp) t;
                    mer_order_no = bean.getData();
                    ShowToast.showToast(AcOnlinePay.this, "获取验证码成功");
                    isflagcoed=true;
                    tv_code.startA(AcOnlinePay.this);
                }

                @Override
                public void onFail(String failMsg) {
                    dialog.dismiss();
                    ShowToast.showToast(AcOnlinePay.this, failMsg);
                    isflagcoed=false;
                    tv_code.stopCountDown();
                }
            });
        }
    }

    /**
     * Sends the encrypted verification code with the merchant order number from getCheckCode. On
     * success, a course order jumps to ActivityOrderManagement, while any other order sets result
     * code 153 and finishes. On failure only a toast is shown, so the user can retry with the same
     * mer_order_no.
     */
    private void pay(String verifyCode, String mer_order_no) {
        String verifyCodeRSA = Utils.getRSAStr(mPublicKey, verifyCode);
        dialog.show();
        String type;
        if (isClassorder) {
            type = "2";
        } else {
            type = "1";
        }
        HttpManager.unionPay(verifyCodeRSA, mer_order_no, type, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                dialog.dismiss();
                ShowToast.showToast(AcOnlinePay.this, "支付成功");
                if (isClassorder) {
                    jump(ActivityOrderManagement.class, true);
                } else {
                    setResult(153);
                    finish();
                }
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(AcOnlinePay.this, failMsg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_card_type: // 选择银行卡
                if (!optionPicker.isShowing()) {
                    optionPicker.show();
                }
                break;
            case R.id.tv_valid_period: // 信用卡有效期
                mPop.show();
                break;
            case R.id.tv_protocol: // 同意协议
                // Flips the agreement state. Enabling pay also needs mEditLeth, which buttonType
                // updates on every text change.
                tv_protocol.setSelected(!tv_protocol.isSelected());

                if (tv_protocol.isSelected()) {
                    if (mEditLeth) {
                        btn_finish.setEnabled(true);
                    } else {
                        btn_finish.setEnabled(false);
                    }
                } else {
                    btn_finish.setEnabled(false);
                }


                break;
            case R.id.tv_check_agreement: // 查看协议
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                jump(AgreementActivity.class, bundle, false);
                break;
            case R.id.btn_finish: // 支付
                // The checks run in order: agreement selected, then a code already requested, then
                // the code field filled. Pay is called only when all three pass.
                if (!tv_protocol.isSelected()) {
                    ShowToast.showToast(this, "您还未同意当前协议");
                } else if (TextUtils.isEmpty(mer_order_no)) {
                    ShowToast.showToast(this, "请先获取验证码");
                } else if (VerificationUtil.validator(this, ed_code, "请输入验证码")) {
                    pay(getTextView(ed_code), mer_order_no);
                }

                break;
            default:
                break;
        }
    }

    // 选中哪一个选项的回调
    @Override
    public void onOptionPicked(int position, String option) {
        tv_card_type.setText(option);

        // Only the 信用卡 option shows the credit card inputs and switches to TYPE_CREDIT_CARD; any
        // other option hides them and falls back to TYPE_BACK_CARD.
        if ("信用卡".equals(option)) {
            ll_credit_card.setVisibility(View.VISIBLE);
            nowCardType = TYPE_CREDIT_CARD;
        } else {
            ll_credit_card.setVisibility(View.GONE);
            nowCardType = TYPE_BACK_CARD;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Either card type re-runs buttonType with the current type after every edit in a watched
        // field.
        if (nowCardType == TYPE_BACK_CARD) {
            buttonType(nowCardType);

        } else {
            buttonType(nowCardType);

        }
    }

    /**
     * 是否可点击 0 储蓄卡 1信用卡
     *
     * @param type
     */
    private void buttonType(int type) {
        // Requires card, name, ID, phone and code to be non-blank after trimming. It stores that
        // result in mEditLeth and enables pay only if the agreement is also selected. CVV and
        // validity period are not part of this check; yzCode checks them before a code request.
        if (type == 0) {
            if (ed_card.getText().toString().trim().length() > 0
                    && ed_name.getText().toString().trim().length() > 0
                    && ed_id.getText().toString().trim().length() > 0
                    && ed_phone.getText().toString().trim().length() > 0
                    && ed_code.getText().toString().trim().length() > 0) {
                mEditLeth = true;
                if (tv_protocol.isSelected()) {
                    btn_finish.setEnabled(true);
                } else {
                    btn_finish.setEnabled(false);
                }
            } else {
                mEditLeth = false;
                btn_finish.setEnabled(false);
            }
        } else {
            if (ed_card.getText().toString().trim().length() > 0
                    && ed_name.getText().toString().trim().length() > 0
                    && ed_id.getText().toString().trim().length() > 0
                    && ed_phone.getText().toString().trim().length() > 0
                    && ed_code.getText().toString().trim().length() > 0) {

                mEditLeth = true;
                if (tv_protocol.isSelected()) {
                    btn_finish.setEnabled(true);
                } else {
                    btn_finish.setEnabled(false);
                }
            } else {
                mEditLeth = false;
                btn_finish.setEnabled(false);
            }
        }
    }

    /**
     * Validates the inputs a code request needs and starts it. Returns true only when getCheckCode
     * has been called, and every rejection path stops tv_code's countdown and returns false. Any
     * card type other than 信用卡 passes empty expiry and CVV strings, which getCheckCode turns into
     * nulls.
     */
    public boolean yzCode() {
        boolean result = false;
        // A card type label still reading 请选择 counts as no choice made.
        if ("请选择".equals(getTextView(tv_card_type))) {
            ShowToast.showToast(this, "请选择银行卡类型");
            tv_code.stopCountDown();
        } else if (VerificationUtil.requiredFieldValidator(this, new View[]{
                        ed_card,
                        ed_name,
                        ed_id,
                        ed_phone,
                }, new String[]{
                        "请输入银行卡号",
                        "请输入姓名",
                        "请输入身份证号",
                        "请输入手机号"
                })
        ) {
            if (!"信用卡".equals(getTextView(tv_card_type))) {
                getCheckCode(orderId, price, getTextView(ed_card), getTextView(ed_name), getTextView(ed_id), getTextView(ed_phone), "", "");
                return true;
            } else if ("请选择".equals(getTextView(tv_valid_period))) {
                ShowToast.showToast(this, "请选择信用卡有效期");
                tv_code.stopCountDown();
            } else if (VerificationUtil.validator(this, ed_cvv, "请输入CVV码")) {
                getCheckCode(orderId, price, getTextView(ed_card), getTextView(ed_name), getTextView(ed_id), getTextView(ed_phone), getTextView(tv_valid_period), getTextView(ed_cvv));
                return true;
            } else {
                tv_code.stopCountDown();
            }
        }else {
            tv_code.stopCountDown();
        }
        return result;
    }
    //判断数据是否填写完毕的方法
    @Override
    public boolean beforeStart() {
        // The code request answers through a callback, so isflagcoed read here still holds the
        // outcome of an earlier request unless that callback has already run. A successful
        // callback calls startA itself.
        boolean isright=yzCode();
        return isflagcoed && isright;
    }

    @Override
    public void timeCountdown(int time) {
        tv_code.setBackgroundResource(R.drawable.actvate_forget_button_shape_defalut);
        // The label is the number passed in followed by the retry text; for example, 42 gives
        // 42重新获取.
        tv_code.setText(time + "重新获取");
    }

    @Override
    public void stop() {
        // Switches to the other background and resets the label to the plain retry text.
        tv_code.setBackgroundResource(R.drawable.activate_forget_button_shape);
        tv_code.setText("重新获取");
    }

}
