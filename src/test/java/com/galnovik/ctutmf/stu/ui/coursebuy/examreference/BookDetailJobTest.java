/*
 * Covers the book detail screen end to end. It opens the second book from the teaching-center
 * grid, reads the introduction and trial-reading pages, pages through the comments and opens a
 * comment picture. It then collects and uncollects the book and checks the server store and My
 * resources, and finally adds the book to the cart and buys it. The helpers icon and collected
 * read the collection icon's resource id and the store's book_collect list, so each tap can be
 * awaited until the screen and the server agree. The steps share one method because later steps
 * reuse the home and detail activities opened earlier.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.ui.img.MultiImagePreviewActivity;
import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.PaperListBean;
import com.galnovik.ctutmf.stu.bean.ShoppingCartBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.ConfirmOrderActivity;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.home.fragment.FragmentTeachingCenter;
import com.galnovik.ctutmf.stu.ui.myresources.MyResourcesActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.adapter;
import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.layout;
import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.recycler;
import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.scrollToEnd;
import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookDetailJobTest extends AppTest {

    private static int icon(BookDetailActivity detail) {
        // The Robolectric shadow of the drawable gives the resource id it was inflated from, which
        // is compared with R.mipmap values.
        return shadowOf(((ImageView) detail.findViewById(R.id.img_collection)).getDrawable()).getCreatedFromResId();
    }

    private static boolean collected(String bookId) {
        // A match needs both uid "1" and the given book id, compared as strings; an empty list
        // gives false.
        for (JsonElement e : server.getStore().list("book_collect")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals("1")
                    && e.getAsJsonObject().get("id").getAsString().equals(bookId)) return true;
        }
        return false;
    }

    @Test
    public void detailTabsCommentsCollectCartAndBuy() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        home.findViewById(R.id.bt_teach_centre).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.id_content) instanceof FragmentTeachingCenter);
        View grid = home.getSupportFragmentManager().findFragmentById(R.id.id_content).getView();
        // The grid's first page holds ten books.
        waitFor(() -> adapter(grid).getCount() == 10);
        // Position 1 is the book whose id is "2", as the collect and cart checks below show.
        tapItem(grid, 1);
        BookDetailActivity detail = next(BookDetailActivity.class);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);

        // introduction and trial reading
        Fragment intro = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        Fragment trial = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // The pager fragments build their views lazily, so the test waits for both views before
        // reading text.
        waitFor(() -> intro.getView() != null && trial.getView() != null);
        assertEquals("数据结构（C语言版）", ((TextView) intro.getView().findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals("¥38.00", ((TextView) intro.getView().findViewById(R.id.tv_price)).getText().toString());
        assertEquals("第1章 绪论：数据结构研究数据的组织方式……",
                ((TextView) trial.getView().findViewById(R.id.tv_content)).getText().toString());

        // comments: two pages, a picture opens the preview
        TabLayout tabs = detail.findViewById(R.id.sliding_tabs);
        assertEquals("评价", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        // Selecting the tab moves the pager asynchronously, and the comments fragment's view
        // appears after that, so both are awaited together.
        waitFor(() -> pager.getCurrentItem() == 2 && (((FragmentPagerAdapter) pager.getAdapter()).getItem(2)).getView() != null);
        View comments = (((FragmentPagerAdapter) pager.getAdapter()).getItem(2)).getView();
        waitFor(() -> adapter(comments).getCount() == 10);
        scrollToEnd(comments);
        // The first comment page holds 10 entries, and scrolling to the end loads a second page
        // with one more, giving 11.
        waitFor(() -> adapter(comments).getCount() == 11);
        RecyclerView rv = recycler(comments);
        rv.scrollToPosition(0);
        // After scrolling back to the top, layout binds the top rows;
        // findViewHolderForAdapterPosition returns null for any position that is not bound.
        layout(comments);
        // The comment at position 1 is the one that carries pictures.
        GridView pictures = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        // Clicking position 0 with a null view is enough to fire the grid's item listener.
        pictures.performItemClick(null, 0, 0);
        ArrayList<String> shown = next(MultiImagePreviewActivity.class).getIntent().getStringArrayListExtra("default_list");
        assertTrue(shown.get(0).endsWith("files/comment2.png"));

        // collect and uncollect: the icon follows, My resources lists it
        assertEquals(R.mipmap.xin, icon(detail));
        detail.findViewById(R.id.img_collection).performClick();
        // The store is checked first and the icon second, because the icon only changes after the
        // server has answered.
        waitFor(() -> collected("2"));
        waitFor(() -> icon(detail) == R.mipmap.icon_collection);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The home activity stays alive under the detail screen, so its drawer row can start My
        // resources.
        home.findViewById(R.id.lin_my_resourse).performClick();
        MyResourcesActivity resources = next(MyResourcesActivity.class);
        // My resources shows its list in a fragment that is added later, so both the fragment and
        // a count of three entries are awaited.
        waitFor(() -> resources.getSupportFragmentManager().findFragmentById(R.id.sub_frame_myresource) != null
                && adapter(resources.getSupportFragmentManager().findFragmentById(R.id.sub_frame_myresource).getView()).getCount() == 3);
        View paper = resources.getSupportFragmentManager().findFragmentById(R.id.sub_frame_myresource).getView();
        boolean listed = false;
        for (int i = 0; i < 3; i++) {
            // The book may be at any of the three positions, so the result is ORed across all of
            // them.
            listed |= "数据结构（C语言版）".equals(((PaperListBean.DataBean) adapter(paper).getItem(i)).getBook_name());
        }
        assertTrue(listed);
        detail.findViewById(R.id.img_collection).performClick();
        // A second tap uncollects, and both the store and the icon must return to the earlier
        // state.
        waitFor(() -> !collected("2") && icon(detail) == R.mipmap.xin);

        // add to cart, buy now
        detail.findViewById(R.id.tv_add).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        boolean inCart = false;
        for (JsonElement e : server.getStore().list("cart")) {
            // Any cart entry with book_id "2" counts as a match.
            inCart |= e.getAsJsonObject().get("book_id").getAsString().equals("2");
        }
        assertTrue(inCart);
        detail.findViewById(R.id.tv_buy).performClick();
        ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
        // Buying now opens the confirm screen with this single book as its first line.
        ShoppingCartBean.DataBean line = (ShoppingCartBean.DataBean) adapter(confirm.findViewById(R.id.recyclerView)).getItem(0);
        assertEquals("数据结构（C语言版）", line.getBook_name());
        assertEquals("38.00", line.getTotal_price());
        // The order number handed to the confirm screen must already be a key under the server's
        // pending state.
        assertTrue(server.getStore().state().getAsJsonObject("pending")
                .has(confirm.getIntent().getStringExtra("activity_str")));
    }
}
