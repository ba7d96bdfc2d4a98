/*
 * Shows one return record passed as the Parcelable extra "bean": its state icon and label, book
 * details, amounts, order numbers and times. Voucher image URLs arrive separately as the "imgurl"
 * string list and fill a grid. Tapping a grid cell opens MultiImagePreviewActivity with just that
 * one image. Without "imgurl", the grid and its heading are hidden. initData uses the views
 * assigned in initView, so initView must run first.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.bttenlibrary.ui.img.MultiImagePreviewActivity;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.bttenlibrary.util.ResourceHelper;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.adapter.OrderReturnImageAdapter;
import com.galnovik.ctutmf.stu.bean.ReturnRecordBean;
import com.galnovik.ctutmf.stu.view.MyGridView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 退货单详情页面
 */
public class OrderReturnDetailsActivity extends SecondActivitySupport {

    /* 指示器 */
    private LinearLayout ll_toolbar;

    private ImageView img_left;

    private ImageView img_right;

    private TextView tv_title;

    /* 用户操作时的流程影响 */
    private TextView tv_return_state;

    /* 商品详情 */
    private ImageView img_book;

    private TextView tv_book_name;

    private TextView tv_price;

    private TextView tv_num;
    /**
     * 退货原因
     */
    private TextView tv_return_reason;

    /**
     * 退货数量
     */
    private TextView tv_return_num;


    /**
     * 退款金额
     */
    private TextView tv_refunds;

    /**
     * 问题描述
     */
    private TextView tv_return_content;

    private TextView tv_return_order;

    private TextView tv_create_time;

    private TextView tv_order;

    private TextView tv_add_time;

    private MyGridView gridview;

    private OrderReturnImageAdapter adapter;

    private TextView tv_voucher;

    /**
     * This is the same list handed to the adapter, so grid positions index straight into it. It is
     * null when the extra was not sent.
     */
    private ArrayList<String> imgurl;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_order_return_details;
    }

    @Override
    protected void initView() {
        ll_toolbar = (LinearLayout) findView(R.id.ll_toolbar);
        img_left = (ImageView) findView(R.id.img_left);
        img_right = (ImageView) findView(R.id.img_right);
        tv_title = (TextView) findView(R.id.tv_title);

        tv_return_state = (TextView) findView(R.id.tv_return_state);

        img_book = (ImageView) findView(R.id.img_book);
        tv_book_name = (TextView) findView(R.id.tv_book_name);
        tv_price = (TextView) findView(R.id.tv_price);
        tv_num = (TextView) findView(R.id.tv_num);
        tv_return_reason = (TextView) findView(R.id.tv_return_reason);
        tv_return_num = (TextView) findView(R.id.tv_return_num);
        tv_refunds = (TextView) findView(R.id.tv_refunds);
        tv_return_content = (TextView) findView(R.id.tv_return_content);


        tv_return_order = (TextView) findView(R.id.tv_return_order);
        tv_create_time = (TextView) findView(R.id.tv_create_time);
        tv_order = (TextView) findView(R.id.tv_order);
        tv_add_time = (TextView) findView(R.id.tv_add_time);

        gridview = (MyGridView) findView(R.id.gridview);

        tv_voucher = (TextView) findView(R.id.tv_voucher);

    }

    @Override
    protected void initListener() {
        img_left.setOnClickListener(this);
        gridview.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        initToolbar();
        tv_title.setText("退货单详情");

        img_left.setImageResource(R.mipmap.back);
        img_right.setVisibility(View.INVISIBLE);

        adapter = new OrderReturnImageAdapter(this);
        ReturnRecordBean.DataBean bean = getIntent().getParcelableExtra("bean");
        // Only a missing extra hides the grid. An empty list keeps the grid and its heading
        // visible with no cells.
        imgurl = getIntent().getStringArrayListExtra("imgurl");

        gridview.setAdapter(adapter);
        if (imgurl != null) {
            adapter.addList(imgurl, false);
        }else{
            gridview.setVisibility(View.GONE);
            tv_voucher.setVisibility(View.GONE);
        }

        bindData(bean);
    }

    private void initToolbar() {
        // Needs ll_toolbar's parent to be a LinearLayout. The bar grows by the status bar height
        // and is padded by it, so its content keeps its original height below the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_toolbar.getLayoutParams();
        // 判断 系统版本不低于4.4
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            // 重新赋值
            params.height += statusBarHeight;
            // 重新设置高度
            ll_toolbar.setLayoutParams(params);
            ll_toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * A null bean leaves every text view as laid out, though the image grid may still be filled.
     */
    private void bindData(ReturnRecordBean.DataBean bean) {
        if (bean != null) {

            // 1退款 2退款退货
            if ("2".equals(bean.getType())) {
                tv_return_state.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_refunds_return, 0, 0, 0);
                tv_return_state.setText("退货退款 " + VerificationUtil.verifyDefault(bean.getReturn_status_name(), ""));
            } else {
                tv_return_state.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_refunds, 0, 0, 0);
                tv_return_state.setText("退款 " + VerificationUtil.verifyDefault(bean.getReturn_status_name(), ""));
            }

            Glide.with(this).load(bean.getCover()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(img_book);

            VerificationUtil.setViewValue(tv_book_name, bean.getBook_name());
            tv_price.setText("¥" + VerificationUtil.verifyDefault(bean.getUnit_price(), ""));
            tv_num.setText("X" + VerificationUtil.verifyDefault(bean.getBook_cnt(), ""));

            // The refund amount shown is final_price, not unit price times count.
            tv_refunds.setText("¥" + VerificationUtil.verifyDefault(bean.getFinal_price(), ""));

            // The returned quantity and the item count above both come from book_cnt.
            VerificationUtil.setViewValue(tv_return_num, bean.getBook_cnt());
            // The return order number and creation time come from order_no and add_time. tv_order
            // and tv_add_time show border_on and addtime.
            VerificationUtil.setViewValue(tv_return_order, bean.getOrder_no());
            VerificationUtil.setViewValue(tv_create_time, bean.getAdd_time());
            VerificationUtil.setViewValue(tv_order, bean.getBorder_on());
            VerificationUtil.setViewValue(tv_add_time, bean.getAddtime());
            // The reason text is read from the bean's signin_user field.
            VerificationUtil.setViewValue(tv_return_reason, bean.getSignin_user());

            VerificationUtil.setViewValue(tv_return_content, bean.getRemark());

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }


    }

    /**
     * position comes from the grid, whose items are the imgurl entries, so imgurl.get(position)
     * picks the tapped URL. The grid only has cells when imgurl is non-null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // The preview receives a one-item list under "default_list", so it shows only the tapped
        // image, not the whole set.
        ArrayList<String> image = new ArrayList<>();
        image.add(imgurl.get(position));

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("default_list", image);

        Intent intent = new Intent(this, MultiImagePreviewActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0x80);

        // Must follow startActivityForResult so it replaces that transition. Both animations are
        // looked up by resource name through ResourceHelper.
        overridePendingTransition(ResourceHelper.getInstance(this).getAnimId("right_in_anim"), ResourceHelper.getInstance(this).getAnimId("left_out_anim"));
    }
}
