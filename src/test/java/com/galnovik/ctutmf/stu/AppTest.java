package com.galnovik.ctutmf.stu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.galnovik.bttenlibrary.http.HttpGetData;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.StubServer;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Where every job test starts: the stand-in backend on a loopback port (one per test JVM, put back to its
 * seed before each test), the app pointed at it through the baseUrl setting, the permissions the app asks
 * for granted, and the login through the app's own login screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String STUDENT = "2023010101";
    public static final String STUDENT_PWD = "student1";
    public static final String MONITOR = "2023010102";
    public static final String MONITOR_PWD = "monitor1";

    protected static StubServer server;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = new StubServer().start(0);
            System.setProperty("baseUrl", server.getBaseUrl());
        } else {
            server.reset();
        }
        // each test is a new start of the app: its process-wide relogin guard starts unset
        HttpManager.getInstance().setShowDialog(false);
        // the device's id, which the uploads send (null under Robolectric)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA);
    }

    /** Lets the requests of this test answer within it, so that no callback lands in the next test. */
    @After
    public void settle() {
        waitFor(AppTest::answered);
    }

    /** Whether every request sent so far has answered and its callback has run. */
    public static boolean answered() {
        OkHttpClient client = (OkHttpClient) HttpGetData.getRetrofit().callFactory();
        return client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Runs the main looper, where the network callbacks land, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached in 10 s");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the app starts, checks its class and brings it up. */
    public static <T extends Activity> T next(Class<T> cls) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Logs in through the login screen and returns the screen the app lands on. */
    public static <T extends Activity> T login(String user, String password, Class<T> landing) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        T screen = next(landing);
        assertNotNull(screen);
        return screen;
    }
}
