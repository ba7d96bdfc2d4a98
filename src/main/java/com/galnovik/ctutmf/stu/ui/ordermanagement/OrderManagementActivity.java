/*
 * Hosts either the personal or the class order list in R.id.fl_content, and the user switches
 * between them through a full-screen popup toggled by tapping the title. mIndex and currFragment
 * record which list is shown. switchFragment sets both, and the popup handlers compare mIndex so
 * the current list is not reloaded. getBundle reads currFragment's tab index to build the extras
 * for OrderSearchActivity, which the right icon starts with request code 0x85.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.ordermanagement.fragment.FragmentClassOrder;
import com.galnovik.ctutmf.stu.ui.ordermanagement.fragment.FragmentPersonOrder;
import com.galnovik.ctutmf.stu.view.CompatiblePopupwindow;

/**
 * 订单管理
 */
public class OrderManagementActivity extends SecondActivitySupport {

    private RelativeLayout rl_toolbar;
    private ImageView img_left;
    private ImageView img_right;
    private TextView tv_title;
    private CompatiblePopupwindow popupWindow;

    private final int INDEX_PERSON = 1;
    private final int INDEX_CLASS = 2;
    /**
     * Starts on the personal list. switchFragment writes the literals 1 and 2, which equal these
     * constants.
     */
    private int mIndex = INDEX_PERSON;
    /**
     * getBundle casts this by its type, so it must always hold one of the two list fragments.
     */
    private FragmentSupport currFragment;



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_manager;
    }

    @Override
    protected void initView() {
        rl_toolbar = (RelativeLayout) findView(R.id.rl_toolbar);
        img_left = (ImageView) findView(R.id.img_left);
        img_right = (ImageView) findView(R.id.img_right);
        tv_title = (TextView) findView(R.id.tv_title);
    }

    @Override
    protected void initListener() {
        img_left.setOnClickListener(this);
        img_right.setOnClickListener(this);
        tv_title.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText("我的订单");

        img_left.setImageResource(R.mipmap.back);
        initToolbar();
        initPop();
        switchFragment(INDEX_PERSON);
    }

    private void initToolbar() {
        // Same status-bar growth and padding as the toolbar adjustment on the detail screens.
        // rl_toolbar must sit inside a LinearLayout for this cast to succeed.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_toolbar.getLayoutParams();
        // 判断 系统版本不低于4.4
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            // 重新赋值
            params.height += statusBarHeight;
            // 重新设置高度
            rl_toolbar.setLayoutParams(params);
            rl_toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * Builds the list picker once. Its two entries and its backdrop fl_content all route their
     * clicks to this activity's onClick.
     */
    private void initPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_order_manager, null);
        TextView tv_person_order = (TextView) view.findViewById(R.id.tv_person_order);
        TextView tv_class_order = (TextView) view.findViewById(R.id.tv_class_order);
        FrameLayout fl_content = (FrameLayout) view.findViewById(R.id.fl_content);

        tv_person_order.setOnClickListener(this);
        tv_class_order.setOnClickListener(this);
        fl_content.setOnClickListener(this);

        // Full-screen and focusable, so it takes touch and key input while shown. The background
        // drawable is what lets older Android versions dismiss it on an outside touch.
        popupWindow = new CompatiblePopupwindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true); //外部可以点击，隐藏popwindow
    }

    /**
     * Creates a fresh fragment on every switch, so the list being left loses its state. An unknown
     * index leaves mIndex and currFragment unchanged and re-commits the current fragment.
     * commitNowAllowingStateLoss finishes the replace before returning and does not throw after
     * state has been saved.
     */
    private void switchFragment(int index) {
        switch (index) {
            case INDEX_PERSON:
                mIndex = 1;
                currFragment = new FragmentPersonOrder();
                tv_title.setText("我的订单");
                break;
            case INDEX_CLASS:
                mIndex = 2;
                currFragment = new FragmentClassOrder();
                tv_title.setText("班级订单");
                break;
            default:
                break;
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, currFragment).commitNowAllowingStateLoss();

        if (layout_2 != null) {
            layout_2.fragmentChange();
        }
    }

    /**
     * Personal tab indexes map to search type as follows: 0→"0", 1→"3", 2→"2", 3→"1". Tab 4 sends
     * activity_num 2 with no type. Class tab 0 sends activity_num 3, class tab 1 sends 4.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        // Any fragment that is not FragmentPersonOrder is cast to FragmentClassOrder. A personal
        // index outside 0 to 4 still sends activity_num 1, but with no type.
        if (currFragment instanceof FragmentPersonOrder) {
            FragmentPersonOrder fragment = (FragmentPersonOrder) currFragment;
            int index = fragment.getIndex();
            if (index == 4) {
                bundle.putInt("activity_num", 2);
            }else{
                bundle.putInt("activity_num", 1);
                if (index == 0) {
                    bundle.putString("type", "0");
                } else if (index == 1) {
                    bundle.putString("type", "3");
                } else if (index == 2) {
                    bundle.putString("type", "2");
                } else if (index == 3) {
                    bundle.putString("type", "1");
                }

            }
        } else {
            FragmentClassOrder fragment = (FragmentClassOrder) currFragment;
            int index = fragment.getIndex();
            if (index == 0) {
                bundle.putInt("activity_num", 3);
            } else {
                bundle.putInt("activity_num", 4);
            }
        }
        return bundle;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.img_right:
                // The extras depend on which list and which tab are showing at the moment of the
                // tap.
                jump(OrderSearchActivity.class, getBundle(), 0x85);
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_title:
                // The title toggles the picker, which drops down below the toolbar.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(rl_toolbar);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_person_order:
                // Picking the list already shown only closes the picker and keeps the current
                // fragment.
                if (INDEX_PERSON != mIndex) {
                    switchFragment(INDEX_PERSON);
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_class_order:
                if (INDEX_CLASS != mIndex) {
                    switchFragment(INDEX_CLASS);
                }
                popupWindow.dismiss();
                break;

            // A tap on the picker's backdrop, registered in initPop, closes it.
            case R.id.fl_content:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;

        }

    }

}
