/*
 * Checks the monitor's profile screen: the shown details, replacing the avatar through the image
 * picker, changing the phone after a code check, and changing the password. The picker and phone
 * screens are not run through normal navigation. Their results are fed back through Robolectric's
 * shadow of the profile activity. Server-side effects are read from the store's users list, where
 * index 1 is the monitor.
 */
package com.galnovik.ctutmf.stu.ui.administrators.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.bttenlibrary.ui.img.MultiImageSelectorActivity;
import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.ui.administrators.AdminTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MonitorProfileJobTest extends AdminTest {

    /**
     * Reads a TextView's current text from an activity by view id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fetches the monitor record from the store on every call, so each read sees the latest server
     * changes.
     */
    private static JsonObject monitor() {
        return server.getStore().list("users").get(1).getAsJsonObject();
    }

    @Test
    public void profileAvatarPhoneAndPassword() throws Exception {
        home().findViewById(R.id.re_per).performClick();
        RootPersionInfoActivity profile = next(RootPersionInfoActivity.class);
        assertEquals("陈刚", text(profile, R.id.tv_username));
        assertEquals("示范大学", text(profile, R.id.school));
        assertEquals("软件2301班", text(profile, R.id.classes));
        assertEquals("13800000002", text(profile, R.id.tv_phone));

        profile.findViewById(R.id.re_head_img).performClick();
        // The avatar tap starts the picker for a result; the test answers it with a real 8x8 PNG
        // temp file under the select_result key.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File photo = File.createTempFile("head", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful upload must store the same uploads/ path on the user record, in shared
        // preferences under img, and in the login bean.
        assertTrue(monitor().get("img").getAsString().contains("uploads/"));
        assertTrue(SharePreferenceUtils.getValueByString("img").contains("uploads/"));
        assertEquals(SharePreferenceUtils.getValueByString("img"), Application.getInstance().getmLoginBean().getImg());

        profile.findViewById(R.id.re_phone).performClick();
        Intent verify = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The verification screen is built from the intent the profile started, so it receives the
        // same extras.
        VerificationPhoneActivity phone = Robolectric.buildActivity(VerificationPhoneActivity.class, verify).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13900000009");
        View getCode = phone.findViewById(R.id.btn_getcode);
        getCode.performClick();
        // After a code request the button label ends with the retry text and the button stays
        // disabled while the countdown runs.
        waitFor(() -> text(phone, R.id.btn_getcode).endsWith("重新获取"));
        assertFalse(getCode.isEnabled());
        // Reads the issued code from server state and first types a different value to trigger the
        // wrong-code toast, e.g. 111111 when the code is 000000.
        String code = server.getStore().state().getAsJsonObject("codes").get("13900000009").getAsString();
        ((EditText) phone.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        phone.findViewById(R.id.btn_submit).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.et_code)).setText(code);
        phone.findViewById(R.id.btn_submit).performClick();
        waitFor(phone::isFinishing);
        assertEquals("13900000009", monitor().get("phone").getAsString());
        // The verification result is handed back manually, so the profile's result handler updates
        // the phone it shows.
        shadowOf(profile).receiveResult(verify, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("13900000009", text(profile, R.id.tv_phone));

        profile.findViewById(R.id.re_pwd).performClick();
        ChangePwdActivity pwd = next(ChangePwdActivity.class);
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText(MONITOR_PWD);
        ((EditText) pwd.findViewById(R.id.et_nwdpwd)).setText("newpass1");
        ((EditText) pwd.findViewById(R.id.et_nwdpwds)).setText("newpass1");
        // The old password is sent along with the new one twice; afterwards the stored pwd must
        // match the MD5 of the new password as 32 hex digits, zero-padded by %032x and compared
        // ignoring case.
        pwd.findViewById(R.id.tv_tool_right).performClick();
        waitFor(pwd::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        byte[] md5 = MessageDigest.getInstance("MD5").digest("newpass1".getBytes("UTF-8"));
        assertTrue(String.format("%032x", new BigInteger(1, md5)).equalsIgnoreCase(monitor().get("pwd").getAsString()));
    }
}
