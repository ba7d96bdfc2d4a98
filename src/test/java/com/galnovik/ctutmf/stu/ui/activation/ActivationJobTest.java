/*
 * Walks a new student through activation from the login screen: school, department, major and
 * class are picked level by level from server-loaded wheel pickers, the phone is verified with the
 * code the server stored, and the new account then logs in with the default password named in the
 * final dialog. pick taps a level, waits for a picker dialog that is neither the previous dialog
 * nor a progress dialog, turns its wheel, confirms and returns the level's text. The test also
 * checks that re-picking an upper level empties the levels below. find is a depth-first search for
 * the first view of a type, optionally with given text.
 */
package com.galnovik.ctutmf.stu.ui.activation;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;
import com.galnovik.ctutmf.stu.view.wheelPicker.widget.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivationJobTest extends AppTest {

    @Test
    public void aStudentActivatesAndLogsInWithTheDefaultPassword() {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.goactivate).performClick();
        ActivateActivity activate = next(ActivateActivity.class);
        assertEquals("示范大学", pick(activate, R.id.school_id, 0));
        assertEquals("计算机学院", pick(activate, R.id.department_id, 0));
        // Major index 1 is picked and then replaced by index 0, so a second pick of the same level
        // must overwrite the first.
        assertEquals("网络工程", pick(activate, R.id.professional, 1));
        assertEquals("软件工程", pick(activate, R.id.professional, 0));
        assertEquals("软件2302班", pick(activate, R.id.classes, 1));
        // Re-picking the department clears major and class, so the class field is blank and the
        // major has to be picked again.
        assertEquals("计算机学院", pick(activate, R.id.department_id, 0));   // the levels below empty again
        assertEquals("", ((TextView) activate.findViewById(R.id.classes)).getText().toString());
        assertEquals("软件工程", pick(activate, R.id.professional, 0));
        ((EditText) activate.findViewById(R.id.student_id)).setText("2023010103");
        ((EditText) activate.findViewById(R.id.username)).setText("王芳");
        assertEquals("软件2301班", pick(activate, R.id.classes, 0));
        activate.findViewById(R.id.btn_next).performClick();

        ActivityActivationVerification verify = next(ActivityActivationVerification.class);
        ((EditText) verify.findViewById(R.id.et_phone)).setText("13800000003");
        TextView getCode = verify.findViewById(R.id.tv_getcode);
        getCode.performClick();
        // The code button turns into a countdown ending in )重新获取, which is waited for before
        // reading the code.
        waitFor(() -> getCode.getText().toString().endsWith(")重新获取"));
        // The code is read from the server state's codes object, keyed by phone number.
        String code = server.getStore().state().getAsJsonObject("codes").get("13800000003").getAsString();
        ((EditText) verify.findViewById(R.id.et_code)).setText(code);
        verify.findViewById(R.id.btn_confirm).performClick();
        // Success shows an AlertDialog whose message names the default password 123456.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(android.R.id.message)).getText().toString().contains("默认密码123456"));
        // The activated student is the third user record, with the number and class entered above.
        JsonObject user = server.getStore().list("users").get(2).getAsJsonObject();
        assertEquals("2023010103", user.get("number").getAsString());
        assertEquals("软件2301班", user.get("classes").getAsString());

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = next(LoginActivity.class);
        // The login screen opens with the verified phone number already filled in.
        assertEquals("13800000003", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        next(HomeActivity.class);
    }

    /** Taps a level, waits for its list from the server and picks the row at index; returns the level's text. */
    private static String pick(ActivateActivity activate, int level, int index) {
        // The dialog that was latest before the tap, so a stale dialog is not mistaken for the new
        // picker.
        Dialog before = ShadowDialog.getLatestDialog();
        activate.findViewById(level).performClick();
        // A progress dialog shows while the level's list loads, so it must not be taken for the
        // picker.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) find(root, WheelView.class, null)).setSelectedIndex(index);
        find(root, TextView.class, "确定").performClick();
        return ((TextView) activate.findViewById(level)).getText().toString();
    }

    private static View find(View v, Class<?> type, String text) {
        // When text is given, type must be TextView or a subclass, or the cast throws
        // ClassCastException.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
