/*
 * Hosts five order tabs in a ViewPager linked to a SlidingTabLayout. initData builds the tab
 * titles and a matching fragment list and hands both to OrderTaboutAdapter, so title i labels
 * fragment i. Four tabs are FragmentAllOrder instances that differ only in their "type" argument.
 * The fifth tab is FragmentReturnRecord. getIndex reports the selected tab.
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
 * 个人订单
 */

public class FragmentPersonOrder extends FragmentSupport {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private OrderTaboutAdapter taboutAdapter;

    /**
     * Codes passed to FragmentAllOrder under "type"; "0" is used for the all-orders tab.
     */
    private static final String TYPE_ALL = "0";
    private static final String TYPE_WAIT_PAY = "1";
    private static final String TYPE_WAIT_SEND = "2";
    private static final String TYPE_WAIT_RECEIVE = "3";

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
        // Title order must match getFragments: all, receive (type "3"), send (type "2"), pay (type
        // "1"), returns. This differs from the numeric order of the type codes.
        String[] tabTitles = new String[5];
        tabTitles[0] = "全部订单";
        tabTitles[1] = "待收货";
        tabTitles[2] = "待发货";
        tabTitles[3] = "待付款";
        tabTitles[4] = "退货记录";
        // The child fragment manager makes the pages belong to this fragment rather than the
        // activity.
        taboutAdapter = new OrderTaboutAdapter(getChildFragmentManager(), getFragments(), tabTitles);
        viewPager.setAdapter(taboutAdapter);
        // Called after the pager has its adapter.
        tabLayout.setViewPager(viewPager, tabTitles);
    }

    /**
     * Each FragmentAllOrder gets its own Bundle, holding only its type code.
     */
    private ArrayList<FragmentSupport> getFragments() {
        ArrayList<FragmentSupport> fragments = new ArrayList<>();
        FragmentAllOrder fAllOrder = new FragmentAllOrder();
        Bundle bAllOrder = new Bundle();
        bAllOrder.putString("type", TYPE_ALL);
        fAllOrder.setArguments(bAllOrder);
        fragments.add(fAllOrder);

        FragmentAllOrder fWaitReceive = new FragmentAllOrder();
        Bundle bWaitReceive = new Bundle();
        bWaitReceive.putString("type", TYPE_WAIT_RECEIVE);
        fWaitReceive.setArguments(bWaitReceive);
        fragments.add(fWaitReceive);

        FragmentAllOrder fWaitSend = new FragmentAllOrder();
        Bundle bWaitSend = new Bundle();
        bWaitSend.putString("type", TYPE_WAIT_SEND);
        fWaitSend.setArguments(bWaitSend);
        fragments.add(fWaitSend);

        FragmentAllOrder fWaitPay = new FragmentAllOrder();
        Bundle bWaitPay = new Bundle();
        bWaitPay.putString("type", TYPE_WAIT_PAY);
        fWaitPay.setArguments(bWaitPay);
        fragments.add(fWaitPay);

        // No arguments, so its "activity_num" check reads 0 and it loads page 1 on start.
        fragments.add(new FragmentReturnRecord());
        return fragments;
    }

    /**
     * Returns a tab position from 0 to 4; viewPager is only set once initView has run.
     */
    public int getIndex(){
        return viewPager.getCurrentItem();
    }
}
