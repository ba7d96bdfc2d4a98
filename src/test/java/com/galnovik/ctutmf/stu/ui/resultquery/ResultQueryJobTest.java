/*
 * Checks the grade query screen, reached from the home screen after login. The test reads the
 * student header, then goes back one school year and forward one semester, comparing the course
 * list and the credit total each time. The click helper waits for each request's progress dialog
 * to close before the assertions run.
 */
package com.galnovik.ctutmf.stu.ui.resultquery;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ResultQueryResp;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.resultquery.adapter.AdapterResultQuery;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ResultQueryJobTest extends AppTest {

    private static String text(ResultQueryActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Turns the adapter's rows into "course grade" strings in list order, so one assertEquals can
     * check a whole page.
     */
    private static List<String> grades(ResultQueryActivity a) {
        List<String> out = new ArrayList<>();
        for (ResultQueryResp.DataBean.ItemBean i : ((AdapterResultQuery) ((ListView) a.findViewById(R.id.listView)).getAdapter()).getList()) {
            out.add(i.getCourse_name() + " " + i.getAchievement());
        }
        return out;
    }

    private static void click(View v) {
        v.performClick();
        // The click is expected to show a progress dialog. Waiting until that dialog stops showing
        // marks the reload as done.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void gradesByYearAndSemesterWithCreditTotal() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        home.findViewById(R.id.lin_score_query).performClick();
        ResultQueryActivity a = next(ResultQueryActivity.class);
        // An empty credit total means the first load has not yet been shown.
        waitFor(() -> text(a, R.id.tv_total_point).length() > 0);
        assertEquals("李明", text(a, R.id.tv_name));
        assertEquals("院系：计算机学院", text(a, R.id.tv_faculty));
        assertEquals("2024-2025学年", text(a, R.id.tv_school_year));
        assertEquals(Arrays.asList("Java程序设计 91", "C语言程序设计 68"), grades(a));
        // The total of 8 is the sum of the credits of the two courses listed.
        assertEquals("已总修学分：8", text(a, R.id.tv_total_point));

        // img_less moves to the previous school year, which changes the year label, the courses
        // and the total.
        click(a.findViewById(R.id.img_less));
        assertEquals("2023-2024学年", text(a, R.id.tv_school_year));
        assertEquals(Arrays.asList("高等数学 88", "大学英语 82", "音乐鉴赏 90"), grades(a));
        assertEquals("已总修学分：10", text(a, R.id.tv_total_point));

        // tv_next_semester stays in the same school year, so only the course list and the credit
        // total change.
        click(a.findViewById(R.id.tv_next_semester));
        assertEquals(Arrays.asList("C语言程序设计 55", "线性代数 76"), grades(a));
        assertEquals("已总修学分：7", text(a, R.id.tv_total_point));
    }
}
