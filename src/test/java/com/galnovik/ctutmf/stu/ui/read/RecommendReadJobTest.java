/*
 * Drives the recommended-reading tab from list to article to book page. The test opens the tab,
 * loads a second page of articles, searches for one title, opens the single match, and follows the
 * book link inside its body. It uses openTab, adapter, scrollToEnd and tapItem from
 * TeachingCenterJobTest, and waitFor and next from AppTest. Each step waits on a condition before
 * its assertions are checked.
 */
package com.galnovik.ctutmf.stu.ui.read;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.RecommendReadBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;
import com.galnovik.ctutmf.stu.ui.home.fragment.FragmentRecommendRead;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.adapter;
import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.openTab;
import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.scrollToEnd;
import static com.galnovik.ctutmf.stu.ui.home.fragment.TeachingCenterJobTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecommendReadJobTest extends AppTest {

    /**
     * Casts the view to TextView and returns its text as a String, so assertions can compare it
     * with literals.
     */
    private static String text(RecommendReadActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void articlesPageSearchShowAnArticleAndItsBookLink() {
        View root = openTab(R.id.bt_recommend_reading, FragmentRecommendRead.class);
        // The first load fills one page of 10 entries. Scrolling to the end loads more, which
        // brings the total to 12.
        waitFor(() -> adapter(root).getCount() == 10);
        scrollToEnd(root);
        waitFor(() -> adapter(root).getCount() == 12);

        // img_right opens the search bar. The query is then submitted through the keyboard's
        // search action, not through a button.
        root.findViewById(R.id.img_right).performClick();
        EditText search = root.findViewById(R.id.ed_search);
        search.setText("高效");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only one title contains the keyword. The search bar is expected to be hidden again once
        // the result is shown.
        waitFor(() -> adapter(root).getCount() == 1);
        assertEquals("如何高效阅读教材", ((RecommendReadBean.DataBean) adapter(root).getItem(0)).getTitle());
        assertEquals(View.GONE, root.findViewById(R.id.ll_search).getVisibility());

        tapItem(root, 0);
        RecommendReadActivity article = next(RecommendReadActivity.class);
        waitFor(() -> text(article, R.id.tv_content_title).equals("如何高效阅读教材"));
        assertEquals("2024-03-10", text(article, R.id.tv_time));
        // The author line is built from a string resource with two arguments: the source first,
        // then the author.
        assertEquals(article.getString(R.string.ac_recommend_read_from_author, "示范大学图书馆", "教务处"),
                text(article, R.id.tv_from_author));
        WebView web = article.findViewById(R.id.webView);
        // The article body goes into the WebView as HTML data. The Robolectric shadow records the
        // last loadDataWithBaseURL call, so the body text can be checked without rendering the
        // page.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("先通读目录，再精读重点章节。"));

        // the book link in the body, as the page hands it to the app when tapped
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\"[^>]*>Java程序设计</a>").matcher(html);
        assertTrue(link.find());
        // Calling the client's shouldOverrideUrlLoading stands for a tap on the link. True means
        // the app handles the URL itself, and it must open BookDetailActivity with activity_str
        // "1".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        assertEquals("1", next(BookDetailActivity.class).getIntent().getStringExtra("activity_str"));
    }
}
