/*
 * Launches the app the way the launcher does, following every activity it starts on its own until
 * none is left, then draws the last one's window into a PNG under target and prints where it
 * stopped. The start test launches twice: the first run must land on the guide page, whose login
 * link leads to LoginActivity, and the second run must go straight to LoginActivity. A second test
 * drives the permission callbacks: a granted camera permission on the login screen leaves the
 * process running, while a refused phone-state permission on the guide page kills the process and
 * finishes both screens. Class-level hooks save the JVM-wide baseUrl property before the class and
 * put it back afterwards.
 */
package com.galnovik.ctutmf.stu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.view.View;

import com.galnovik.ctutmf.stu.ui.guidepage.GuidePageActivity;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app launched from the manifest's launcher intent against the stand-in backend, the
 * activity it reaches printed and drawn into target/start-&lt;Activity&gt;.png. Also the start job.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends AppTest {

    /**
     * Value of the baseUrl system property before this class ran; null when it was unset.
     */
    private static String outerBaseUrl;

    // baseUrl is JVM-wide while this graphics mode has a sandbox (and backend) of its own: give it back.
    @BeforeClass
    public static void keepBaseUrl() {
        outerBaseUrl = System.getProperty("baseUrl");
    }

    @AfterClass
    public static void restoreBaseUrl() {
        // An unset property has to be cleared rather than set back, because System.setProperty
        // throws NullPointerException on a null value.
        if (outerBaseUrl == null) {
            System.clearProperty("baseUrl");
        } else {
            System.setProperty("baseUrl", outerBaseUrl);
        }
    }

    @Test
    public void start() throws Exception {
        Activity first = launch("first run");
        assertEquals(GuidePageActivity.class, first.getClass());
        first.findViewById(R.id.tv_login).performClick();
        next(LoginActivity.class);
        // A second launch from the same launcher intent must now end on LoginActivity, not on the
        // guide page.
        assertEquals(LoginActivity.class, launch("second run").getClass());
    }

    @Test
    public void refusingAPermissionExitsAndGrantingGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera is denied first so the login screen has to ask for it on setup; the last recorded
        // request must be exactly that one permission.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The answer is fed back by hand, using the request's own code and permission list, as the
        // framework would after the user replies.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting must neither kill the process nor finish the login screen.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(login.isFinishing());

        // Phone state is denied so the guide page asks for it, and this time the answer is a
        // refusal.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        asked = shadowOf(guide).getLastRequestedPermission();
        guide.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The refusal also finishes the login screen built earlier in this test, not just the
        // guide page.
        assertTrue(guide.isFinishing() && login.isFinishing());
    }

    /** Starts the app as the launcher does, follows what it starts by itself, prints and draws where it stops. */
    private static Activity launch(String run) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher activity declared in the manifest.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Each pass builds and sets up the activity the intent names, then takes whatever that
        // activity started next; the loop ends when nothing more was started, so screen is the
        // last one reached. A screen that starts nothing is built once.
        while (intent != null) {
            // The class name is loaded and narrowed to Activity, and the intent is passed on so
            // the new screen sees its extras.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            waitFor(() -> true);
            intent = shadowOf(app).getNextStartedActivity();
        }
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the fixed 360x640dp xhdpi
        // qualifiers decide; ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The name comes from the activity, e.g. target/start-LoginActivity.png; a later run
        // reaching the same screen overwrites the earlier picture.
        File png = new File("target", "start-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start (" + run + "): reached " + screen.getClass().getName() + ", picture " + png);
        return screen;
    }
}
