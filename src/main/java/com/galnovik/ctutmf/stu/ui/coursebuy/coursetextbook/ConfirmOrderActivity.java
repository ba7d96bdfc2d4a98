/*
 * Shows the order-confirmation screen for the cart items passed in the intent extra "beans", along
 * with the shipping addresses fetched from the server and shown as swipeable cards in a ViewPager.
 * The card on screen decides the freight and the region id used for the order. The goods total and
 * that freight are recomputed and written into the footer whenever the pager settles or the popup
 * opens. Submitting calls generateOrder. Its success stores order_no and opens a payment popup,
 * and the pay button hands order_no to AcOnlinePay. Request 132 with result 260 reloads the
 * addresses, and request 291 with result 153 closes this screen.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.GenerateOrderBean;
import com.galnovik.ctutmf.stu.bean.ReceivedAddressBean;
import com.galnovik.ctutmf.stu.bean.ShoppingCartBean;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.coursebuy.AcOnlinePay;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.adapter.AdapterBuyBook;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.view.PageAdapter;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.view.ZoomOutPageTransformer;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.utils.Base64Utils;
import com.galnovik.ctutmf.stu.utils.RSAUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.io.InputStream;
import java.math.BigDecimal;
import java.security.PublicKey;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ConfirmOrderActivity extends AppNavigationActivity {

    /**
     * 支付宝
     */
    public static final int ZHIFUBAO_POSITION = 0;
    /**
     * 微信
     */
    public static final int WEIXIN_POSITION = 1;

    private TextView tv_add_address;
    private ViewPager viewPager;
    private LinearLayout ll_viewpage;
    private LoadManager loadManager;
    private PageAdapter adapter;
    /**
     * Cart items from the intent extra "beans"; null when the extra is absent, which every use
     * checks through VerificationUtil.noEmpty.
     */
    private ArrayList<ShoppingCartBean.DataBean> beans;
    private AdapterBuyBook adapterBuyBook;
    private TextView tv_send_way;
    /**
     * Set only inside the footer's onCreateView, so this and tv_send_way and tv_total_price stay
     * null until the footer is inflated.
     */
    private TextView tv_num;
    private TextView tv_total_price;
    private TextView tv_total;
    private EasyRecyclerView recyclerView;

    private TextView tv_submit;
    /**
     * Passed unchanged as the first argument of generateOrder; stays "" if the intent has no
     * "activity_str" extra.
     */
    private String submitParams = "";
    private PopupWindow mPopWindow;
    private TextView tv_pay;

    private RadioGroup rg_pay;
    /**
     * Filled by a successful generateOrder and then passed to AcOnlinePay as its "activity_str"
     * extra.
     */
    private String order_no = "";
    private FrameLayout fl_empty;
    private ProgressDialog dialog;

    /**
     * True only while rb_union is the checked radio button; the pay click is refused while it is
     * false.
     */
    private boolean isFlagPay = false;
    /**
     * Kept in a field so initPager can call it directly and refresh the totals without a real
     * scroll.
     */
    private ViewPager.OnPageChangeListener pageListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.confirm_order;
    }

    @Override
    protected void initView() {
        ll_viewpage = findView(R.id.ll_viewpage);
        viewPager = findView(R.id.centerViewPager);
        tv_add_address = findView(R.id.tv_add_address);
        tv_total = findView(R.id.tv_total);
        tv_submit = findView(R.id.tv_submit);
        recyclerView = findView(R.id.recyclerView);
        fl_empty = findView(R.id.fl_empty);
        loadManager = new LoadManager(viewPager.getRootView(), this);
    }

    @Override
    protected void initListener() {
        tv_submit.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        // Freight depends on the current page, so the texts are rebuilt on every scroll-state
        // change, including settling on a new card.
        viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (tv_send_way != null) {
                    tv_send_way.setText("快递 ¥" + getFreight());
                }
                String totalPrice = getTotalPrice();

                double one = Double.parseDouble(totalPrice);
                double two = Double.parseDouble(getFreight());
                double total = one + two;
                DecimalFormat df = new DecimalFormat("######0.00");
                // Formats with at least one integer digit and two decimals, for example 15.5 + 6
                // becomes "21.50".
                Spannable spannable = new SpannableString(df.format(total));
                // Enlarges only the integer part to 16sp: for "21.50", lastIndexOf(".") is 2, so
                // the span covers "21". Without a "." the whole string is sized.
                if (df.format(total).contains(".")) {
                    spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(ConfirmOrderActivity.this
                            , 16)), 0, df.format(total).lastIndexOf("."),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(ConfirmOrderActivity.this
                            , 16)), 0, df.format(total).length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_total.setText(spannable);
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("确认订单");
        setToolBarBack(R.color.toolbar_bg);
        dialog = new ProgressDialog(this);
        adapterBuyBook = new AdapterBuyBook(this);
        recyclerView.setAdapter(adapterBuyBook);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        // Header and footer are ItemViews. The footer inflates its own layout and fills the item
        // count and totals when its view is created.
        adapterBuyBook.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout
                        .layout_confirm_order_buy_book_head, null);

            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        adapterBuyBook.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout
                        .layout_confirm_order_buy_book_bottom, null);
                tv_send_way = (TextView) view.findViewById(R.id.tv_send_way);
                // adapter is null until the address request succeeds; initPager then refreshes
                // this text through pageListener.
                if (adapter != null && adapter.getData() != null) {
                    tv_send_way.setText("快递 ¥" + getFreight());
                }
                tv_num = (TextView) view.findViewById(R.id.tv_num);
                tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
                if (VerificationUtil.noEmpty(beans)) {
                    tv_num.setText(String.format(getResources().getString(R.string
                            .confirm_order_buy_book_num), String.valueOf(beans.size())));
                    String totalPrice = getTotalPrice();

                    double one = Double.parseDouble(totalPrice);
                    double two = Double.parseDouble(getFreight());
                    double total = one + two;
                    DecimalFormat df = new DecimalFormat("######0.00");
                    Spannable spannable = new SpannableString(df.format(total));
                    if (df.format(total).contains(".")) {
                        spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px
                                (ConfirmOrderActivity.this, 16)), 0, df.format(total).lastIndexOf("."),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px
                                (ConfirmOrderActivity.this, 16)), 0, df.format(total).length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The goods-only subtotal, without freight, gets the same integer-part sizing
                    // as the grand total.
                    Spannable spannableone = new SpannableString(totalPrice);
                    if (totalPrice.contains(".")) {
                        spannableone.setSpan(new AbsoluteSizeSpan
                                (DensityUtil.sp2px(ConfirmOrderActivity.this, 16)), 0,
                                totalPrice.lastIndexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableone.setSpan(new AbsoluteSizeSpan
                                (DensityUtil.sp2px(ConfirmOrderActivity.this, 16)), 0,
                                totalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_total_price.setText(spannableone);
                    tv_total.setText(spannable);
                }

                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // The extras are read after the footer is registered. The footer reads beans only in
        // onCreateView, when its view is actually created.
        beans = getIntent().getParcelableArrayListExtra("beans");
        submitParams = getIntent().getStringExtra("activity_str");
        if (VerificationUtil.noEmpty(beans)) {

            adapterBuyBook.addAll(beans);
        }

        // Addresses load last; freight stays "0.00" until they arrive, because getFreight falls
        // back to that while adapter is null.
        getAddressData();
    }

    /**
     * Starts on the first address whose status is "1", otherwise on page 0. Freight and total are
     * refreshed after that choice because they depend on the current page.
     */
    private void initPager() {

        viewPager.setAdapter(adapter);
        // Only the first address whose status is "1" is selected. If none matches, the pager keeps
        // its initial page.
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("1".equals(adapter.getData().get(i).getStatus())) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setPageMargin(DensityUtil.dip2px(this, 12));
        // Skipped while the footer has not been inflated, since the listener would write to views
        // that do not exist yet.
        if (tv_send_way != null) {
            pageListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Adds each item's total_price with BigDecimal starting from "0.00", so decimal strings add
     * exactly, for example "0.00" + "12.50" + "3" gives "15.50". An entry that throws
     * NumberFormatException is left out of the sum. A null or empty list returns "0.00".
     */
    private String getTotalPrice() {
        String price = "0.00";
        if (VerificationUtil.noEmpty(beans)) {
            for (int i = 0; i < beans.size(); i++) {
                try {
                    BigDecimal b1 = new BigDecimal(beans.get(i).getTotal_price());
                    BigDecimal b2 = new BigDecimal(price);
                    price = b1.add(b2).toString();
                }catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return price;
    }

    /**
     * Returns the current card's region_price, or "0.00" once the goods total is strictly greater
     * than region_free. With region_free "99", a total of 99.00 is still charged and 99.01 is
     * free. Any exception, such as no adapter yet or an unparsable region_free, also gives "0.00".
     */
    private String getFreight() {
        try{
            String region_price = adapter.getData().get
                    (viewPager.getCurrentItem()).getRegion_price();
            String region_free = adapter.getData().get(viewPager
                    .getCurrentItem()).getRegion_free();
            float f_region_free = Float.parseFloat(region_free);
            String totalPrice = getTotalPrice();
            float f_total_price = Float.parseFloat(totalPrice);
            if (f_total_price > f_region_free) {
                region_price = "0.00";
            }
            return region_price;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                // Does nothing before an address list has loaded. Otherwise the region id is the
                // id of the card currently shown.
                if (adapter != null) {
                    generateOrder(submitParams, "3", adapter.getData().get
                            (viewPager.getCurrentItem()).getId());
                }
                break;
            // img_close lives inside the popup, so mPopWindow already exists when this id is
            // clicked.
            case R.id.img_close:
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                break;
            case R.id.tv_add_address:
                jump(AddShippingAddressActivity.class, 132);
                break;
            case R.id.tv_pay:
                if (!isFlagPay) {
                    ShowToast.showToast(this, "微信支付暂未开通");
                    return;
                }
                if (tv_pay != null) {
                    // Disabled to block repeated launches of the payment screen; onResume enables
                    // it again when this screen returns.
                    tv_pay.setEnabled(false);
                }
                Bundle bundle = new Bundle();
                bundle.putString("activity_str", order_no);
                jump(AcOnlinePay.class, bundle, 291);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tv_pay != null) {
            tv_pay.setEnabled(true);
        }
    }

    /**
     * The popup and its listeners are built once and reused. The amount shown is recomputed on
     * every show, and the radio selection persists between shows.
     */
    private void initAndShowPop() {
        // 弹窗
        if (mPopWindow == null) {
            // Built only on the first call. Later calls reuse the same view and listeners, so the
            // radio choice carries over between shows.
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_confirm_order,
                    null);
            View touch_view = contentView.findViewById(R.id.touch_view);
            mPopWindow = new PopupWindow(contentView);
            mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            getWindow().setAttributes(lp);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setFocusable(true);

            mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            ImageView img_close = (ImageView) contentView.findViewById(R.id.img_close);
            rg_pay = (RadioGroup) contentView.findViewById(R.id.rg_pay);
            RadioButton rb_wechat = (RadioButton) contentView.findViewById(R.id.rb_wechat);
            RadioButton rb_union = (RadioButton) contentView.findViewById(R.id.rb_union);
            tv_pay = (TextView) contentView.findViewById(R.id.tv_pay);
            img_close.setOnClickListener(this);
            tv_pay.setOnClickListener(this);
            rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                    switch (id) {
                        case R.id.rb_wechat:
                            isFlagPay = false;
                            break;
                        case R.id.rb_union:
                            isFlagPay = true;
                            break;
                    }
                }
            });

            // Any touch on touch_view closes the popup. Returning false leaves the event
            // unconsumed.
            touch_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mPopWindow.dismiss();
                    return false;
                }
            });
        }
        // Looked up on every call so the amount matches the current address card's freight.
        TextView tv_money = (TextView) mPopWindow.getContentView().findViewById(R.id.tv_money);
        double one = Double.parseDouble(getTotalPrice());
        double two = Double.parseDouble(getFreight());
        double total = one + two;
        DecimalFormat df = new DecimalFormat("######0.00");
        VerificationUtil.setViewValue(tv_money, "¥" + df.format(total));
        // Anchored to the submit button's root, which exists from the start.
        mPopWindow.showAtLocation(tv_submit.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 收货地址
     */
    private void getAddressData() {
        // On success the response object is cast to ReceivedAddressBean and loadManager is told
        // the load succeeded before any views change.
        HttpManager.getReceivedAddress(new CallBackData<ReceivedAddressBean>() {
            @Override
            public void onSuccess(ResponseBean<ReceivedAddressBean> t) {

                ReceivedAddressBean bean = (ReceivedAddressBean) t;
                loadManager.loadSuccess();
                if (VerificationUtil.noEmpty(bean.getData())) {
                    fl_empty.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    // A fresh PageAdapter replaces any previous one, so after an address is added
                    // the pager shows the reloaded list.
                    adapter = new PageAdapter(ConfirmOrderActivity.this, bean.getData());
                    initPager();
                } else {

                    // An empty list only swaps visibility. adapter keeps its previous value, so
                    // submit still works with an earlier list if one was loaded.
                    fl_empty.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String failMsg) {
                // The retry handler shows the loading state again and repeats the same request.
                loadManager.loadFail(failMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadManager.loadding();
                        getAddressData();
                    }
                });
            }
        });
    }

    /**
     * 生成订单
     */
    private void generateOrder(String submitParams, String type, String regionId) {
        // The progress dialog is shown before the request and dismissed in both callbacks, so it
        // cannot stay on screen after a reply.
        dialog.setMessage("请稍候...");
        dialog.show();
        HttpManager.generateOrder(submitParams, type, regionId, new CallBackData<GenerateOrderBean>() {
            @Override
            public void onSuccess(ResponseBean<GenerateOrderBean> t) {
                dialog.dismiss();
                GenerateOrderBean bean = (GenerateOrderBean) t;
                order_no = bean.getData().getOrder_no();
                ShowToast.showToast("订单生成成功");
                initAndShowPop();
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(failMsg);
            }
        });
    }
    private void testKey() {
        // 公钥加密测试
        String testkey = "sample";
        InputStream inPublic = null;
        try {
            inPublic = getResources().getAssets().open("rsa_public_key_myself.pem");
            java.security.PublicKey publicKey = RSAUtils.loadPublicKey(inPublic);
            // 加密
            byte[] encryptByte = RSAUtils.encryptData(testkey.getBytes(), publicKey);
            // 加密后的数据用Base64转换，便于查看
            String afterencrypt = Base64Utils.encode(encryptByte);
            Log.e("testKEY", afterencrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("err", "test");
        // Request 132 is the add-address screen. Result 260 means addresses changed, so the
        // loading state is shown and the list is fetched again.
        if (132 == requestCode && 260 == resultCode) {
            LogUtil.e("err", "test");
            loadManager.loadding();
            getAddressData();
        }
        // Request 291 is AcOnlinePay. Result 153 ends this confirmation screen.
        if (291 == requestCode && 153 == resultCode) {
            finish();
        }
    }

}
