/*
 * Class order page with two tabs, all orders and return records. Each tab is a child fragment
 * shown in a ViewPager linked to a SlidingTabLayout. initView must run before initData, which uses
 * both views, and getIndex reports which tab is showing.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.adapter.OrderTaboutAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 班级订单
 */

public class FragmentClassOrder extends FragmentSupport {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private OrderTaboutAdapter taboutAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_manager, container, false);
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
        String[] tabTitles = new String[2];
        tabTitles[0] = "全部订单";
        tabTitles[1] = "退货记录";
        // Order must match tabTitles: index 0 is all orders, index 1 is return records.
        ArrayList<FragmentSupport> fragments = new ArrayList<>();
        fragments.add(new FragmentClassAllOrder());
        fragments.add(new FragmentClassReturnRecord());
        // Uses the child fragment manager because the pages are nested inside this fragment and
        // follow its lifecycle.
        taboutAdapter = new OrderTaboutAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(taboutAdapter);
        // Receives the same titles array as the adapter, so the tab labels match the pages.
        tabLayout.setViewPager(viewPager, tabTitles);
    }

    public int getIndex(){
        // Returns 0 for all orders and 1 for return records. Calling it before initView sets
        // viewPager throws NullPointerException.
        return viewPager.getCurrentItem();
    }
}
