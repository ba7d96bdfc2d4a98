/*
 * Edits an email address kept in shared preferences under "email". The field is filled from that
 * key. The toolbar save action stores the trimmed text back, returns it to the caller in the
 * "second" extra with result code 4, and closes the screen.
 */
package com.galnovik.ctutmf.stu.ui.administrators.person;

import android.content.Intent;
import android.widget.EditText;

import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;

public class VerificationEmailActivity extends AppNavigationActivity {

    private EditText et_email;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_ver_email;
    }

    @Override
    protected void initView() {
        et_email = (EditText) findView(R.id.et_email);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("电子邮件");
        setToolBarBack(R.color.red);
        setRightText("保存");

        et_email.setText(SharePreferenceUtils.getValueByString("email"));
    }

    @Override
    public void actionToolRight() {
        super.actionToolRight();
        // Trimmed text is saved as typed, and an empty field is stored as an empty string.
        String email = et_email.getText().toString().trim();
        SharePreferenceUtils.savePreferences("email",email);
        Intent intent = new Intent();
        intent.putExtra("second",email);
        setResult(4,intent);
        finish();

    }
}
