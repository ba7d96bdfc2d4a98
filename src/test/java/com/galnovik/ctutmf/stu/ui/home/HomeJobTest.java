/*
 * Tests the home shell. The bottom tabs swap the fragment in id_content, the drawer shows the
 * student and its rows start their screens, two back presses exit, logout clears the saved login,
 * the IM client connects with the server's token, and the help button opens help. content idles
 * the main looper before reading the fragment, because fragment changes are applied from the
 * looper.
 */
package com.galnovik.ctutmf.stu.ui.home;

import android.content.DialogInterface;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.message.MyExtensionModule;
import com.galnovik.ctutmf.stu.ui.accountmanagement.PersonInfoActivity;
import com.galnovik.ctutmf.stu.ui.administrators.HelpActivity;
import com.galnovik.ctutmf.stu.ui.coursebuy.fragment.FragmentExamReferenceDrop;
import com.galnovik.ctutmf.stu.ui.home.fragment.FragmentCourseLearn;
import com.galnovik.ctutmf.stu.ui.home.fragment.FragmentMainpage;
import com.galnovik.ctutmf.stu.ui.home.fragment.FragmentRecommendRead;
import com.galnovik.ctutmf.stu.ui.home.fragment.FragmentTeachingCenter;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;
import com.galnovik.ctutmf.stu.ui.message.MyMessageActivity;
import com.galnovik.ctutmf.stu.ui.myresources.MyResourcesActivity;
import com.galnovik.ctutmf.stu.ui.ordermanagement.OrderManagementActivity;
import com.galnovik.ctutmf.stu.ui.point.MyPointActivity;
import com.galnovik.ctutmf.stu.ui.prepay.PrePayActivity;
import com.galnovik.ctutmf.stu.ui.resultquery.ResultQueryActivity;
import com.galnovik.ctutmf.stu.ui.shoppingcart.ShoppingCartActivity;

import org.junit.Test;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobTest extends AppTest {

    private static Class<?> content(HomeActivity home) {
        // Idling lets pending fragment transactions commit, so the fragment read below is the
        // current one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.id_content).getClass();
    }

    @Test
    public void homeShellTabsDrawerMenuLogoutAndBack() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        assertEquals(FragmentMainpage.class, content(home));
        // tabs and fragments are paired by index; ending on the homepage tab leaves
        // FragmentMainpage showing for the drawer steps below.
        int[] tabs = {R.id.bt_selection_teaching, R.id.bt_resource_centre, R.id.bt_teach_centre, R.id.bt_recommend_reading, R.id.bt_homepage};
        Class<?>[] fragments = {FragmentExamReferenceDrop.class, FragmentCourseLearn.class, FragmentTeachingCenter.class,
                FragmentRecommendRead.class, FragmentMainpage.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(fragments[i], content(home));
        }
        // the main page's menu button opens the drawer with the student's avatar, number and name
        home.findViewById(R.id.img_left).performClick();
        android.view.View decor = home.getWindow().getDecorView();
        // Each of the 40 frames advances the clock by 20 ms and redraws the window, 800 ms in all,
        // so the drawer's slide animation runs to its end.
        for (int i = 0; i < 40; i++) { // frames of the drawer's slide
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) home.findViewById(R.id.lin_home)).isDrawerOpen(Gravity.START));
        // The drawer header shows a greeting built from the student's name.
        assertEquals("李明,你好", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(STUDENT, ((TextView) home.findViewById(R.id.tv_number)).getText().toString());

        // rows and screens are paired by index.
        int[] rows = {R.id.re_per, R.id.lin_order_management, R.id.lin_my_resourse, R.id.lin_advance_charge,
                R.id.lin_score_query, R.id.lin_message_Ron, R.id.my_points, R.id.lin_shopping_cart};
        Class<?>[] screens = {PersonInfoActivity.class, OrderManagementActivity.class, MyResourcesActivity.class,
                PrePayActivity.class, ResultQueryActivity.class, MyMessageActivity.class, MyPointActivity.class, ShoppingCartActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // screen started by its own tap.
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    .getComponent().getClassName());
        }

        // two back presses exit
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The second back press finishes the activity and kills the process.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void logoutClearsLoginAndFillsPhone() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        home.findViewById(R.id.lin_exit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the confirmation dialog carries out the logout.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = next(LoginActivity.class);
        // The login screen comes back with the phone number filled in.
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        // The saved uid preference is emptied.
        assertEquals("", SharePreferenceUtils.getValueByString("uid"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void imConnectsWithTheTokenFromTheServer() {
        login(STUDENT, STUDENT_PWD, HomeActivity.class);
        // The expected IM token is "ry-" followed by the login token.
        String token = "ry-" + Application.getInstance().getmLoginBean().getToken();
        // The IM connection is made asynchronously after login.
        waitFor(() -> token.equals(RongIM.getConnectedToken()));
        assertEquals("stub-rong-app-key", RongIM.getAppKey());
        // The dealer id comes from the IM info held by Application.
        assertEquals("900", Application.getInstance().getRongyunInfo().getDealer_id());
        boolean mine = false;
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
            // The app's MyExtensionModule must be among the registered extension modules.
            mine |= m instanceof MyExtensionModule;
        }
        assertTrue(mine);
    }

    @Test
    public void helpRowOpensHelp() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        home.findViewById(R.id.img_help).performClick();
        HelpActivity help = next(HelpActivity.class);
        // The help text shown must equal the help_content string resource.
        assertEquals(help.getString(R.string.help_content), ((TextView) help.findViewById(R.id.tv_help)).getText().toString());
    }
}
