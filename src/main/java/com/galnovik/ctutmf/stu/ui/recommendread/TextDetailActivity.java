/*
 * Shows a recommended reading item whose title and body arrive as the "title" and "content" intent
 * extras. The toolbar gets a back action coloured red.
 */
package com.galnovik.ctutmf.stu.ui.recommendread;

import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;

/**
 * 推荐阅读 文字详情
 */
public class TextDetailActivity extends AppNavigationActivity {
    private TextView tv_title;
    private TextView tv_content;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_text_detail;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findView(R.id.tv_title);
        tv_content = (TextView) findView(R.id.tv_content);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("推荐阅读");
        setToolBarBack(R.color.red);
        // Values come only from the launching Intent. A missing extra reaches VerificationUtil as
        // null.
        VerificationUtil.setViewValue(tv_title, getIntent().getStringExtra("title"));
        VerificationUtil.setViewValue(tv_content, getIntent().getStringExtra("content"), "暂无内容");
    }
}
