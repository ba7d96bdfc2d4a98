/*
 * Side menu that lists eight titles in a plain ListView. Tapping a row opens the Activity at the
 * same index in targets. initView must run before initListener and initData, because both use
 * listView.
 */
package com.galnovik.ctutmf.stu.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.administrators.HelpActivity;
import com.galnovik.ctutmf.stu.ui.message.MyMessageActivity;
import com.galnovik.ctutmf.stu.ui.myresources.MyResourcesActivity;
import com.galnovik.ctutmf.stu.ui.ordermanagement.OrderManagementActivity;
import com.galnovik.ctutmf.stu.ui.point.MyPointActivity;
import com.galnovik.ctutmf.stu.ui.prepay.PrePayActivity;
import com.galnovik.ctutmf.stu.ui.resultquery.ResultQueryActivity;
import com.galnovik.ctutmf.stu.ui.shoppingcart.ShoppingCartActivity;

/**
 * 侧滑菜单
 */
public class MenuFragment extends FragmentSupport {
    private ListView listView;

    /**
     * Must keep the same order and length as targets, because one row position indexes both
     * arrays.
     */
    private final String[] titles = {"订单管理", "我的课程", "预付费", "成绩查询", "消息", "我的积分", "购物车", "帮助"};
    /**
     * Index i is the Activity opened for titles[i]. For example, row 3 ("成绩查询") opens
     * ResultQueryActivity.
     */
    private final Class<?>[] targets = {OrderManagementActivity.class, MyResourcesActivity.class, PrePayActivity.class,
            ResultQueryActivity.class, MyMessageActivity.class, MyPointActivity.class, ShoppingCartActivity.class, HelpActivity.class};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_menu, container, false);
    }

    @Override
    protected void initView() {
        listView = (ListView) findView(R.id.listView);
    }

    @Override
    protected void initListener() {
        // Passes the fragment itself, so FragmentSupport must implement
        // AdapterView.OnItemClickListener.
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // simple_list_item_1 shows each title as a single text line.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The position comes from the titles adapter, so it stays within targets only while both
        // arrays have the same length.
        jump(targets[position]);
    }
}
