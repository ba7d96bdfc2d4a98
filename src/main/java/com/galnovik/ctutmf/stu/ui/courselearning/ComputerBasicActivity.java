/*
 * Screen showing a two-column staggered grid filled by a GalleryAdapter, with a back control that
 * closes the activity. initData is empty, so the activity loads no data of its own.
 */
package com.galnovik.ctutmf.stu.ui.courselearning;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.courselearning.adapter.GalleryAdapter;

public class ComputerBasicActivity extends SecondActivitySupport {
    private RecyclerView mRecyclerView;
    private GalleryAdapter galleryAdapter;
    private RelativeLayout re_back;

    @Override
    protected int getLayoutResId() {
        return R.layout.computer_basic;
    }

    @Override
    protected void initView() {
        mRecyclerView= (RecyclerView) findViewById(R.id.recyclerview);
        // Two spans scrolling vertically, so items of unequal height pack into whichever column is
        // shorter.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
         galleryAdapter=new GalleryAdapter(this);
        mRecyclerView.setAdapter(galleryAdapter);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        re_back= (RelativeLayout) findView(R.id.re_back);

    }

    @Override
    protected void initListener() {
        // The activity is itself the listener, and onClick below routes by view id.
        re_back.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }
    @Override
    public void onClick(View v) {
        // The base class handles the click first; a tap on re_back then finishes the screen.
        super.onClick(v);
        switch (v.getId()){
            case R.id.re_back:
                finish();
                break;
        }
    }
}
