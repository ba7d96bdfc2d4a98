/*
 * Tests the class monitor's order management: paying and cancelling class orders, paging and row
 * recycling in the all-orders list, an after-sales refund for part of the students, a refused
 * refund when everything was returned, the return records tab and the order search. orders logs in
 * as the monitor through AdminTest and opens ActivityOrderManagement; ordersTab takes the first
 * fragment's view and waits until its list holds at least the given number of rows. Results are
 * checked both on screen and in the server's stores, with classOrder finding a class order by id.
 * Tests that need other data change the store first through edit.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterAllOrderList;
import com.galnovik.ctutmf.stu.ui.coursebuy.AcOnlinePay;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassOrderJobTest extends AdminTest {

    static JsonObject classOrder(String id) {
        // Linear search by the id string; null when no order has that id.
        for (JsonElement e : server.getStore().list("class_orders")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The all-orders tab, its first page shown. */
    static View ordersTab(ActivityOrderManagement screen, int rows) {
        // Fragment 0 is the all-orders tab; returnRecords uses fragment 1 for the return records.
        View tab = screen.getSupportFragmentManager().getFragments().get(0).getView();
        // At least, not exactly, so a list that has already loaded more pages still passes.
        waitFor(() -> rv(tab.findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= rows);
        return tab;
    }

    ActivityOrderManagement orders() {
        home().findViewById(R.id.lly_order).performClick();
        return next(ActivityOrderManagement.class);
    }

    @Test
    public void payAndCancelClassOrders() {
        View tab = ordersTab(orders(), 2);
        View list = tab.findViewById(R.id.recyclerView);
        // The first seeded order, id 2, is awaiting payment.
        assertEquals("待付款", text(row(list, 0), R.id.transaction));

        // Ticking all payable orders selects order 2 alone, giving its 91.80 as the total.
        tab.findViewById(R.id.tv_check).performClick();                  // all payable
        assertEquals("91.80", text(tab, R.id.tv_price));
        tab.findViewById(R.id.tv_buy).performClick();
        ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
        // The confirm screen loads its order detail in the background, so the book count is waited
        // for.
        waitFor(() -> "共1本图书".equals(text(confirm.getWindow().getDecorView(), R.id.tv_all_book)));
        assertEquals("91.80", text(confirm.getWindow().getDecorView(), R.id.tv_price));

        confirm.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("¥91.80", text(pop, R.id.tv_money));
        // By the time the pay popup shows, the pays store holds a request for order id 2, whose
        // order number is later handed to the payment screen.
        JsonObject pay = server.getStore().list("pays").get(0).getAsJsonObject();
        assertEquals("2", pay.get("ids").getAsString());
        ((RadioButton) pop.findViewById(R.id.rb_union)).setChecked(true);
        pop.findViewById(R.id.tv_pay).performClick();
        AcOnlinePay online = next(AcOnlinePay.class);
        assertTrue(online.getIntent().getBooleanExtra("isclass", false));
        assertEquals(pay.get("order_no").getAsString(), online.getIntent().getStringExtra("activity_str"));
        ((EditText) online.findViewById(R.id.ed_card)).setText("6222000000000000");
        ((EditText) online.findViewById(R.id.ed_name)).setText("陈刚");
        ((EditText) online.findViewById(R.id.ed_id)).setText("110101200001010011");
        ((EditText) online.findViewById(R.id.ed_phone)).setText("13800000002");
        online.findViewById(R.id.tv_code).performClick();
        // Union pay is refused with a toast, and the order stays at status "0".
        waitFor(() -> "银联支付暂未开通，支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", classOrder("2").get("order_status").getAsString());

        row(list, 0).findViewById(R.id.cancel_order).performClick();
        // Cancelling reloads the list; the first item must then read 已取消 and the stored status
        // becomes "1".
        waitFor(() -> rv(list).getAdapter().getItemCount() > 0
                && "已取消".equals(((AdapterAllOrderList) rv(list).getAdapter()).getItem(0).getPay_type()));
        assertEquals("1", classOrder("2").get("order_status").getAsString());
    }

    /** 12 orders: the 11th (page 2) is ticked and cancelled, and a recycled row hides after-sales again. */
    @Test
    public void secondPageRowsAndRecycledRows() {
        // Ten copies of the first order, ids 12 down to 3 at 10.00 each, are put before the two
        // seeded orders, giving 12 in all: order 2 at position 10 and order 1 at position 11.
        edit(db -> {
            JsonArray orders = new JsonArray();
            for (int i = 12; i >= 3; i--) {
                JsonObject o = db.getAsJsonArray("class_orders").get(0).getAsJsonObject().deepCopy();
                o.addProperty("id", "" + i);
                o.addProperty("order_num", "C" + i);
                o.addProperty("final_price", "10.00");
                orders.add(o);
            }
            orders.addAll(db.getAsJsonArray("class_orders"));
            db.add("class_orders", orders);
        });
        View tab = ordersTab(orders(), 10);
        View list = tab.findViewById(R.id.recyclerView);
        // Scrolling to position 10 passes the end of the first page, which brings page 2 and all
        // 12 orders.
        row(list, 10);                                                     // scrolled down: page 2 comes
        waitFor(() -> rv(list).getAdapter().getItemCount() >= 12);

        // Clicking the row ticks order 2 alone: total 91.80 and one order on the pay button.
        row(list, 10).performClick();                                      // order 2, 91.80
        assertEquals("91.80", text(tab, R.id.tv_price));
        assertEquals("付款(1)", text(tab, R.id.tv_buy));

        RecyclerView rv = rv(list);
        // Order 1 is finished, so its row shows the after-sales button.
        RecyclerView.ViewHolder done = rv.getChildViewHolder(row(list, 11));     // order 1, 已完成
        assertEquals(View.VISIBLE, done.itemView.findViewById(R.id.after_sales).getVisibility());
        // Binding the same holder to position 10 must hide the button again, because order 2 is
        // not finished.
        rv.getAdapter().onBindViewHolder(done, 10);                         // the row reused for order 2
        assertEquals(View.GONE, done.itemView.findViewById(R.id.after_sales).getVisibility());

        row(list, 10).findViewById(R.id.cancel_order).performClick();
        waitFor(() -> "1".equals(classOrder("2").get("order_status").getAsString()));
        // Cancelling order 2 leaves its neighbour, order 3, unpaid and untouched.
        assertEquals("0", classOrder("3").get("order_status").getAsString());
    }

    /** After-sales of the finished order: part of the returnable students, a photo, a reason. */
    @Test
    public void orderDetailAndRefund() throws Exception {
        View list = ordersTab(orders(), 2).findViewById(R.id.recyclerView);
        // Row 1 is the finished seeded order, the one with after-sales.
        row(list, 1).findViewById(R.id.tv_apply).performClick();
        OrderdetailsActivity detail = next(OrderdetailsActivity.class);
        GridView students = detail.findViewById(R.id.gridview);
        // The detail loads its four students in the background.
        waitFor(() -> students.getAdapter() != null && students.getAdapter().getCount() == 4);
        View d = detail.getWindow().getDecorView();
        assertEquals("订单号: C202403010001", text(d, R.id.order_id));
        assertEquals("数据结构（C语言版）", text(d, R.id.book_name));
        assertEquals("ISBN:9787302000022", text(d, R.id.isbn));
        assertEquals("¥152.00", text(d, R.id.final_price_txt));

        detail.findViewById(R.id.tv_apply).performClick();
        ActivityRefund refund = next(ActivityRefund.class);
        View people = refund.findViewById(R.id.recyclerView);
        // The refund list holds a header, three returnable students and a footer, five items in
        // all.
        waitFor(() -> rv(people).getAdapter().getItemCount() == 5);       // header, 3 students, footer
        View head = row(people, 0);
        head.findViewById(R.id.tv_part).performClick();
        // Choosing part a second time must not add the student rows again.
        assertEquals(5, rv(people).getAdapter().getItemCount());          // not shown twice
        row(people, 1).findViewById(R.id.rl_item).performClick();
        head.findViewById(R.id.tv_all).performClick();                    // all again: the whole amount
        // Choosing all again brings back the whole refundable amount, 114.00.
        assertEquals("114.00", text(row(people, 1), R.id.final_price));
        head.findViewById(R.id.tv_part).performClick();
        row(people, 2).findViewById(R.id.rl_item).performClick();
        View foot = row(people, 4);
        // 114.00 over three students is 38.00 each, so 76.00 is two shares, and the stored record
        // names two students.
        assertEquals("76.00", text(foot, R.id.final_price));
        assertEquals("(最多退款114.00)", text(foot, R.id.all_price));

        GridView photos = foot.findViewById(R.id.gv_img);
        photos.performItemClick(null, 0, 0);
        // Clicking grid position 0 starts a picker for result; its intent is replayed with one
        // file path.
        Intent pick = shadowOf(refund).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("refund", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(refund).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // The grid then holds two cells: the picked photo and one more.
        assertEquals(2, photos.getAdapter().getCount());
        ((EditText) foot.findViewById(R.id.textareas)).setText("重复订购");
        foot.findViewById(R.id.btn_submit).performClick();
        waitFor(refund::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject rec = server.getStore().list("class_returns").get(0).getAsJsonObject();
        assertEquals("[\"12\",\"13\"]", rec.get("students").toString());
        assertEquals("76.00", rec.get("final_price").getAsString());
        // The reason was not chosen by the test, so it is the one the screen had selected.
        assertEquals("点错了", rec.get("select").getAsString());
        assertEquals("重复订购", rec.get("textareas").getAsString());
        // The photo is stored as an uploaded path.
        assertTrue(rec.get("file").getAsString().contains("uploads/"));
    }

    /** return_check "0" (all returned) is refused on the detail screen. */
    @Test
    public void allReturnedOrderRefusesAfterSales() {
        // Marks the second seeded order, the finished one, as all returned.
        edit(db -> db.getAsJsonArray("class_orders").get(1).getAsJsonObject().addProperty("return_check", "0"));
        View list = ordersTab(orders(), 2).findViewById(R.id.recyclerView);
        row(list, 1).findViewById(R.id.tv_apply).performClick();
        OrderdetailsActivity detail = next(OrderdetailsActivity.class);
        detail.findViewById(R.id.tv_apply).performClick();
        // The refusal comes as a toast on the detail screen, and no refund screen is opened.
        assertEquals("书本已经全部退完", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnRecords() {
        ActivityOrderManagement screen = orders();
        // The second fragment lists return records, in a list with its own id.
        Fragment records = screen.getSupportFragmentManager().getFragments().get(1);
        View list = records.getView().findViewById(R.id.easylist);
        waitFor(() -> rv(list).getAdapter().getItemCount() >= 1);
        String created = text(row(list, 0), R.id.add_time);
        row(list, 0).performClick();
        RefundDetailActivity detail = next(RefundDetailActivity.class);
        // The detail shows the list's creation time with a 创建时间 prefix.
        assertEquals("创建时间: " + created, text(detail.getWindow().getDecorView(), R.id.add_time));
        GridView students = detail.findViewById(R.id.gridview);
        waitFor(() -> students.getAdapter() != null && students.getAdapter().getCount() == 1);
        // The record covers one student, refunded 38.00.
        assertEquals("¥38.00", text(detail.getWindow().getDecorView(), R.id.refundmoney));
        assertEquals("数据结构（C语言版）", text(detail.getWindow().getDecorView(), R.id.book_name));
    }

    @Test
    public void searchClassOrders() {
        orders().findViewById(R.id.tv_tool_right).performClick();
        OrderSearchActivity search = next(OrderSearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("高等数学");
        keyword.requestFocus();
        // Enter on the focused search field starts the search; no button is pressed.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View found = search.findViewById(R.id.recyclerView);
        // Exactly one order matches the keyword.
        waitFor(() -> rv(found).getAdapter().getItemCount() == 1);
        assertEquals("高等数学（上册）", text(row(found, 0), R.id.book_name));
    }
}
