/*
 * Shows a two-tab screen: a sliding tab bar over a ViewPager whose pages are an all-orders list
 * and a return-record list. A toolbar action on the right opens the order search screen. initView
 * finds the two views, and initData, which uses them, builds the adapter and binds the tabs.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.support.v4.view.ViewPager;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.adapter.OrderTaboutAdapter;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.administrators.fragment.FragmentAllOrder;
import com.galnovik.ctutmf.stu.ui.administrators.fragment.FragmentReturnRecord;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 订单管理（班长）
 */
public class ActivityOrderManagement extends SecondAppNavigationActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private OrderTaboutAdapter taboutAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_manager;
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findView(R.id.sliding_tabs);
        viewPager = (ViewPager) findView(R.id.viewPager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("订单管理");
        setToolBarBack(R.color.red);
        setRightText("搜索");
        // Titles are matched to fragments by index, so title 0 labels FragmentAllOrder and title 1
        // labels FragmentReturnRecord. Adding a page means adding to both arrays at the same
        // position.
        String[] tabTitles = new String[2];
        tabTitles[0] = "全部订单";
        tabTitles[1] = "退货记录";
        ArrayList<FragmentSupport> fragments = new ArrayList<>();
        fragments.add(new FragmentAllOrder());
        fragments.add(new FragmentReturnRecord());
        taboutAdapter = new OrderTaboutAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(taboutAdapter);
        // Runs after setAdapter so the tab bar is bound to a pager that already has its pages.
        tabLayout.setViewPager(viewPager, tabTitles);
    }

    @Override
    public void actionToolRight() {
        jump(OrderSearchActivity.class);
    }
}
