/*
 * Drives checkout from the seeded cart through the order confirmation screen to the payment popup
 * against the stub server, and checks the amounts on screen against the order the server stores.
 * checkout and submitAndPay are public so that other tests can reuse the same path. Call checkout
 * first, then submitAndPay, because submitAndPay expects the confirm screen to be up. The main
 * test adds a new default address between the two calls. It then checks that the selected address,
 * the freight and the total change together, and that the stored order and the emptied cart match.
 * The second test submits while the freight row has not yet been bound.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.coursebuy.AcOnlinePay;
import com.galnovik.ctutmf.stu.ui.shoppingcart.ShoppingCartActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.galnovik.ctutmf.stu.ui.accountmanagement.AddressJobTest.addAddress;
import static com.galnovik.ctutmf.stu.ui.accountmanagement.AddressJobTest.back;
import static com.galnovik.ctutmf.stu.ui.accountmanagement.AddressJobTest.find;
import static com.galnovik.ctutmf.stu.ui.shoppingcart.ShoppingCartJobTest.openCart;
import static com.galnovik.ctutmf.stu.ui.shoppingcart.ShoppingCartJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ConfirmOrderJobTest extends AppTest {

    /** Checks out the whole seeded cart; waits for the addresses and scrolls to the foot of the book list. */
    public static ConfirmOrderActivity checkout() {
        // Tapping tv_check before tv_buy is what carries the cart lines into the confirm screen;
        // the main test expects four lines there.
        ShoppingCartActivity cart = openCart();
        cart.findViewById(R.id.tv_check).performClick();
        cart.findViewById(R.id.tv_buy).performClick();
        ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
        // A non-null pager adapter means the address list has been answered and bound.
        waitFor(() -> pager(confirm).getAdapter() != null);
        // The book list is the first RecyclerView under R.id.recyclerView.
        RecyclerView books = find(confirm.findViewById(R.id.recyclerView), RecyclerView.class).get(0);
        // The freight row sits at the end of the book list, so tv_send_way only exists once that
        // last row is bound; the second test relies on this and finds it null without the scroll.
        books.scrollToPosition(books.getAdapter().getItemCount() - 1);
        waitFor(() -> confirm.findViewById(R.id.tv_send_way) != null);
        return confirm;
    }

    static ViewPager pager(ConfirmOrderActivity confirm) {
        return (ViewPager) confirm.findViewById(R.id.centerViewPager);
    }

    /** Submits the order and picks UnionPay in the payment popup; returns the amount the popup shows. */
    public static String submitAndPay(ConfirmOrderActivity confirm) {
        confirm.findViewById(R.id.tv_submit).performClick();
        // The popup is shown asynchronously after the submit request is answered, so the test
        // polls until the popup exists and is showing.
        waitFor(() -> popup() != null && popup().isShowing());
        PopupWindow pop = popup();
        pop.getContentView().findViewById(R.id.rb_union).performClick();
        pop.getContentView().findViewById(R.id.tv_pay).performClick();
        // The amount is read from the same popup after the pay tap, so it reflects what the user
        // was asked to pay.
        return text(pop.getContentView(), R.id.tv_money);
    }

    static PopupWindow popup() {
        // This is the most recent popup the application has shown, or null before any popup has
        // been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Subtotal, freight and total, e.g. "85.00 快递 ¥8.00 93.00". */
    static String sums(ConfirmOrderActivity confirm) {
        View root = confirm.getWindow().getDecorView();
        return text(root, R.id.tv_total_price) + " " + text(root, R.id.tv_send_way) + " " + text(root, R.id.tv_total);
    }

    @Test
    public void confirmOrderWithANewDefaultAddressAndSubmit() {
        ConfirmOrderActivity confirm = checkout();
        // The order number reaches the confirm screen as activity_str; later it must match both
        // the stored order's order_no and the extra passed on to AcOnlinePay.
        String param = confirm.getIntent().getStringExtra("activity_str");
        assertEquals(4, find(confirm.findViewById(R.id.recyclerView), RecyclerView.class).get(0).getAdapter().getItemCount());
        assertEquals(0, pager(confirm).getCurrentItem());
        // Before any address change, freight is 8.00, so the total is 85.00 + 8.00 = 93.00.
        assertEquals("85.00 快递 ¥8.00 93.00", sums(confirm));

        confirm.findViewById(R.id.tv_add_address).performClick();
        AddShippingAddressActivity add = next(AddShippingAddressActivity.class);
        addAddress(add, "王芳", true);
        back(add, confirm);
        // Adding the address grows the pager to three pages, and the new default becomes the
        // selected one at index 2.
        waitFor(() -> pager(confirm).getAdapter().getCount() == 3);
        assertEquals(2, pager(confirm).getCurrentItem());
        // The new address changes the freight to 12.00, so the total becomes 85.00 + 12.00 =
        // 97.00.
        assertEquals("85.00 快递 ¥12.00 97.00", sums(confirm));

        assertEquals("¥97.00", submitAndPay(confirm));
        // The order just submitted is the first entry in the store's orders list.
        JsonObject order = server.getStore().list("orders").get(0).getAsJsonObject();
        assertEquals(param, order.get("order_no").getAsString());
        assertEquals("王芳", order.get("name").getAsString());
        assertEquals("12.00", order.get("freight").getAsString());
        assertEquals("97.00", order.get("actual_payment").getAsString());
        // A submitted order clears the whole cart on the server.
        assertEquals(0, server.getStore().list("cart").size());
        assertEquals(param, next(AcOnlinePay.class).getIntent().getStringExtra("activity_str"));
    }

    @Test
    public void submitBeforeTheFootOfTheBookListIsShown() {
        ShoppingCartActivity cart = openCart();
        cart.findViewById(R.id.tv_check).performClick();
        cart.findViewById(R.id.tv_buy).performClick();
        ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
        // The test waits on answered() instead of scrolling, so the foot of the book list is never
        // bound.
        waitFor(() -> pager(confirm).getAdapter() != null && answered());
        // This confirms the freight row really is absent at submit time.
        assertNull(confirm.findViewById(R.id.tv_send_way));
        // Without the freight row the popup still shows 93.00, the total with the default freight.
        assertEquals("¥93.00", submitAndPay(confirm));
    }
}
