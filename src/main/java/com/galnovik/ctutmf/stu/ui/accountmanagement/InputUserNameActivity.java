/*
 * Edits a nickname: the field is filled from the "nickname" extra, and on save the entered text is
 * returned under "ncname" with result code 326.
 */
package com.galnovik.ctutmf.stu.ui.accountmanagement;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;

/**
 * 编辑昵称
 */
public class InputUserNameActivity extends AppNavigationActivity {

    private EditText ed_username;

    private String tvusertv;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_input_user_name;
    }

    @Override
    protected void initView() {

        setRightText("保存");
        setToolBarBack(R.color.toolbar_bg);
        setTitle("修改昵称");
        ed_username = (EditText) findView(R.id.ed_username);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvusertv = getIntent().getStringExtra("nickname");
        VerificationUtil.setViewValue(ed_username, tvusertv);
    }

    @Override
    public void actionToolRight() {
        super.actionToolRight();

        // getEditText is given "" as its fallback. An empty result is rejected with a toast and
        // the screen stays open, so the caller never receives an empty nickname.
        String ncname = getEditText(ed_username, "");

        if (TextUtils.isEmpty(ncname)) {
            ShowToast.showToast("您输入的昵称不能为空");
        } else {

            Intent intent = new Intent();
            intent.putExtra("ncname", ncname);
            setResult(326, intent);
            finish();
        }

    }
}
