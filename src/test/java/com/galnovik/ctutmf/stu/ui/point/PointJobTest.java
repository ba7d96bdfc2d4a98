/*
 * Tests of the points screen: the total and the rows for each time range, loading a further page
 * that turns out empty, and a failed refresh that stops the refresh indicator and leads back to
 * login. The screen is opened from the home screen once its first rows have arrived.
 */
package com.galnovik.ctutmf.stu.ui.point;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;
import com.jaltato.customview.RefreshLoadMoreLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PointJobTest extends AppTest {

    private static MyPointActivity open() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        home.findViewById(R.id.my_points).performClick();
        MyPointActivity a = next(MyPointActivity.class);
        waitFor(() -> rows(a) > 0);
        return a;
    }

    private static int rows(MyPointActivity a) {
        return ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount();
    }

    /**
     * The action shows a progress dialog, and the click waits for that dialog to close so the rows
     * are up to date.
     */
    private static void click(View v) {
        v.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void pointsByRangeAndPaging() {
        MyPointActivity a = open();
        assertEquals("120", ((TextView) a.findViewById(R.id.tv_point)).getText().toString());
        assertEquals(2, rows(a)); // 近三个月
        // Each tap on `img_add` widens the range: three months give 2 rows, half a year 3, and a
        // year 4.
        click(a.findViewById(R.id.img_add));
        assertEquals("近半年", ((TextView) a.findViewById(R.id.tv_month_filter)).getText().toString());
        assertEquals(3, rows(a));
        click(a.findViewById(R.id.img_add));
        assertEquals(4, rows(a)); // 近一年

        // pulling up at the end of the list asks for page 2, which is empty
        View layout = a.findViewById(R.id.refreshloadmore);
        long t = SystemClock.uptimeMillis();
        // A drag from y 400 up to y 100 within 100 ms is a pull-up, which asks for the next page.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals("没有更多啦", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rows(a));
    }

    @Test
    public void failedRefreshStopsTheSpinner() throws Exception {
        MyPointActivity a = open();
        RefreshLoadMoreLayout layout = a.findViewById(R.id.refreshloadmore);
        server.reset(); // the server forgets the login, so the next load fails
        layout.setRefreshing(true);
        a.onRefresh();
        // The failed load shows an alert dialog, and the refresh indicator must be off by then.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(layout.isRefreshing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginActivity.class);
    }
}
