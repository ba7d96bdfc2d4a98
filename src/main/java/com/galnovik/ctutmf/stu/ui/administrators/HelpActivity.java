/*
 * Shows a titled help page with a red back toolbar. Its single text view is filled from the
 * help_content string resource in initData, after initView has found it.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;

/**
 * 帮助
 */
public class HelpActivity extends SecondAppNavigationActivity {

    private TextView tv_help;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_help;
    }

    @Override
    protected void initView() {
        tv_help = (TextView) findView(R.id.tv_help);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("帮助");
        setToolBarBack(R.color.red);
        tv_help.setText(R.string.help_content);
    }
}
