/*
 * Tests the student's profile screen: showing the seeded profile, editing nickname, email, sex and
 * avatar and saving them, changing the password, and the messages for a bad email and bad
 * passwords. Each test logs in, opens PersonInfoActivity from the home screen and drives its child
 * editing screens, with back copying a finished child's result into the profile screen by hand.
 * Saved values are checked in the first record of the server's users store, and avatars through
 * shown, which reads the model of the completed Glide request kept in the image view's tag. The
 * edit test finally clears the in-memory login and starts LoginActivity again, to check that the
 * persisted login alone brings back the new values.
 */
package com.galnovik.ctutmf.stu.ui.accountmanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.request.GenericRequest;
import com.galnovik.bttenlibrary.ui.img.MultiImageSelectorActivity;
import com.galnovik.bttenlibrary.util.Md5;
import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;
import com.galnovik.ctutmf.stu.view.wheelPicker.widget.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileJobTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The toolbar's right-hand action (保存). */
    private static void save(Activity a) {
        a.findViewById(R.id.tv_tool_right).performClick();
    }

    /** Hands the result of a finished screen back to the screen that opened it. */
    private static void back(Activity parent, Activity child) {
        // Unlike the address test's back, this does not wait: the child must already be finishing
        // when save returns.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static JsonObject student() {
        // The first user record is the student every test logs in as.
        return server.getStore().list("users").get(0).getAsJsonObject();
    }

    /** The address Glide has shown in the view (null while loading or after a failed load). */
    private static String shown(View v) throws Exception {
        // Glide keeps its request in the view's tag; reflection reads the request's private model
        // field, the address the image was loaded from.
        GenericRequest r = (GenericRequest) v.getTag();
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return r != null && r.isComplete() ? String.valueOf(model.get(r)) : null;
    }

    /** The first view of the class (and text, if given) in the tree. */
    private static View find(View v, Class<?> cls, String text) {
        // When text is given, cls must be TextView or a subclass, or the cast throws
        // ClassCastException.
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        // Depth first, returning the first match found; null when nothing under v matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static PersonInfoActivity openProfile(HomeActivity home) {
        home.findViewById(R.id.re_per).performClick();
        return next(PersonInfoActivity.class);
    }

    @Test
    public void showsTheProfile() throws Exception {
        PersonInfoActivity p = openProfile(login(STUDENT, STUDENT_PWD, HomeActivity.class));
        assertEquals("李明", text(p, R.id.username));
        assertEquals("示范大学", text(p, R.id.school));
        assertEquals("计算机学院", text(p, R.id.department));
        assertEquals("软件工程", text(p, R.id.major));
        assertEquals("软件2301班", text(p, R.id.tv_classes));
        assertEquals("2023010101", text(p, R.id.number));
        assertEquals("小明", text(p, R.id.tv_ncname));
        assertEquals("男", text(p, R.id.tv_sex));
        assertEquals("liming@example.com", text(p, R.id.re_mail_text));
        assertEquals("13800000001", text(p, R.id.phone));
        // The seeded avatar path is relative to the server's base URL.
        String head = server.getBaseUrl() + "files/head1.png";
        // Glide loads in the background, so this polls until a completed request shows that
        // address.
        waitFor(() -> head.equals(shown(p.findViewById(R.id.roundimg))));
    }

    @Test
    public void editsAndSavesTheProfile() throws Exception {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        PersonInfoActivity p = openProfile(home);

        p.findViewById(R.id.re_nc).performClick();
        InputUserNameActivity nick = next(InputUserNameActivity.class);
        // The nickname screen opens filled in with the current nickname.
        assertEquals("小明", text(nick, R.id.ed_username));
        type(nick, R.id.ed_username, "明明");
        save(nick);
        back(p, nick);

        p.findViewById(R.id.re_mail).performClick();
        InputEmailActivity mail = next(InputEmailActivity.class);
        type(mail, R.id.input_email, "mingming@example.com");
        save(mail);
        back(p, mail);

        p.findViewById(R.id.re_sex).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        ((WheelView) find(root, WheelView.class, null)).setSelectedIndex(1); // the user turns the wheel to the 2nd entry
        // The picker's confirm label.
        find(root, TextView.class, "确定").performClick();

        // A real 40x40 PNG is written into the app's cache so the selector's answer points to an
        // existing file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        p.findViewById(R.id.re_head_img).performClick();
        Intent selector = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        // The avatar tap opens the image selector limited to one picture.
        assertEquals(1, selector.getIntExtra("max_select_count", 0));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The selector's answer is delivered directly, carrying the file path under select_result.
        shadowOf(p).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // All edits show on the profile screen before saving; nothing is stored yet.
        assertEquals("明明", text(p, R.id.tv_ncname));
        assertEquals("mingming@example.com", text(p, R.id.re_mail_text));
        assertEquals("女", text(p, R.id.tv_sex));

        save(p);
        waitFor(p::isFinishing);
        // Saving finishes the screen and shows the success toast.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject u = student();
        assertEquals("明明", u.get("nick_name").getAsString());
        assertEquals("mingming@example.com", u.get("email").getAsString());
        assertEquals("女", u.get("sex").getAsString());
        String img = u.get("img").getAsString();
        // The stored img keeps a literal {base} placeholder followed by uploads/uploadN.png; the
        // regex escapes the brace and the dot.
        assertTrue(img, img.matches("\\{base}uploads/upload\\d+\\.png"));
        // Replacing the placeholder with the server's base URL gives the address the app keeps in
        // its login bean and in shared preferences.
        String url = img.replace("{base}", server.getBaseUrl());
        assertEquals(url, Application.getInstance().getmLoginBean().getImg());
        assertEquals(url, SharePreferenceUtils.getValueByString("img"));

        // back on the home screen the drawer header shows the new avatar
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        // The home screen is resumed by hand, and its drawer header must then load the new avatar.
        waitFor(() -> url.equals(shown(home.findViewById(R.id.img_head))));

        // a new start: the saved login is all that is left
        Application.getInstance().setmLoginBean(null);
        Robolectric.buildActivity(LoginActivity.class).setup();
        HomeActivity again = next(HomeActivity.class);
        waitFor(() -> url.equals(shown(again.findViewById(R.id.img_head))));
        PersonInfoActivity p2 = openProfile(again);
        assertEquals("明明", text(p2, R.id.tv_ncname));
        assertEquals("mingming@example.com", text(p2, R.id.re_mail_text));
        assertEquals("女", text(p2, R.id.tv_sex));
        waitFor(() -> url.equals(shown(p2.findViewById(R.id.roundimg))));
    }

    @Test
    public void changesThePassword() throws Exception {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        PersonInfoActivity p = openProfile(home);
        p.findViewById(R.id.re_modify_password).performClick();
        ModifyPasswordActivity m = next(ModifyPasswordActivity.class);
        type(m, R.id.old_pwd, STUDENT_PWD);
        type(m, R.id.new_pwd, "newpass1");
        type(m, R.id.new_pwd_two, "newpass1");
        save(m);
        waitFor(m::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The stored hash is lowercased before comparing, so an upper-case hex value still
        // matches.
        assertEquals(Md5.getMD5("newpass1"), student().get("pwd").getAsString().toLowerCase());

        // Logging out through the confirmation dialog returns to the login screen, where only the
        // new password is then used.
        home.findViewById(R.id.lin_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginActivity.class);
        login(STUDENT, "newpass1", HomeActivity.class);
    }

    @Test
    public void emailWithoutAtIsRefusedAndATextOnlySaveKeepsTheAvatar() {
        PersonInfoActivity p = openProfile(login(STUDENT, STUDENT_PWD, HomeActivity.class));
        p.findViewById(R.id.re_mail).performClick();
        InputEmailActivity mail = next(InputEmailActivity.class);
        type(mail, R.id.input_email, "liming.example.com");
        save(mail);
        // An address without @ is refused with a toast and the screen stays open.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(mail.isFinishing());
        type(mail, R.id.input_email, "li@example.com");
        save(mail);
        back(p, mail);
        save(p);
        waitFor(p::isFinishing);
        assertEquals("li@example.com", student().get("email").getAsString());
        // A save that changes text only keeps the stored avatar path, placeholder included.
        assertEquals("{base}files/head1.png", student().get("img").getAsString());
    }

    @Test
    public void passwordRules() {
        PersonInfoActivity p = openProfile(login(STUDENT, STUDENT_PWD, HomeActivity.class));
        p.findViewById(R.id.re_modify_password).performClick();
        ModifyPasswordActivity m = next(ModifyPasswordActivity.class);
        // The stored password before the attempts, to show none of them changed it.
        String seeded = student().get("pwd").getAsString();
        // Each row holds old password, new, confirmation and the expected toast: five characters
        // is too short, differing new passwords, and a wrong old password.
        String[][] cases = {{STUDENT_PWD, "12345", "12345", "密码不能小于6位!"},
                {STUDENT_PWD, "newpass1", "newpass2", "新密码和确认密码不同!"},
                {"wrongpwd", "newpass1", "newpass1", "原密码错误"}};
        for (String[] c : cases) {
            type(m, R.id.old_pwd, c[0]);
            type(m, R.id.new_pwd, c[1]);
            type(m, R.id.new_pwd_two, c[2]);
            save(m);
            // Waits rather than asserting at once, so a message that only arrives after a server
            // reply is caught as well.
            waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(m.isFinishing());
        assertEquals(seeded, student().get("pwd").getAsString());
    }
}
