/*
 * Drives the student's main page through Robolectric. After logging in, it checks the
 * unread-message badge and the school-notice dialog shown on arrival, closes that dialog, then
 * opens the course timetable from the current week's card. openTimetable is public and static so
 * other tests can reach the timetable the same way from a HomeActivity that is already logged in.
 */
package com.galnovik.ctutmf.stu.ui.home.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.view.convenientbanner.CBLoopViewPager;
import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.course.ActivityCourse;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainPageJobTest extends AppTest {

    /** Opens the timetable from the current week's card of the main page. */
    public static ActivityCourse openTimetable(HomeActivity home) {
        CBLoopViewPager pager = home.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(18, pager.getAdapter().getCount());
        // Pager items are zero-based, so item 2 is the third of the 18 week cards.
        assertEquals(2, pager.getCurrentItem()); // the student's current week is 3
        // ViewPager children need not follow adapter order, so the card is picked by its label
        // text rather than by index, and only the week-3 card has its look-course button clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ("第3周".equals(((TextView) page.findViewById(R.id.tv_curr_week)).getText().toString())) {
                page.findViewById(R.id.tv_look_course).performClick();
            }
        }
        return next(ActivityCourse.class);
    }

    @Test
    public void badgeNoticeDialogAndWeekCard() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        TextView badge = home.findViewById(R.id.tv_msg_num);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("5", badge.getText().toString()); // unread messages of the student
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("您有2条学校通知", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        ListView list = notice.findViewById(R.id.listView);
        // The list holds as many rows as the dialog title counts.
        assertEquals(2, list.getAdapter().getCount());
        notice.findViewById(R.id.img_close).performClick();
        assertTrue(!notice.isShowing());

        ActivityCourse course = openTimetable(home);
        // The week number reaches the course page as the string extra "activity_str".
        assertEquals("3", course.getIntent().getStringExtra("activity_str"));
        assertEquals("2024-2025学年第一学期", ((TextView) course.findViewById(R.id.tv_title)).getText().toString());
    }
}
