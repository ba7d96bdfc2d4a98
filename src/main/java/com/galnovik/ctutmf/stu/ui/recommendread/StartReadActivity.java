/*
 * Shows the reading-detail screen: a SlideList driven by RecommentReadDetailListAdapter, a toolbar
 * whose white background fades in and out with scrolling, and a confirm area. Item clicks are
 * forwarded to the adapter's setSelect, which highlights the clicked row. The scroll listener
 * keeps the toolbar's last alpha in its view tag, so repeated callbacks stop updating once it is
 * fully opaque or fully clear.
 */
package com.galnovik.ctutmf.stu.ui.recommendread;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.view.OverTextView;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.view.SlideList;

/**
 * 推荐阅读详情
 */
public class StartReadActivity extends AppNavigationActivity {
    private SlideList listView;
    private RecommentReadDetailListAdapter adapter;
    private OverTextView tv_describe;
    private TextView tv_shrink;
    private FrameLayout re_toolbar;
    private RelativeLayout re_confirm;

    @Override
    protected int getLayoutResId() {
        return R.layout.recommendread_detail;
    }

    @Override
    protected void initView() {
        listView = (SlideList) findView(R.id.listview);
        re_toolbar = (FrameLayout) findView(R.id.re_toolbar);
        re_confirm = (RelativeLayout) findView(R.id.re_confirm);

        adapter = new RecommentReadDetailListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Passing this makes the activity both listeners, routed to onClick and onItemClick below.
        re_confirm.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        listView.setOnMonitoringListener(new SlideList.OnMonitoringListener() {

            @Override
            public void onMonitoring(boolean isScrollBack, boolean isUp,
                                     int scrollY) {
                Log.e("dss", scrollY + "");

                // A null tag is set to 0 so the later Integer cast succeeds; if that cast fails,
                // distance stays 0.
                if (re_toolbar.getTag() == null)
                    re_toolbar.setTag(0);
                int originColor = getResources().getColor(R.color.no_color);
                int red = Color.red(originColor);
                int green = Color.green(originColor);
                int blue = Color.blue(originColor);

                /**
                 * 根据滑动距离设置标题栏背景透明度
                 */
                if (!isScrollBack) { // 有滚动，不是回弹
                    if (re_toolbar.isShown() == false) {
                        re_toolbar.setVisibility(View.VISIBLE);
                    }
                    int distance = 0;
                    int delDistance;
                    try {
                        distance = (Integer) re_toolbar.getTag();
                    } catch (Exception e) {
                    }
                    if (isUp) { // 上滑
                        // Tag 256 marks fully opaque and stops further upward updates. Example:
                        // scrollY 100 gives alpha 100, while scrollY 400 is clamped to 255 and
                        // sets the tag to 256. Tag -1 still passes this check, so scrolling up
                        // from clear resumes the fade.
                        if (distance <= 255) {
                            distance = Math.min(scrollY, 255);
                            re_toolbar.setBackgroundDrawable(new ColorDrawable(Color.argb(distance,
                                    255, 255, 255)));
                            if (distance == 255) {
                                re_toolbar.setTag(256);
                            } else {
                                re_toolbar.setTag(distance);
                            }
                        }
                    } else { // 下划
                        // 255 - (255 - scrollY) is just scrollY floored at 0, so scrollY 80 gives
                        // alpha 80. Reaching 0 sets the tag to -1, which stops further downward
                        // updates, and scrolls beyond 255 change nothing.
                        if (distance >= 0 && scrollY <= 255) {
                            delDistance = scrollY;
                            int temp = 255 - delDistance;
                            distance = Math.max(255 - temp, 0);
                            re_toolbar.setBackgroundDrawable(new ColorDrawable(Color.argb(distance,
                                    255, 255, 255)));
                            if (distance == 0) {
                                re_toolbar.setTag(-1);
                            } else {
                                re_toolbar.setTag(distance);
                            }
                        }
                    }
                } else { // 顶部top某一点，回弹到top
                    // A bounce back to the top clears the background without touching the tag.
                    re_toolbar.setBackgroundDrawable(new ColorDrawable(Color.argb(0,
                            255, 255, 255)));
                }

            }
        });
    }

    @Override
    protected void initData() {
        setTitle("");

        setToolBarBack(R.color.white);
        setImgLeftResource(R.mipmap.back_black);
    }

    private void toggle(boolean isExpand) {
        // 根据扩展或收缩的状态更新文字和布局
        if (isExpand) {
            tv_describe.setMaxLines(Integer.MAX_VALUE);
            tv_shrink.setText("收起");
        } else {
            tv_describe.setMaxLines(3);
            tv_shrink.setText("展开");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.re_confirm:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The boolean result is ignored; an already-selected row just stays selected.
        adapter.setSelect(position);
    }
}
