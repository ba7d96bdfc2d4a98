/*
 * Covers the my-resources collection tabs. Collected books and digital resources are listed and
 * opened, then uncollected one at a time or all at once through edit mode, and both tabs reload
 * empty afterwards; a delete with nothing selected changes nothing. shown reads the current tab as
 * its row titles or its empty text, mine counts the student's entries in a server store list, and
 * uncollectAll runs the edit, select-all and delete sequence. Each test must set the field mine
 * before these helpers run.
 */
package com.galnovik.ctutmf.stu.ui.myresources;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.myresources.fragment.DigitalResourcesFrament;
import com.galnovik.ctutmf.stu.ui.myresources.fragment.MyDownloadFragment;
import com.galnovik.ctutmf.stu.ui.myresources.fragment.PaperResourcesFragment;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.galnovik.ctutmf.stu.ui.courselearning.ResourceDetailJobTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyResourcesJobTest extends AppTest {

    /**
     * Assigned in each test from next(MyResourcesActivity.class), and read by shown and
     * uncollectAll.
     */
    private MyResourcesActivity mine;

    /** The list of the collection tab now shown once it has loaded: its titles, or its empty text. */
    private String shown(Class<? extends Fragment> tab, int titleId) {
        waitFor(() -> tab.isInstance(mine.getSupportFragmentManager().findFragmentById(R.id.sub_frame_myresource)));
        View root = mine.getSupportFragmentManager().findFragmentById(R.id.sub_frame_myresource).getView();
        RecyclerView list = find((ViewGroup) root);
        TextView empty = root.findViewById(R.id.tv_load_empty);
        // Waits for either a bound first row or the visible empty layout, whichever the load
        // produces.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null
                || root.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // An empty list yields the empty text, for example 暂无收藏.
        if (list.getAdapter().getItemCount() == 0) return empty.getText().toString();
        StringBuilder titles = new StringBuilder();
        // Only laid-out children are read, each title followed by ';', and children without the
        // title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(titleId);
            if (t != null) titles.append(t.getText()).append(';');
        }
        return titles.toString();
    }

    private static int mine(String list) {
        int n = 0;
        // Counts the entries in the named store list whose uid is "1", the student's.
        for (JsonElement e : server.getStore().list(list)) if ("1".equals(e.getAsJsonObject().get("uid").getAsString())) n++;
        return n;
    }

    /** Edit mode, select all, delete. */
    private void uncollectAll() {
        mine.findViewById(R.id.tv_edit).performClick();
        mine.findViewById(R.id.check_all).performClick();
        // Clearing toasts first makes the wait match this delete's 删除成功 and not an earlier toast.
        ShadowToast.reset();
        mine.findViewById(R.id.check_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collectedBooksAndResourcesOpenAndAreUncollected() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        home.findViewById(R.id.lin_my_resourse).performClick();
        mine = next(MyResourcesActivity.class);

        assertEquals("Java程序设计;大学英语综合教程1;", shown(PaperResourcesFragment.class, R.id.title));
        RecyclerView paper = find((ViewGroup) mine.getSupportFragmentManager().findFragmentById(R.id.sub_frame_myresource).getView());
        paper.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Outside edit mode a tap opens the book detail with the book's id "1".
        assertEquals("1", next(BookDetailActivity.class).getIntent().getStringExtra(ActivitySupport.ACTIVITY_STR));
        mine.findViewById(R.id.tv_edit).performClick();
        // Entering edit mode rebinds the rows, so the first holder is awaited again.
        waitFor(() -> paper.findViewHolderForAdapterPosition(0) != null);
        paper.findViewHolderForAdapterPosition(0).itemView.performClick();   // edit mode: ticks, stays here
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The heart on row 1 uncollects that book alone, which leaves one book in the store.
        paper.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_love).performClick();   // row 1 alone
        waitFor(() -> mine("book_collect") == 1 && answered());
        assertEquals("Java程序设计;", shown(PaperResourcesFragment.class, R.id.title));
        // Leaves edit mode so that uncollectAll can enter it again.
        mine.findViewById(R.id.tv_edit).performClick();

        uncollectAll();
        assertEquals(0, mine("book_collect"));
        assertEquals("暂无收藏", shown(PaperResourcesFragment.class, R.id.title));
        // Switches to the digital-resources tab, which lists the one collected lesson.
        mine.findViewById(R.id.resource).performClick();
        assertEquals("Java程序设计 第一讲;", shown(DigitalResourcesFrament.class, R.id.tv_title));
        uncollectAll();
        assertEquals(0, mine("res_collect"));
        assertEquals("暂无收藏", shown(DigitalResourcesFrament.class, R.id.tv_title));

        // both lists load again from the server without them
        mine.findViewById(R.id.teaching).performClick();
        assertEquals("暂无收藏", shown(PaperResourcesFragment.class, R.id.title));
        mine.findViewById(R.id.resource).performClick();
        assertEquals("暂无收藏", shown(DigitalResourcesFrament.class, R.id.tv_title));
    }

    @Test
    public void nothingSelectedUncollectsNothing() {
        login(STUDENT, STUDENT_PWD, HomeActivity.class).findViewById(R.id.lin_my_resourse).performClick();
        mine = next(MyResourcesActivity.class);
        shown(PaperResourcesFragment.class, R.id.title);
        // With nothing ticked, delete only shows a toast, and the same holds on the downloads tab.
        mine.findViewById(R.id.tv_edit).performClick();
        mine.findViewById(R.id.check_delete).performClick();
        assertEquals("请选择要删除的资源", ShadowToast.getTextOfLatestToast());
        mine.findViewById(R.id.tv_mydown).performClick();
        waitFor(() -> mine.getSupportFragmentManager().findFragmentById(R.id.frame_myresource) instanceof MyDownloadFragment);
        mine.findViewById(R.id.tv_edit).performClick();
        // Clears the first toast so the assertion reads the second delete's own toast.
        ShadowToast.reset();
        mine.findViewById(R.id.check_delete).performClick();
        assertEquals("请选择要删除的资源", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // The store still holds both collected books and the download.
        assertEquals(2, mine("book_collect"));
        assertEquals(1, mine("downloads"));
    }
}
