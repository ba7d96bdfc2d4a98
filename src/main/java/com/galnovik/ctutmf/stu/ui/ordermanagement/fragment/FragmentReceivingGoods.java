/*
 * Shows a list of goods awaiting receipt. initData fills the adapter with fifteen identical "ss"
 * strings and then attaches it to the ListView found in initView. Nothing is fetched and no
 * listeners are set.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.adapter.AdapterReceivingGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * 待收货
 */

public class FragmentReceivingGoods extends FragmentSupport {
    private ListView listview;
    private AdapterReceivingGoods adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_receiving_good, container, false);
        return v;
    }

    @Override
    protected void initView() {
        // Must run before initData, which sets the adapter on this list.
        listview = (ListView) findView(R.id.listview);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The adapter is filled before it is attached, so the list first draws with all fifteen
        // rows.
        adapter = new AdapterReceivingGoods(getActivity());
        List<String> ss = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            ss.add("ss");
        }
        adapter.addList(ss,false);
        listview.setAdapter(adapter);
    }
}
