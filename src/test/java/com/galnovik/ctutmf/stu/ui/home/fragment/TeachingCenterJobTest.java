/*
 * Exercises the teaching-centre tab's book grid: paging, pull-to-refresh, the two-level category
 * popup, typed and hot-word search, and opening a book. The static helpers find the first
 * RecyclerView under a view and lay it out on a fixed screen so view holders exist. They then
 * scroll or tap by adapter position. openTab logs in and returns the view of the fragment that a
 * bottom tab shows, and every count check reads the RecyclerArrayAdapter behind the grid.
 */
package com.galnovik.ctutmf.stu.ui.home.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.TeachCenterBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.teachcenter.ExpandTabView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TeachingCenterJobTest extends AppTest {

    /** The first RecyclerView under the view. */
    public static RecyclerView recycler(View v) {
        // Depth-first search in child order, returning the first match, or null when the tree
        // holds none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    public static RecyclerArrayAdapter<?> adapter(View root) {
        return (RecyclerArrayAdapter<?>) recycler(root).getAdapter();
    }

    /** Scrolls the grid to its end, where the more-footer asks for the next page. */
    public static void scrollToEnd(View root) {
        // The last index is the count minus one, for example 11 for 12 items, and layout then
        // places the rows at that position.
        recycler(root).scrollToPosition(recycler(root).getAdapter().getItemCount() - 1);
        layout(root);
    }

    /** Lays the list out on a 720x1200 screen, so its rows exist. */
    public static void layout(View root) {
        RecyclerView rv = recycler(root);
        // EXACTLY specs force the 720x1200 size whatever the view's layout params ask for.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1200);
    }

    /** Taps the item at the position of the list. */
    public static void tapItem(View root, int position) {
        layout(root);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so layout
        // runs first, and a position off the 1200-pixel screen would still give null.
        recycler(root).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Logs the student in and opens the bottom tab; returns the tab's view. */
    public static View openTab(int tabButton, Class<? extends Fragment> tab) {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        home.findViewById(tabButton).performClick();
        // Waits until the content container holds a fragment of the requested type before its view
        // is read.
        waitFor(() -> tab.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.id_content)));
        return home.getSupportFragmentManager().findFragmentById(R.id.id_content).getView();
    }

    private static String name(View root, int i) {
        return ((TeachCenterBean.DataBean) adapter(root).getItem(i)).getBook_name();
    }

    @Test
    public void gridPagesFiltersSearchesAndOpensABook() {
        View root = openTab(R.id.bt_teach_centre, FragmentTeachingCenter.class);
        // The first page brings 10 books, scrolling to the end loads a second page of 2 more, and
        // refreshing drops back to the first page's 10.
        waitFor(() -> adapter(root).getCount() == 10);
        scrollToEnd(root);
        waitFor(() -> adapter(root).getCount() == 12);
        ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).setRefreshing(true, true);
        waitFor(() -> adapter(root).getCount() == 10);

        // category bar: "全部" first, then 计算机类 → 程序设计
        ExpandTabView tabs = root.findViewById(R.id.expandtab_view);
        tabs.getChildAt(0).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The popup's content view holds one group, and its first two children are the category
        // list and the subcategory list.
        ViewGroup middle = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        ListView first = (ListView) middle.getChildAt(0), second = (ListView) middle.getChildAt(1);
        assertEquals(4, first.getAdapter().getCount());
        // performItemClick with a null view selects by position and id. Position 1 is the second
        // category, and position 0 of the subcategory list then narrows the grid to 3 books.
        first.performItemClick(null, 1, 1);
        second.performItemClick(null, 0, 0);
        waitFor(() -> adapter(root).getCount() == 3);
        assertEquals("程序设计", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Java程序设计", name(root, 0));

        tabs.getChildAt(0).performClick();
        // Position 0 of the first list is the all-categories entry, which restores the 10-book
        // first page.
        first.performItemClick(null, 0, 0);
        waitFor(() -> adapter(root).getCount() == 10);
        assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());

        // a typed search, then a hot word
        root.findViewById(R.id.img_right).performClick();
        EditText search = root.findViewById(R.id.ed_search);
        search.setText("英语");
        // The search action key submits the typed text, and once results arrive the search bar is
        // hidden.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> adapter(root).getCount() == 3);
        assertEquals(View.GONE, root.findViewById(R.id.ll_search).getVisibility());
        root.findViewById(R.id.img_right).performClick();
        ListView hot = root.findViewById(R.id.listView);
        // getView with a null convertView builds a fresh row, so the first hot word can be read
        // without laying out the list.
        assertEquals("高等数学", ((TextView) hot.getAdapter().getView(0, null, hot)).getText().toString());
        hot.performItemClick(null, 0, 0);
        waitFor(() -> adapter(root).getCount() == 2);
        assertEquals("高等数学（上册）", name(root, 0));

        tapItem(root, 0);
        BookDetailActivity detail = next(BookDetailActivity.class);
        // The tapped book's id reaches the detail page as the "activity_str" extra.
        assertEquals("3", detail.getIntent().getStringExtra("activity_str"));
    }
}
