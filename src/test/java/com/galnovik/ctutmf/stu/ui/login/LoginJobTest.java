/*
 * Covers student login from end to end. A successful login saves the token, uid and type, and the
 * next LoginActivity start goes straight to the home page. A monitor account lands on class
 * reservation with type 3. Empty fields or a wrong password keep the user on the form with nothing
 * saved.
 */
package com.galnovik.ctutmf.stu.ui.login;

import android.widget.EditText;

import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.ui.administrators.ActivityClassreservation;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobTest extends AppTest {

    @Test
    public void studentLogsInAndTheSavedLoginSkipsTheFormNextStart() {
        login(STUDENT, STUDENT_PWD, HomeActivity.class);
        assertTrue(ShadowToast.showedToast("登录成功!"));
        // The server store's first user holds the token issued at this login, and it must equal
        // the one saved on the device.
        String token = server.getStore().list("users").get(0).getAsJsonObject().get("token").getAsString();
        assertEquals(token, SharePreferenceUtils.getValueByString("token"));
        assertEquals("1", SharePreferenceUtils.getValueByString("uid"));
        assertEquals("1", SharePreferenceUtils.getValueByString("type"));
        assertEquals("李明", Application.getInstance().getmLoginBean().getUsername());

        // A fresh LoginActivity that finds the saved login skips the form and starts HomeActivity.
        Robolectric.buildActivity(LoginActivity.class).setup();
        next(HomeActivity.class);
    }

    @Test
    public void monitorLandsOnClassReservation() {
        login(MONITOR, MONITOR_PWD, ActivityClassreservation.class);
        assertEquals("3", SharePreferenceUtils.getValueByString("type"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.et_username);
        EditText pwd = login.findViewById(R.id.et_pwd);
        // Username is checked before password, so each click shows only the toast for the first
        // missing field.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("您输入的用户名为空!", ShadowToast.getTextOfLatestToast());
        user.setText(STUDENT);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("您输入的密码为空!", ShadowToast.getTextOfLatestToast());
        pwd.setText("wrong1");
        login.findViewById(R.id.login_btn).performClick();
        // The server refuses the wrong password asynchronously, so the toast is awaited instead of
        // read at once.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A refused login leaves the saved uid as the empty string.
        assertEquals("", SharePreferenceUtils.getValueByString("uid"));
    }
}
