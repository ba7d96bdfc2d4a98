/*
 * Checks what happens once a saved token is no longer accepted. After the student logs in, a
 * second login for the same account goes straight to the server, so the next app start reaches the
 * home page holding a token the server now refuses. The home page's failed requests must raise
 * exactly one Repeatlogin dialog, and its confirm button returns to the login form with the saved
 * login cleared.
 */
package com.galnovik.ctutmf.stu.ui.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.galnovik.bttenlibrary.http.HttpGetData;
import com.galnovik.bttenlibrary.util.Md5;
import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SessionExpiryJobTest extends AppTest {

    @Test
    public void aRefusedLoginAsksOnceForANewOneAndClearsTheSavedLogin() throws Exception {
        login(STUDENT, STUDENT_PWD, HomeActivity.class);
        // the same account logs in on another device: the token saved here is refused from now on
        try (InputStream in = new URL(server.getBaseUrl() + "student/login.php?username=" + STUDENT
                + "&pwd=" + Md5.getMD5(STUDENT_PWD)).openStream()) {
            // Reading one byte makes the request actually reach the server before the stream
            // closes.
            in.read();
        }

        Robolectric.buildActivity(LoginActivity.class).setup();
        HomeActivity home = next(HomeActivity.class);
        OkHttpClient client = (OkHttpClient) HttpGetData.getRetrofit().callFactory();
        // Dialogs are counted only after OkHttp's dispatcher has no running calls, so both refused
        // requests have answered by then.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0
                && home.getFragmentManager().findFragmentByTag("testlayout1") != null);
        int shown = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) shown++;
        }
        assertEquals(1, shown); // the home page's two requests were both refused

        Repeatlogin repeat = (Repeatlogin) home.getFragmentManager().findFragmentByTag("testlayout1");
        ((AlertDialog) repeat.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = next(LoginActivity.class);
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        assertEquals("", SharePreferenceUtils.getValueByString("uid"));
        assertNull(Application.getInstance().getmLoginBean());
    }
}
