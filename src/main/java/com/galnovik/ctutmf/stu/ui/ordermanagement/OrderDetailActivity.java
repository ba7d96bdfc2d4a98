/*
 * Shows one order passed in as the Parcelable extra "bean": order number, status text, time,
 * receiver, phone, joined address, amounts and payment label, plus one inflated row per cart item
 * inside ll_content. A row may show an action label. Tapping it opens IWouldReturnActivity with
 * request code 0x82, and when that screen answers 0x102 this one sets result 0x103 and finishes.
 * The contact button starts a private RongIM chat with the dealer id held by Application.
 * initListener and initData use the fields that initView assigns, so initView must run first.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.bean.PersonOrderBean;
import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

/**
 * 订单管理->订单详情页面
 */

public class OrderDetailActivity extends SecondActivitySupport {


    /* 最顶部指示器 */
    private LinearLayout ll_toolbar;

    private ImageView img_left;
    private ImageView img_right;
    private TextView tv_title;

    /* 订单详情 */
    private TextView tv_order;
    private TextView tv_order_state;
    private TextView tv_order_time;

    /* 收货信息 */
    private TextView tv_phone;
    private TextView tv_receiver;
    private TextView tv_address;

    /* 联系客服 */
    private TextView tv_contact;

    /* 数据源 */
    private LinearLayout ll_content;

    /* 总价 */
    private TextView tv_price;
    private TextView tv_freight;
    private TextView tv_total;

    /* 支付方式 */
    private TextView tv_pay_way;

    /**
     * 申请退款
     */
    private final String TIPS_APPLY_REFUNDS = "申请退款";

    /**
     * 申请售后
     */
    private final String TIPS_SALE_AFTER = "申请售后";

    /**
     * 取消退货
     */
    private final String TIPS_RETURN = "取消退货";

    private ProgressDialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        ll_toolbar = (LinearLayout) findView(R.id.ll_toolbar);
        img_left = (ImageView) findView(R.id.img_left);
        img_right = (ImageView) findView(R.id.img_right);
        tv_title = (TextView) findView(R.id.tv_title);

