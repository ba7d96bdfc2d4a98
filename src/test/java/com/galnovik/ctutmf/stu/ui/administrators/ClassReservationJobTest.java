/*
 * Drives the monitor's class-reservation screen end to end under Robolectric, against the server
 * inherited from AdminTest. One test picks students for each book through the row popup, generates
 * the order screen, checks the price and the name list, submits, and reads the saved records back
 * from the server store. Another turns booking off in the stored data to show the load-failure
 * view, turns it on again, deselects everyone and checks that generating is refused. A third walks
 * the side menu and logs out. Every check depends on the click before it having run, so the steps
 * must stay in order.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.administrators.message.RootMessageInfoActivity;
import com.galnovik.ctutmf.stu.ui.administrators.person.RootPersionInfoActivity;
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassReservationJobTest extends AdminTest {

    @Test
    public void bookForTheClass() {
        ActivityClassreservation home = home();
        View list = home.findViewById(R.id.recyclerView);
        // The list fills asynchronously; waiting for at least four rows makes rows 0, 1 and 3 safe
        // to address below.
        waitFor(() -> rv(list).getAdapter().getItemCount() >= 4);

        // A row that is already booked only shows a toast and opens no popup, so the next popup
        // lookup finds the one opened from row 0.
        row(list, 1).findViewById(R.id.rl_more).performClick();      // 数据结构: booked already
        assertEquals("班级预定完成了哦！", ShadowToast.getTextOfLatestToast());

        row(list, 0).findViewById(R.id.rl_more).performClick();      // Java程序设计, 4 students
        // getLatestPopupWindow returns the most recently shown popup, so it has to be read right
        // after each rl_more click.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("(4)", text(pop, R.id.tv_num));
        // Tapping a student row toggles that student, so four selected becomes three; tv_num shows
        // the count in brackets.
        row(pop.findViewById(R.id.recyclerView), 0).performClick();
        assertEquals("(3)", text(pop, R.id.tv_num));
        pop.findViewById(R.id.btn_reset).performClick();              // all
        assertEquals("(4)", text(pop, R.id.tv_num));
        row(pop.findViewById(R.id.recyclerView), 3).performClick();    // 3 of them in the end
        pop.findViewById(R.id.btn_complete).performClick();

        row(list, 3).findViewById(R.id.rl_more).performClick();      // 大学英语: none
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // btn_reset toggles: the first press selects all four and the second clears to zero, so
        // this book adds nothing to the order.
        pop.findViewById(R.id.btn_reset).performClick();              // all first in each popup
        assertEquals("(4)", text(pop, R.id.tv_num));
        pop.findViewById(R.id.btn_reset).performClick();
        assertEquals("(0)", text(pop, R.id.tv_num));
        pop.findViewById(R.id.btn_complete).performClick();

        home.findViewById(R.id.btn_generate).performClick();
        ActivityOrderbooks books = next(ActivityOrderbooks.class);
        View bookList = books.findViewById(R.id.recyclerView);
        // Only the first book still has students selected, so the order screen lists a single row.
        waitFor(() -> rv(bookList).getAdapter().getItemCount() == 1);
        // The total is read from tv_price inside btn_submit's parent layout; the same figure is
        // checked later as final_price in the stored order.
        assertEquals("¥117.60", text((View) books.findViewById(R.id.btn_submit).getParent(), R.id.tv_price));

        row(bookList, 0).findViewById(R.id.rl_details).performClick();
        // The name list is a DialogFragment added under tag "1" once the click has been handled,
        // hence the wait before reading its view.
        waitFor(() -> books.getSupportFragmentManager().findFragmentByTag("1") != null);
        View names = books.getSupportFragmentManager().findFragmentByTag("1").getView();
        assertEquals("Java程序设计（3人）", text(names, R.id.tv_title));
        assertEquals(3, rv(names.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        ((DialogFragment) books.getSupportFragmentManager().findFragmentByTag("1")).dismiss();

        // Submitting adds a fragment under tag "2"; its appearance shows the order request has
        // finished, so the store is read only after that.
        books.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> books.getSupportFragmentManager().findFragmentByTag("2") != null);
        // The first stored class order must carry book 1, three copies and the on-screen price,
        // and the first book record must then be marked bought with is_buy 1.
        JsonObject order = server.getStore().list("class_orders").get(0).getAsJsonObject();
        assertEquals("1", order.get("book_id").getAsString());
        assertEquals("3", order.get("book_cnt").getAsString());
        assertEquals("117.60", order.get("final_price").getAsString());
        assertEquals(1, server.getStore().list("class_books").get(0).getAsJsonObject().get("is_buy").getAsInt());

        // The see-order link opens order management and finishes the order-books screen.
        books.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.tv_see_order).performClick();
        next(ActivityOrderManagement.class);
        assertTrue(books.isFinishing());
    }

    @Test
    public void closedBookingShowsRetryThenNothingPicked() {
        // With booking_switch at "0" the list request fails and shows a message instead of rows.
        edit(db -> db.addProperty("booking_switch", "0"));
        ActivityClassreservation home = home();
        View list = home.findViewById(R.id.recyclerView);
        waitFor(() -> home.findViewById(R.id.ll_load_fail).getVisibility() == View.VISIBLE);
        assertEquals("暂未开放班级预订", text(home.getWindow().getDecorView(), R.id.tv_load_fail));
        assertEquals(0, rv(list).getAdapter().getItemCount());

        // Setting the switch back to "1" and pressing reload refills the same list view in place.
        edit(db -> db.addProperty("booking_switch", "1"));
        home.findViewById(R.id.btn_reload).performClick();
        waitFor(() -> rv(list).getAdapter().getItemCount() >= 4);

        for (int pos : new int[]{0, 3}) {            // nobody picked for the two open books
            row(list, pos).findViewById(R.id.rl_more).performClick();
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Tapping all four student rows toggles each of them; the test expects this to leave
            // no one picked for either book.
            for (int i = 0; i < 4; i++) row(pop.findViewById(R.id.recyclerView), i).performClick();
            pop.findViewById(R.id.btn_complete).performClick();
        }
        home.findViewById(R.id.btn_generate).performClick();
        // With nothing picked, generating only shows a toast and starts no activity.
        assertEquals("您还没有选购书籍", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sideMenuOpensEachScreenAndLogsOut() {
        ActivityClassreservation home = home();
        assertEquals("陈刚", text(home.getWindow().getDecorView(), R.id.tv_name));
        // img_tool_left opens the side menu; each entry is then clicked on the same home activity,
        // and next() checks which screen it started.
        home.findViewById(R.id.img_tool_left).performClick();
        home.findViewById(R.id.re_per).performClick();
        next(RootPersionInfoActivity.class);
        home.findViewById(R.id.lly_order).performClick();
        next(ActivityOrderManagement.class);
        home.findViewById(R.id.lly_msg).performClick();
        next(RootMessageInfoActivity.class);
        home.findViewById(R.id.lly_help).performClick();
        assertTrue(text(next(HelpActivity.class).getWindow().getDecorView(), R.id.tv_help).length() > 0);

        // Confirming the logout dialog opens login with the username field already filled in,
        // clears the stored uid and finishes home.
        home.findViewById(R.id.lly_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = next(LoginActivity.class);
        assertEquals("13800000002", text(login.getWindow().getDecorView(), R.id.et_username));
        assertEquals("", SharePreferenceUtils.getValueByString("uid"));
        assertTrue(home.isFinishing());
    }
}
