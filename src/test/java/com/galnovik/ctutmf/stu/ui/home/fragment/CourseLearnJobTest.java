/*
 * Tests the course-learning resource grid against a seed enlarged to thirteen resources. Covered
 * are paging, the refresh after returning from a detail, keyword search and paging inside a
 * search, hot words, and the major and type filter popups. openCourseLearn resets the store, logs
 * in and sets home and grid, so each test calls it first. pick reopens a header's popup until the
 * wanted label is listed, taps that label and returns every label shown.
 */
package com.galnovik.ctutmf.stu.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.courselearning.VideoDetailActivity;
import com.galnovik.ctutmf.stu.ui.courselearning.adapter.GalleryAdapter;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import static com.galnovik.ctutmf.stu.ui.courselearning.ResourceDetailJobTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseLearnJobTest extends AppTest {

    /**
     * home and grid are set only by openCourseLearn.
     */
    private HomeActivity home;
    private RecyclerView grid;

    /** The seed's three resources plus ten more of major 100 / type 1, so the list has two pages. */
    private void openCourseLearn() throws Exception {
        JsonObject seed;
        // The seed file is read from stubs/backend/seed.json relative to the working directory.
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        }
        for (int i = 4; i <= 13; i++) {
            // Each extra resource is a deep copy of the first one with a new id and title; 3 + 10
            // = 13 resources, so with 10 per page page 2 holds 3.
            JsonObject res = seed.getAsJsonArray("resources").get(0).getAsJsonObject().deepCopy();
            res.addProperty("id", String.valueOf(i));
            res.addProperty("title", "示例资源" + i);
            seed.getAsJsonArray("resources").add(res);
        }
        // The store is reset before login so that the first grid request already sees the enlarged
        // seed.
        server.getStore().reset(seed);
        home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        home.findViewById(R.id.bt_resource_centre).performClick();
        waitFor(() -> home.findViewById(R.id.recyclerview) != null);
        grid = find((ViewGroup) home.findViewById(R.id.recyclerview));
        // The first page holds 10 resources.
        waitFor(() -> count() == 10);
    }

    private int count() {
        // Counts resources through GalleryAdapter, whereas getItemCount also covers the footer row
        // at its last position.
        return ((GalleryAdapter) grid.getAdapter()).getCount();
    }

    private String title(int i) {
        return ((GalleryAdapter) grid.getAdapter()).getItem(i).getTitle();
    }

    /** Opens a filter popup from its header and picks the entry labelled label; returns the popup's labels. */
    private String pick(int header, String label) {
        // the popup lists the filters once the server's answer has come
        PopupWindow[] shown = new PopupWindow[1];
        waitFor(() -> {
            // Each attempt dismisses the previous popup before tapping the header again, so the
            // latest popup is always this attempt's.
            if (shown[0] != null) shown[0].dismiss();
            home.findViewById(header).performClick();
            shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListAdapter items = ((GridView) shown[0].getContentView().findViewById(R.id.gridView)).getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                // The attempt succeeds only once the filter list from the server contains the
                // label.
                if (label.equals(items.getItem(i))) return true;
            }
            return false;
        });
        PopupWindow pop = shown[0];
        assertTrue(pop.isShowing());
        GridView gv = pop.getContentView().findViewById(R.id.gridView);
        StringBuilder labels = new StringBuilder();
        int at = -1;
        // The loop records every label and the position of the wanted one; waitFor has already
        // ensured that it is present.
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            labels.append(gv.getAdapter().getItem(i)).append(' ');
            if (label.equals(gv.getAdapter().getItem(i))) at = i;
        }
        // The view at the label's position is passed to the click so the grid's item listener gets
        // a real row.
        gv.performItemClick(gv.getAdapter().getView(at, null, gv), at, at);
        // Labels are joined by single spaces, e.g. "全部 软件工程 应用数学".
        return labels.toString().trim();
    }

    @Test
    public void resourceGridPagesRefreshesAndNarrows() throws Exception {
        openCourseLearn();
        // load more: scrolling to the footer asks for page 2
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        // Page 2 adds the 3 remaining resources, so 10 + 3 = 13.
        waitFor(() -> count() == 13);
        // a tap opens the detail; coming back refreshes page 1
        grid.scrollToPosition(0);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Returning from the detail with RESULT_CANCELED reloads page 1, so the count drops back
        // to 10.
        shadowOf(home).receiveResult(detail, Activity.RESULT_CANCELED, null);
        waitFor(() -> count() == 10);

        // search box
        home.findViewById(R.id.img_right).performClick();
        EditText search = home.findViewById(R.id.ed_search);
        search.setText("数据");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count() == 1);
        assertEquals("数据结构讲义", title(0));
        // A search also hides the search bar again.
        assertEquals(View.GONE, home.findViewById(R.id.ll_search).getVisibility());
        // the next page of a search is asked for with its keyword
        home.findViewById(R.id.img_right).performClick();
        search.setText("示例");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "示例" matches exactly the ten added copies, 示例资源4 to 示例资源13, which fill one page.
        waitFor(() -> count() == 10);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(AppTest::answered);
        // The count stays 10 after page 2 is requested. Without the keyword, that request would
        // return the unfiltered second page and add 3 rows.
        assertEquals(10, count());
        // hot word
        home.findViewById(R.id.img_right).performClick();
        ListView hot = home.findViewById(R.id.listView);
        assertEquals("Java", ((TextView) hot.getAdapter().getView(0, null, hot)).getText().toString());
        hot.performItemClick(null, 0, 0);
        // The first hot word, Java, narrows the grid to one Java resource.
        waitFor(() -> count() == 1 && title(0).startsWith("Java"));

        // major and type filters: the label picked is the filter sent
        assertEquals("全部 软件工程 应用数学", pick(R.id.re_major_res, "应用数学"));
        // The major filter alone leaves one resource.
        waitFor(() -> count() == 1 && "高等数学习题课".equals(title(0)));
        assertEquals("应用数学", ((TextView) home.findViewById(R.id.tv_major)).getText().toString());
        assertEquals("全部 视频 文档", pick(R.id.re_type_res, "视频"));
        // Major and type filters apply together, so 应用数学 combined with 视频 matches nothing and the
        // empty view shows.
        waitFor(() -> count() == 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty).getVisibility());
        pick(R.id.re_major_res, "软件工程");
        // Changing only the major keeps the 视频 type filter, and 软件工程 with 视频 fills a page of 10.
        waitFor(() -> count() == 10 && title(0).startsWith("Java"));
        assertEquals("视频", ((TextView) home.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void openHeadersCloseTheirPopupAndReopen() throws Exception {
        openCourseLearn();
        // Each pair is an open header and the header that closes the popup again.
        for (int[] h : new int[][]{{R.id.re_major_res, R.id.fr_major_res}, {R.id.re_type_res, R.id.fr_type_res}}) {
            home.findViewById(h[0]).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            home.findViewById(h[1]).performClick();
            // The closing header dismisses the popup and brings the opening header back.
            assertTrue(!pop.isShowing() && home.findViewById(h[0]).getVisibility() == View.VISIBLE);
            home.findViewById(h[0]).performClick();
            assertTrue(pop.isShowing() && home.findViewById(h[1]).getVisibility() == View.VISIBLE);
            // Dismissing at the end keeps this popup from still showing when the next pair starts.
            pop.dismiss();
        }
        // "全部" takes the filter off again
        pick(R.id.re_type_res, "文档");
        // The 文档 type matches 2 resources.
        waitFor(() -> count() == 2);
        pick(R.id.re_type_res, "全部");
        waitFor(() -> count() == 10);
        // 全部 clears the type filter, the grid returns to a full page, and the header label goes
        // back to 类型资源.
        assertEquals("类型资源", ((TextView) home.findViewById(R.id.tv_type)).getText().toString());
    }
}