        tv_order = (TextView) findView(R.id.tv_order);
        tv_order_state = (TextView) findView(R.id.tv_order_state);
        tv_order_time = (TextView) findView(R.id.tv_order_time);
        tv_phone = (TextView) findView(R.id.tv_phone);
        tv_receiver = (TextView) findView(R.id.tv_receiver);
        tv_address = (TextView) findView(R.id.tv_address);
        tv_contact = (TextView) findView(R.id.tv_contact);
        ll_content = (LinearLayout) findView(R.id.ll_content);
        tv_price = (TextView) findView(R.id.tv_price);
        tv_freight = (TextView) findView(R.id.tv_freight);
        tv_total = (TextView) findView(R.id.tv_total);
        tv_pay_way = (TextView) findView(R.id.tv_pay_way);

    }

    @Override
    protected void initListener() {
        img_left.setOnClickListener(this);
        tv_contact.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        dialog = new ProgressDialog(this);
        initToolbar();
        tv_title.setText("订单详情");

        img_left.setImageResource(R.mipmap.back);
        img_right.setVisibility(View.INVISIBLE);
        // The sender must use the key "bean". If the extra is absent, bean is null, every field
        // keeps its layout value and no item rows are added.
        PersonOrderBean.DataBean bean = getIntent().getParcelableExtra("bean");
        bindData(bean);
    }

    private void initToolbar() {
        // The cast requires ll_toolbar to sit inside a LinearLayout; any other parent makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_toolbar.getLayoutParams();
        // 判断 系统版本不低于4.4
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and up the bar grows by the status bar height and gets the same top
            // padding, so its content keeps its old height below the status bar. For example, a
            // 48px bar with a 24px status bar becomes 72px with 24px padding. This only adds up
            // when the layout gives the bar an exact height.
            int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            // 重新赋值
            params.height += statusBarHeight;
            // 重新设置高度
            ll_toolbar.setLayoutParams(params);
            ll_toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    private void bindData(PersonOrderBean.DataBean bean) {
        if (bean != null) {
            VerificationUtil.setViewValue(tv_order, bean.getOrder_no());
            VerificationUtil.setViewValue(tv_order_state, getOrderStatus(bean.getStatus()));
            VerificationUtil.setViewValue(tv_order_time, bean.getAddtime());
            VerificationUtil.setViewValue(tv_receiver, bean.getName());
            VerificationUtil.setViewValue(tv_phone, bean.getPhone());

            // Price and total both show actual_payment. Freight is shown on its own and is not
            // added to either.
            tv_price.setText("¥" + VerificationUtil.verifyDefault(bean.getActual_payment(), ""));
            tv_freight.setText("¥" + VerificationUtil.verifyDefault(bean.getFreight(), ""));
            tv_total.setText("¥" + VerificationUtil.verifyDefault(bean.getActual_payment(), ""));

            String province = bean.getProvince();
            String city = bean.getCity();
            String area = bean.getArea();
            String address = bean.getAddress();
            // String concatenation turns any null part into the literal text "null" inside the
            // address.
            VerificationUtil.setViewValue(tv_address, province + city + area + address);

            // "1" and "2" each select their own payment label; any other value, null included,
            // falls through to the third label.
            if ("1".equals(bean.getPayment_method())) {
                tv_pay_way.setText("支付宝支付");
            } else if ("2".equals(bean.getPayment_method())) {
                tv_pay_way.setText("微信支付");
            } else {
                tv_pay_way.setText("银联支付");
            }

            // 填充订单


            addChild(ll_content, bean.getShopping_cart(), bean.getFreight());

        }
    }

    /**
     * Appends one row per cart item without clearing ll_content first, so it relies on being
     * called once, as it is through initData. Nothing is added when VerificationUtil.noEmpty
     * rejects the list.
     */
    private void addChild(LinearLayout ll_content, ArrayList<PersonOrderBean.DataBean.ShopBean> datas, String freight) {
        if (VerificationUtil.noEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                // Inflated with a null root, the row has no layout params until addView gives it
                // ll_content's default LinearLayout params. This is why addView comes before
                // getLayoutParams below.
                View view = LayoutInflater.from(this).inflate(R.layout.layout_order_details_item, null);
                ll_content.addView(view);

                // Every row after the first gets a 4dp top margin, so three items get 0, 4 and
                // 4dp. The params are changed in place before the first layout pass.
                if (i > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.topMargin = DensityUtil.dip2px(this, 4);
                }

                bindShopData(view, datas.get(i), freight);
            }
        }
    }

    private void bindShopData(View view, final PersonOrderBean.DataBean.ShopBean bean, final String freight) {

        ImageView img_book = (ImageView) ViewHolder.get(view, R.id.img_book);
        TextView tv_book_name = (TextView) ViewHolder.get(view, R.id.tv_book_name);
        TextView tv_price = (TextView) ViewHolder.get(view, R.id.tv_price);
        TextView tv_num = (TextView) ViewHolder.get(view, R.id.tv_num);
        final TextView tv_status = (TextView) ViewHolder.get(view, R.id.tv_status);

        Glide.with(this).load(bean.getCover()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(img_book);

        VerificationUtil.setViewValue(tv_book_name, bean.getBook_name());
        tv_price.setText("¥" + VerificationUtil.verifyDefault(bean.getUnit_price(), ""));
        tv_num.setText("x" + VerificationUtil.verifyDefault(bean.getNumber(), ""));

        // Item status "0" or "1" always hides the label. Otherwise, return_status "0" shows the
        // after-sale text for status "5", the refund text for status "2" and nothing for other
        // statuses. Any other return_status hides it. For example, status "2" with return_status
        // "0" shows 申请退款.
        if ("0".equals(bean.getStatus()) || "1".equals(bean.getStatus())) {
            tv_status.setVisibility(View.GONE);
        } else {
            if ("0".equals(bean.getReturn_status())) {
                tv_status.setVisibility(View.VISIBLE);
                if ("5".equals(bean.getStatus())) {
                    tv_status.setText(TIPS_SALE_AFTER);
                } else if ("2".equals(bean.getStatus())) {
                    tv_status.setText(TIPS_APPLY_REFUNDS);
                } else {
                    tv_status.setVisibility(View.GONE);
                }
            } else if ("1".equals(bean.getReturn_status())) {
                tv_status.setVisibility(View.GONE);
                // The cancel-return text is set while the label stays hidden, so in this state it
                // is neither seen nor tappable.
                tv_status.setText(TIPS_RETURN);
            } else {
                tv_status.setVisibility(View.GONE);
            }
        }

        // Every row gets this listener, but only a visible label can be tapped. The label text
        // picks activity_num: 0 for the after-sale text, 1 for the refund text, and no entry
        // otherwise. Any exception is only printed.
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TextView textView = (TextView) v;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", bean);
                    bundle.putString("freight", freight);
                    if (TIPS_SALE_AFTER.equals(getTextView(textView))) {
                        bundle.putInt("activity_num", 0);
                    } else if (TIPS_APPLY_REFUNDS.equals(getTextView(textView))) {
                        bundle.putInt("activity_num", 1);
                    }
                    Log.e("order_debug", bean.getNumber() + "");
                    jump(IWouldReturnActivity.class, bundle, 0x82);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Status "2", "3" and "6" all read as closed, "0" as awaiting payment, "1" as awaiting
     * shipment, "4" as awaiting receipt and "5" as complete. Any other code, including null,
     * yields an empty string.
     */
    private String getOrderStatus(String status) {

        String orderStatus = "";
        if ("3".equals(status)) {
            orderStatus = "交易关闭";
        } else if ("6".equals(status)) {
            orderStatus = "交易关闭";
        } else if ("2".equals(status)) {
            orderStatus = "交易关闭";
        } else if ("1".equals(status)) {
            orderStatus = "待发货";
        } else if ("5".equals(status)) {
            orderStatus = "完成";
        } else if ("4".equals(status)) {
            orderStatus = "待收货";
        } else if ("0".equals(status)) {
            orderStatus = "待付款";
        }


        return orderStatus;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_contact:
                try {
                    // Opens a private chat titled 客服 with the dealer id from Application. Any
                    // exception raised on the way is caught and answered with a try-later toast.
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, Application.getInstance().getRongyunInfo().getDealer_id(), "客服");
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowToast.showToast(this, "请稍候再试...");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 0x102 answer to the 0x82 request passes 0x103 to this screen's caller and closes
        // it; other results leave the screen open.
        if (0x82 == requestCode) {
            if (0x102 == resultCode) {
                setResult(0x103);
                finish();
            }
        }
    }

}
