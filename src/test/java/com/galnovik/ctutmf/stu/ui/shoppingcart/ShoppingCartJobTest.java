/*
 * Exercises the shopping cart screen against the test server. The main test ticks a row and then
 * all rows, changes quantities with the plus button and by typing, deletes a line and checks out.
 * Each change is checked in the footer and, where it should reach the server, in the server's
 * stored cart. openCart and text are public for use by other tests. The other two tests check that
 * ticks follow their lines after a delete, and that a cart reloaded after a change on the server
 * comes back with nothing ticked.
 */
package com.galnovik.ctutmf.stu.ui.shoppingcart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ShoppingCartBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.ConfirmOrderActivity;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.ordermanagement.OrdersJobTest;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShoppingCartJobTest extends AppTest {

    /** Logs in and opens the cart from the home screen, with its two seeded rows shown. */
    public static ShoppingCartActivity openCart() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        home.findViewById(R.id.lin_shopping_cart).performClick();
        ShoppingCartActivity cart = next(ShoppingCartActivity.class);
        // getChildCount counts the row views that have been laid out. Waiting for 2 means row()
        // can then reach both seeded lines.
        waitFor(() -> list(cart).getChildCount() == 2);
        return cart;
    }

    static ListView list(ShoppingCartActivity cart) {
        return (ListView) cart.findViewById(R.id.listview);
    }

    static View row(ShoppingCartActivity cart, int i) {
        // getChildAt indexes on-screen row views, not adapter positions. The two match here
        // because these carts are short enough to show every row.
        return list(cart).getChildAt(i);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Footer total and checkout button, e.g. "85.00 结算（2）". */
    static String footer(ShoppingCartActivity cart) {
        // Rows also contain a tv_price. Looking both views up from the footer bar, the parent of
        // tv_buy, makes sure the footer's own price is read.
        View bar = (View) cart.findViewById(R.id.tv_buy).getParent();
        return text(bar, R.id.tv_price) + " " + text(bar, R.id.tv_buy);
    }

    static void tap(ShoppingCartActivity cart, int row, int id) {
        row(cart, row).findViewById(id).performClick();
        waitFor(() -> true);
    }

    static String number(int line) {
        // Reads a line's quantity from the server's stored cart, by its position in that list.
        // This shows that the change reached the server, not just the screen.
        return server.getStore().list("cart").get(line).getAsJsonObject().get("number").getAsString();
    }

    @Test
    public void cartTicksChangesQuantitiesDeletesAndChecksOut() {
        ShoppingCartActivity cart = openCart();
        assertEquals("高等数学（上册）", text(row(cart, 0), R.id.tv_book_name));
        // Rows show the line total with a currency sign; the footer shows plain figures.
        assertEquals("¥61.20", text(row(cart, 0), R.id.tv_price));

        tap(cart, 0, R.id.fl_ck);
        // Ticking row 0 counts its 61.20. tv_check then ticks all rows: 61.20 + 23.80 = 85.00 over
        // two lines.
        assertEquals("61.20 结算（1）", footer(cart));
        cart.findViewById(R.id.tv_check).performClick();
        assertEquals("85.00 结算（2）", footer(cart));

        tap(cart, 1, R.id.img_plus);
        // Plus raises row 1 from 1 to 2 copies: 61.20 + 2 × 23.80 = 108.80.
        waitFor(() -> footer(cart).equals("108.80 结算（2）"));
        assertEquals("2", number(1));
        EditText et = (EditText) row(cart, 0).findViewById(R.id.et_num);
        // The field is focused, edited and then unfocused, because losing focus is when the typed
        // quantity is expected to be saved. Row 0 goes from 2 to 3 copies at 30.60 each: 91.80 +
        // 47.60 = 139.40.
        et.requestFocus();
        et.setText("3");
        et.clearFocus();
        waitFor(() -> footer(cart).equals("139.40 结算（2）"));
        assertEquals("3", number(0));

        // Deleting row 1 leaves only row 0 at 91.80, and the server's cart shrinks to one line.
        tap(cart, 1, R.id.img_delete);
        waitFor(() -> list(cart).getChildCount() == 1);
        assertEquals("91.80 结算（1）", footer(cart));
        assertEquals(1, server.getStore().list("cart").size());

        cart.findViewById(R.id.tv_buy).performClick();
        ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
        String param = confirm.getIntent().getStringExtra("activity_str");
        // Checkout stores a pending record on the server under the activity_str key. Its cart list
        // must hold only the id of the remaining line, "1".
        assertEquals("[\"1\"]", server.getStore().state().getAsJsonObject("pending").getAsJsonObject(param).get("cart").toString());
        ArrayList<ShoppingCartBean.DataBean> beans = confirm.getIntent().getParcelableArrayListExtra("beans");
        assertEquals(1, beans.size());
        assertEquals("91.80", beans.get(0).getTotal_price());
    }

    @Test
    public void deletingARowKeepsTheTicksOnTheirRows() {
        ShoppingCartActivity cart = openCart();
        // After row 0 is deleted, the old row 1 moves to position 0. It must come up unticked,
        // which shows the tick went away with its line and did not stay at its position.
        tap(cart, 0, R.id.fl_ck);
        tap(cart, 0, R.id.img_delete);
        waitFor(() -> list(cart).getChildCount() == 1);
        assertFalse(((CheckBox) row(cart, 0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("0.00 结算（0）", footer(cart));

        tap(cart, 0, R.id.fl_ck);
        assertTrue(((CheckBox) row(cart, 0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("23.80 结算（1）", footer(cart));
    }

    @Test
    public void aCartChangedElsewhereReloadsUnticked() {
        ShoppingCartActivity cart = openCart();
        tap(cart, 0, R.id.fl_ck);
        OrdersJobTest.call(cb -> HttpManager.deleteShopCar("1", cb));      // bought elsewhere
        // The line is removed through HttpManager, outside this screen. onRefresh reloads the
        // cart, and the remaining row must not inherit the earlier tick.
        cart.onRefresh();
        waitFor(() -> list(cart).getChildCount() == 1 && answered());
        assertFalse(((CheckBox) row(cart, 0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("0.00 结算（0）", footer(cart));
    }
}
