/*
 * Shows the books in a class order for confirmation, then creates the order and offers a payment
 * popup. initData reads the "id" and "money" extras and calls getData, which fills the list from
 * the server; pull-to-refresh repeats that call. Tapping buy calls submitBtn, which stores the
 * returned order number and opens the popup built by initAndShowPop. The popup's radio group sets
 * isFlagPay, and the pay button moves on to the online pay screen only when that flag is true,
 * passing the stored order number.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.adapter.AdapterConfirmOrder;
import com.galnovik.ctutmf.stu.bean.ClassBigOrderBean;
import com.galnovik.ctutmf.stu.bean.ConfirmOrderBean;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.coursebuy.AcOnlinePay;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;

import java.util.List;

/**
 * Describe: 确认订单
 */
public class ConfirmOrderActivity extends AppNavigationActivity implements SwipeRefreshLayout.OnRefreshListener {


    private ListView listview;
    private TextView tv_all_book;
    private TextView tv_price;
    private TextView tv_buy;
    private AdapterConfirmOrder adapter;
    /**
     * Order id from the "id" extra; it is sent with both the list request and the order-creation
     * request.
     */
    private String mId;
    private SwipeRefreshLayout swip;
    private LoadManager loadManager;
    private ProgressDialog progress;
    private PopupWindow mPopWindow;
    private RadioGroup rg_pay;
    /**
     * Total price string from the "money" extra, shown as received under the list and in the
     * popup; it is not recalculated from the listed items.
     */
    private String money;
    private TextView tv_pay;
    /**
     * Set by a successful submitBtn; the popup opens only after that success, so the pay button
     * forwards the latest order number.
     */
    private String order_no;
    /**
     * Payment mode driven by the popup's radio group; it starts false, so until the union option
     * is picked the pay button only shows a toast.
     */
    private boolean isFlagPay = false;//是否是银联支付

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_confirm;
    }

    @Override
    protected void initView() {
        // The load manager wraps the window's root view, so its loading, failure and success
        // states cover the whole screen.
        loadManager = new LoadManager(getToolbar().getRootView(), this);
        setTitle("确认订单");
        setToolBarBack(R.color.red);
        listview = (ListView) findViewById(R.id.listview);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);
        tv_all_book = (TextView) findViewById(R.id.tv_all_book);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        adapter = new AdapterConfirmOrder(this);
        listview.setAdapter(adapter);
    }

    /**
     * Requests the order's book list and hands it to the adapter; the count label is then read
     * back from the adapter, so it reflects what the adapter holds after addList. On failure the
     * refresh spinner stops and a failure view is shown whose retry switches back to loading and
     * calls this method again.
     */
    private void getData() {
        HttpManager.getClassConfirmOrder(mId, new CallBackData<ConfirmOrderBean>() {
            @Override
            public void onSuccess(ResponseBean<ConfirmOrderBean> t) {
                loadManager.loadSuccess();
                swip.setRefreshing(false);
                ConfirmOrderBean bean = (ConfirmOrderBean) t;
                List<ConfirmOrderBean.DataBean> beans = bean.getData();
                adapter.addList(beans, false);


                // For example, with three rows in the adapter the label reads 共3本图书.
                VerificationUtil.setViewValue(tv_all_book, "共" + adapter.getCount() + "本图书");
                VerificationUtil.setViewValue(tv_price, money);
            }

            @Override
            public void onFail(String failMsg) {
                swip.setRefreshing(false);
                loadManager.loadFail(failMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadManager.loadding();
                        getData();
                    }
                });
            }
        });
    }


    @Override
    protected void initListener() {
        swip.setOnRefreshListener(this);
        // The activity itself is the click listener; onClick dispatches on the view id, and the
        // same method also serves the popup's pay and close views.
        tv_buy.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        // Created here, before any tap is possible, because the buy branch of onClick shows it
        // without a null check.
        progress = new ProgressDialog(this);
        progress.setMessage("加载中..");
        mId = getIntent().getStringExtra("id");
        money = getIntent().getStringExtra("money");
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch then handles ids from this
        // screen and from the popup.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_buy://购买
                // The dialog stays up until submitBtn's callback dismisses it on success or
                // failure.
                progress.show();
                submitBtn();
                break;
            case R.id.tv_pay://支付
                if (!isFlagPay) {
                    ShowToast.showToast(this, "微信支付暂未开通");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_str", order_no);
                    bundle.putBoolean("isclass", true);
                    jump(AcOnlinePay.class, bundle, false);

                    // Disabled right after starting the pay screen so a second tap cannot open it
                    // twice; onResume enables it again when the user returns.
                    tv_pay.setEnabled(false);
                }
                break;
            case R.id.img_close://关闭
                mPopWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // tv_pay stays null until the popup has been built the first time.
        if (tv_pay != null) {
            tv_pay.setEnabled(true);
        }
    }

    /**
     * Creates the order on the server; the returned getAsp value is kept as the order number and
     * the payment popup is then shown. On failure the server message appears as a toast and no
     * popup opens.
     */
    private void submitBtn() {
        HttpManager.getClassMonitorOrder(mId, 3, new CallBackData<ClassBigOrderBean>() {
            @Override
            public void onSuccess(ResponseBean<ClassBigOrderBean> t) {
                if (progress != null) {
                    progress.dismiss();
                }
                ClassBigOrderBean bean = (ClassBigOrderBean) t;
                order_no = bean.getAsp();
                initAndShowPop();
            }

            @Override
            public void onFail(String failMsg) {
                if (progress != null) {
                    progress.dismiss();
                }
                ShowToast.showToast(ConfirmOrderActivity.this, failMsg);
            }
        });
    }

    /**
     * Builds the payment popup once and reuses it on later calls, so its listeners and the radio
     * state carry over between purchases; each call shows it full-screen, anchored at the bottom
     * of the root view.
     */
    private void initAndShowPop() {
        if (mPopWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_confirm_order, null);
            final View touch_view = contentView.findViewById(R.id.touch_view);
            mPopWindow = new PopupWindow(contentView);
            mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            getWindow().setAttributes(lp);
            // A background drawable is set together with outside-touch and focus so the popup
            // reacts to taps outside it and to the back key.
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setFocusable(true);
            mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final ImageView img_close = (ImageView) contentView.findViewById(R.id.img_close);
            rg_pay = (RadioGroup) contentView.findViewById(R.id.rg_pay);
            RadioButton rb_wechat = (RadioButton) contentView.findViewById(R.id.rb_wechat);
            RadioButton rb_read = (RadioButton) contentView.findViewById(R.id.rb_union);
            tv_pay = (TextView) contentView.findViewById(R.id.tv_pay);

            TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);

            img_close.setOnClickListener(this);
            tv_pay.setOnClickListener(this);

            // Maps the checked radio button to isFlagPay: the union option enables payment, the
            // WeChat option leaves it off.
            rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_wechat:
                            isFlagPay = false;
                            break;
                        case R.id.rb_union:
                            isFlagPay = true;
                            break;
                    }
                }
            });
            // For example, money "25.00" is shown as ¥25.00.
            VerificationUtil.setViewValue(tv_money, "¥" + money);
            // Any touch on this view closes the popup; returning false lets the event continue to
            // other handlers.
            touch_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mPopWindow.dismiss();
                    return false;
                }
            });
        }
        mPopWindow.showAtLocation(getToolbar().getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
