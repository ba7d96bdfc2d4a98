/*
 * Shows one message taken from the extras of the Intent that opened it: "title", "time", and a
 * body from "detail" or, failing that, "content". initView finds the three text views, and
 * initData, which needs them, fills them through VerificationUtil.
 */
package com.galnovik.ctutmf.stu.ui.administrators.message;

import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;

/**
 * des :  消息详情
 */
public class RootMessageDetailsActivity extends AppNavigationActivity {

    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_content;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_root_message_details;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findView(R.id.tv_title);
        tv_time = (TextView) findView(R.id.tv_time);
        tv_content = (TextView) findView(R.id.tv_content);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("消息详情");
        setToolBarBack(R.color.red);
        // getStringExtra returns null for a missing extra; how null is shown is left to
        // setViewValue.
        VerificationUtil.setViewValue(tv_title, getIntent().getStringExtra("title"));
        VerificationUtil.setViewValue(tv_time, getIntent().getStringExtra("time"));
        // 详情为空时显示摘要内容
        VerificationUtil.setViewValue(tv_content, VerificationUtil.verifyDefault(
                getIntent().getStringExtra("detail"), getIntent().getStringExtra("content")), "暂无内容");
    }
}
