/*
 * Tests the timetable reached from the student's home page: the current-week label, the
 * highlighted day, the course list for each day, stepping between weeks, and setting the current
 * week from a wheel popup. Most clicks go through click(), which waits for the progress dialog to
 * close, so each assertion sees loaded data.
 */
package com.galnovik.ctutmf.stu.ui.course;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.home.fragment.MainPageJobTest;
import com.galnovik.ctutmf.stu.view.CustomMWheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseJobTest extends AppTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String num(ActivityCourse a) {
        return ((TextView) a.findViewById(R.id.tv_num)).getText().toString();
    }

    /**
     * Each child of ll_date is a FrameLayout whose first child holds the date; index 0 is the
     * Monday cell.
     */
    private static TextView day(ViewGroup days, int i) {
        return (TextView) ((FrameLayout) days.getChildAt(i)).getChildAt(0);
    }

    /** Clicks and waits until the progress dialog the click shows is gone. */
    private static void click(View v) {
        v.performClick();
        // The dialog is captured right after the click, so this helper suits only clicks that show
        // a progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    private static List<String> courses(ActivityCourse a) {
        ViewGroup list = a.findViewById(R.id.listView);
        List<String> out = new ArrayList<>();
        // Collects course titles from the list's current child views in display order.
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), R.id.tv_course_title));
        return out;
    }

    @Test
    public void daysCoursesWeeksAndCurrentWeek() {
        ActivityCourse a = MainPageJobTest.openTimetable(login(STUDENT, STUDENT_PWD, HomeActivity.class));
        waitFor(() -> a.findViewById(R.id.layout_load).getVisibility() != View.VISIBLE);
        assertEquals("第3周", num(a));
        ViewGroup days = a.findViewById(R.id.ll_date);
        TextView today = null;
        // Scans all seven day cells for the selected one, which must show today's day of the
        // month.
        for (int i = 0; i < 7; i++) {
            if (day(days, i).isSelected()) today = day(days, i);
        }
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), today.getText().toString());

        click(a.findViewById(R.id.fl_monday));
        assertEquals(Arrays.asList("Java程序设计", "高等数学"), courses(a));
        String monday = day(days, 0).getText().toString();
        click(a.findViewById(R.id.img_plus));
        assertEquals("第4周", num(a));
        // Moving to week 4 changes the dates in the header, so Monday's date differs.
        assertNotEquals(monday, day(days, 0).getText().toString());
        click(a.findViewById(R.id.fl_thursday));
        assertEquals(new ArrayList<String>(), courses(a)); // 线性代数 starts in week 9
        click(a.findViewById(R.id.img_minus));
        assertEquals("第3周", num(a));

        click(a.findViewById(R.id.img_plus));                            // week 4 shown, then this week set to week 5
        a.findViewById(R.id.img_set).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ((CustomMWheelView) pop.getContentView().findViewById(R.id.cwv_week)).setSelectedIndex(4);
        click(pop.getContentView().findViewById(R.id.btn_confirm));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("第5周", num(a));
        // The chosen week is saved on the first user record as my_week.
        assertEquals("5", server.getStore().list("users").get(0).getAsJsonObject().get("my_week").getAsString());
        waitFor(AppTest::answered);
        // Once pending requests are answered, the header shows the dates of the real current week
        // again, which match the Monday captured in week 3.
        assertEquals(monday, day(days, 0).getText().toString());         // this week's dates, not week 4's
    }
}
