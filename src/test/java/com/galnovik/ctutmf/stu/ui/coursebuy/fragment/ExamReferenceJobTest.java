/*
 * Tests the exam-reference list tab: paging, the type filter from the drop popup, keyword search,
 * hot terms and opening a book. Both tests start from openTab and read rows through the list
 * adapter's TeachCenterBean.DataBean items.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.fragment;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.TeachCenterBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.adapter;
import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.openTab;
import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.scrollToEnd;
import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExamReferenceJobTest extends AppTest {

    private static String name(View root, int i) {
        // The cast assumes the list adapter holds TeachCenterBean.DataBean items.
        return ((TeachCenterBean.DataBean) adapter(root).getItem(i)).getBook_name();
    }

    @Test
    public void listPagesFiltersByTypeAndSearchAndOpensABook() {
        View root = openTab(R.id.bt_selection_teaching, FragmentExamReferenceDrop.class);
        waitFor(() -> adapter(root).getCount() == 10);
        scrollToEnd(root);
        // The first page holds 10 books, and scrolling to the end adds a second page of one.
        waitFor(() -> adapter(root).getCount() == 11);

        root.findViewById(R.id.fl_drop).performClick();
        GridView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridView);
        // The type popup's grid fills from a request, so the test waits for its three types.
        waitFor(() -> types.getAdapter().getCount() == 3);
        types.performItemClick(null, 0, 0);
        // Picking the first type reloads the list with that type's 4 books and updates the tv_type
        // label.
        waitFor(() -> adapter(root).getCount() == 4);
        assertEquals("分类：考研", ((TextView) root.findViewById(R.id.tv_type)).getText().toString());

        root.findViewById(R.id.img_right).performClick();
        EditText search = root.findViewById(R.id.ed_search);
        search.setText("数学");
        // The search runs on the keyboard's search action, not on a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> adapter(root).getCount() == 3);
        // With the 数学 keyword three books are left, and the last one is checked by name.
        assertEquals("考研数学复习全书", name(root, 2));

        tapItem(root, 2);
        // Tapping a row passes the book's id as activity_str to the detail screen.
        assertEquals("11", next(BookDetailActivity.class).getIntent().getStringExtra("activity_str"));
    }

    @Test
    public void tappingAHotTermReloadsByIt() {
        View root = openTab(R.id.bt_selection_teaching, FragmentExamReferenceDrop.class);
        ListView hot = root.findViewById(R.id.listView);
        // The hot-term list fills separately from the book list, so both are awaited.
        waitFor(() -> adapter(root).getCount() == 10 && hot.getAdapter().getCount() == 3);
        root.findViewById(R.id.img_right).performClick();
        hot.performItemClick(null, 0, 0);
        waitFor(() -> adapter(root).getCount() == 2);
        assertEquals("高等数学（上册）", name(root, 0));
        // Picking a hot term reloads the list by that term (2 books) and hides the search bar.
        assertEquals(View.GONE, root.findViewById(R.id.ll_search).getVisibility());
    }
}
