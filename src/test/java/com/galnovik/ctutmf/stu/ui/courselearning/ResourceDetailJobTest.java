/*
 * Tests the video and document detail screens reached from the course-learning tab. Each screen
 * loads its content from the stub server's base URL, raises the resource's look count in the
 * store, toggles its collection, and opens course and textbook dialogs. openResource, find and
 * stored are public static so that other tests can reuse them. listDialog closes each dialog
 * before it returns, so the next call waits on a freshly shown one.
 */
package com.galnovik.ctutmf.stu.ui.courselearning;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResourceDetailJobTest extends AppTest {

    /** Opens the course-learning tab and taps the resource at position pos. */
    public static <T extends Activity> T openResource(HomeActivity home, int pos, Class<T> detail) {
        home.findViewById(R.id.bt_resource_centre).performClick();
        waitFor(() -> home.findViewById(R.id.recyclerview) != null);
        // The resource grid is nested somewhere inside the recyclerview container, so it is found
        // by searching the container's children.
        RecyclerView grid = find((ViewGroup) home.findViewById(R.id.recyclerview));
        // A row only gets a view holder once it is laid out, so the test waits before clicking it.
        waitFor(() -> grid.findViewHolderForAdapterPosition(pos) != null);
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        return next(detail);
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView below group, or null
     * if there is none.
     */
    public static RecyclerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof RecyclerView) return (RecyclerView) v;
            if (v instanceof ViewGroup && find((ViewGroup) v) != null) return find((ViewGroup) v);
        }
        return null;
    }

    /**
     * Returns field from the first entry in list whose key equals id, or null when no entry
     * matches.
     */
    public static String stored(String list, String key, String id, String field) {
        for (JsonElement e : server.getStore().list(list)) {
            if (id.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject().get(field).getAsString();
        }
        return null;
    }

    private static boolean collected(String rid) {
        return stored("res_collect", "rid", rid, "uid") != null;
    }

    /** Taps the label, waits for CourseDetailDialog and returns "title: first row". */
    private static String listDialog(Activity a, int label, int rowText) {
        a.findViewById(label).performClick();
        // The dialog is shown after a request is answered, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.listView);
        String text = ((TextView) d.findViewById(R.id.tv_title)).getText() + ": "
                + ((TextView) list.getAdapter().getView(0, null, list).findViewById(rowText)).getText();
        d.findViewById(R.id.tv_close).performClick();
        // Waiting for the dismissal matters because the next call's wait would otherwise pass at
        // once on this still-showing dialog.
        waitFor(() -> !d.isShowing());
        return text;
    }

    @Test
    public void videoPlaysCountsCollectsAndListsCourseAndBooks() {
        VideoDetailActivity video = openResource(login(STUDENT, STUDENT_PWD, HomeActivity.class), 0, VideoDetailActivity.class);
        JCVideoPlayerStandard player = video.findViewById(R.id.videoPlayer);
        // The player is given its URL directly, so it is compared with the server's base URL plus
        // the file path.
        assertEquals(server.getBaseUrl() + "files/java-lesson1.mp4", player.url);
        assertEquals("Java程序设计 第一讲", ((TextView) video.findViewById(R.id.tv_top_title)).getText().toString());
        // The view is counted on the server asynchronously, so the test waits until look_num for
        // resource 1 reads 13.
        waitFor(() -> "13".equals(stored("resources", "id", "1", "look_num")));

        TextView collect = video.findViewById(R.id.tv_collect);
        // Resource 1 starts out collected, so the first tap uncollects it and the second collects
        // it again.
        assertEquals("取消收藏", collect.getText().toString());
        collect.performClick();
        waitFor(() -> "收藏".contentEquals(collect.getText()));
        assertFalse(collected("1"));
        collect.performClick();
        waitFor(() -> "取消收藏".contentEquals(collect.getText()));
        assertTrue(collected("1"));

        assertEquals("课程详情: Java程序设计", listDialog(video, R.id.tv_course, R.id.tv_couse_name));
        assertEquals("教材详情: Java程序设计", listDialog(video, R.id.tv_subject, R.id.tv_book_name));
    }

    @Test
    public void documentShowsItsPageCountsCollectsAndListsCourseAndBooks() {
        WordpptDetailActivity doc = openResource(login(STUDENT, STUDENT_PWD, HomeActivity.class), 1, WordpptDetailActivity.class);
        WebView web = doc.findViewById(R.id.webView);
        assertEquals(server.getBaseUrl() + "files/ds-notes.html", shadowOf(web).getLastLoadedUrl());
        waitFor(() -> "31".equals(stored("resources", "id", "2", "look_num")));

        // The document screen keeps its collect toggle in a popup menu opened from img_right.
        doc.findViewById(R.id.img_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView collect = menu.getContentView().findViewById(R.id.tv_collect);
        // Resource 2 starts uncollected.
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        waitFor(() -> "取消收藏".contentEquals(collect.getText()));
        assertTrue(collected("2"));

        assertEquals("课程详情: 数据结构", listDialog(doc, R.id.tv_course, R.id.tv_couse_name));
        assertEquals("教材详情: 数据结构（C语言版）", listDialog(doc, R.id.tv_subject, R.id.tv_book_name));
    }
}
