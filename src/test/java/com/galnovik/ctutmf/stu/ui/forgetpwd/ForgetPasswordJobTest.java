/*
 * Walks through the password reset. The test requests an SMS code and reads it from the store's
 * codes map instead of an SMS, then submits it. On the next screen it tries a too-short password
 * and a mismatched one before setting a valid password. It then checks that the store keeps the
 * password's MD5 and that login works with the phone already filled in.
 */
package com.galnovik.ctutmf.stu.ui.forgetpwd;

import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.Md5;
import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.home.ForgetTwoActivity;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ForgetPasswordJobTest extends AppTest {

    private static final String PHONE = "13800000001";

    @Test
    public void aNewPasswordBySmsCodeLogsIn() throws Exception {
        // The login screen is built directly rather than through login(), because this flow starts
        // logged out.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.goforgetpass).performClick();
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        TextView getCode = forget.findViewById(R.id.tv_getcode);
        ((EditText) forget.findViewById(R.id.phone_code)).setText(PHONE);
        getCode.performClick();
        // After the request the button shows a countdown ending in 重新获取 and stays disabled until
        // it ends.
        waitFor(() -> getCode.getText().toString().endsWith("重新获取"));
        assertFalse(getCode.isEnabled());
        // The stub server records the code it issued for each phone under codes.
        String code = server.getStore().state().getAsJsonObject("codes").get(PHONE).getAsString();
        ((EditText) forget.findViewById(R.id.identify_code)).setText(code);
        forget.findViewById(R.id.tv_tool_right).performClick();

        ForgetTwoActivity two = next(ForgetTwoActivity.class);
        // abc12 has 5 characters, so it fails the 6-character minimum before the two fields are
        // compared.
        assertEquals("密码不能小于6位", setPasswords(two, "abc12", "abc12"));
        assertEquals("两次输入密码错误", setPasswords(two, "newpass1", "newpass2"));
        // A valid pair produces no error toast; success is seen by the login screen starting next.
        setPasswords(two, "newpass1", "newpass1");
        LoginActivity login = next(LoginActivity.class);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The store keeps the MD5 of the new password for the first user.
        assertEquals(Md5.getMD5("newpass1"), server.getStore().list("users").get(0).getAsJsonObject().get("pwd").getAsString());

        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        ((EditText) login.findViewById(R.id.et_pwd)).setText("newpass1");
        login.findViewById(R.id.login_btn).performClick();
        // The login counts as successful only if HomeActivity is started next.
        next(HomeActivity.class);
    }

    /**
     * Returns the latest toast text; if the tap shows no toast, the text left by an earlier toast
     * comes back.
     */
    private static String setPasswords(ForgetTwoActivity two, String pwd, String again) {
        ((EditText) two.findViewById(R.id.newpwd)).setText(pwd);
        ((EditText) two.findViewById(R.id.newpwdsec)).setText(again);
        two.findViewById(R.id.tv_tool_right).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
