/*
 * Lets the user type an email address and, on the toolbar save action, returns it to the caller
 * under the extra "second" with result code 2.
 */
package com.galnovik.ctutmf.stu.ui.accountmanagement;

import android.content.Intent;
import android.widget.EditText;

import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;

/**
 * 编辑邮箱地址
 */
public class InputEmailActivity extends SecondAppNavigationActivity {
    private EditText input_email;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_input_email;
    }

    @Override
    protected void initView() {
        input_email = (EditText) findView(R.id.input_email);

    }

    @Override
    public void actionToolRight() {
        // The only format check is the presence of "@". For example, "a@b" passes, while "ab.com"
        // shows the format toast and keeps the screen open.
        if (getTextView(input_email).contains("@")) {
            Intent intent = new Intent();
            intent.putExtra("second", input_email.getText().toString());
            setResult(2, intent);
            finish();
        } else {
            ShowToast.showToast(this, "邮箱格式不正确");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setRightText("保存");
        setToolBarBack(R.color.toolbar_bg);
        setTitle("电子邮件");

    }


}
