/*
 * Search screen: initView attaches an AdapterSearchListView to the list, and the back area closes
 * the activity. initData loads nothing, so the list shows only what that adapter supplies on its
 * own.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter.AdapterSearchListView;

/**
 * 搜索的页面
 */
public class SearchingActivity extends SecondActivitySupport {


    private RelativeLayout re_back;
    private ListView listView;
    private AdapterSearchListView adapterSearchListView;

    @Override
    protected int getLayoutResId() {
        return R.layout.search_exam;
    }

    @Override
    protected void initView() {
        re_back = (RelativeLayout) findView(R.id.re_back);
        listView = (ListView) findView(R.id.listview);
        adapterSearchListView = new AdapterSearchListView(this);
        listView.setAdapter(adapterSearchListView);
    }

    @Override
    protected void initListener() {
        // Only the back area gets a listener; the list rows have no click handling here.
        re_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
