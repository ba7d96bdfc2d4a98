/*
 * Robolectric tests that drive the student's order screens against the test server: tab lists with
 * paging and refresh, cancelling, confirming receipt and paying, order and return searches, class
 * orders, the order detail with its chat contact, return applications and their cancellation, and
 * evaluations. The tests log in, open screens by tapping views, and check both what is shown and
 * the records left in `server.getStore()`. Helpers find and tap views by their shown text. Other
 * helpers resolve tab fragments by their pager tag, read the expandable list adapter, and run
 * `HttpManager` requests to completion through `call`. Loads answer asynchronously, so every check
 * after an action polls with `waitFor`.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.ui.img.MultiImagePreviewActivity;
import com.galnovik.bttenlibrary.ui.img.MultiImageSelectorActivity;
import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.bean.ImmediatelyBuyBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.AcOnlinePay;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.ordermanagement.adapter.AdapterAllOrderByExpand;
import com.galnovik.ctutmf.stu.ui.ordermanagement.fragment.FragmentAllOrder;
import com.galnovik.ctutmf.stu.ui.ordermanagement.fragment.FragmentClassAllOrder;
import com.galnovik.ctutmf.stu.ui.ordermanagement.fragment.FragmentClassReturnRecord;
import com.galnovik.ctutmf.stu.view.RatingBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class OrdersJobTest extends AppTest {

    @Test
    public void myOrdersTabsListTheirOrdersPageAndRefresh() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        // The account starts with five orders (see the evaluate test), so six more make eleven. A
        // first page of ten leaves one order for page 2.
        for (int i = 0; i < 6; i++) newUnpaidOrder("9");
        OrderManagementActivity act = openOrders(home);
        View all = page(act, 0).getView();
        // the screen loads page 1 twice (as it sets up and as it resumes): both answer before the scroll
        waitFor(() -> groups(all) == 10 && answered());
        ExpandableListView list = all.findViewById(R.id.listView);
        // Selecting the last row scrolls to the end of the list, which is what asks for the next
        // page.
        list.setSelection(list.getCount() - 1);
        // the list scrolls on its next frames: let the device's clock run while waiting
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return groups(all) == 11;
        });
        // Group index 10 is the eleventh order, the one only the second page brings.
        assertEquals("S202402010001", adapter(all).getGroup(10).getOrder_no());
        // Each row holds a tab label, the order number expected last in that tab, and a text whose
        // appearance shows the tab has loaded.
        String[][] tabs = {{"待收货", "S202404100003", "确认收货"}, {"待发货", "S202404200004", "待发货"},
                {"待付款", "S202405010005", "取消订单"}};
        for (int i = 0; i < tabs.length; i++) {
            click(act.findViewById(R.id.sliding_tabs), tabs[i][0]);
            // Tab pages are offset by one because page 0 is the all-orders tab.
            View tab = page(act, i + 1).getView();
            String state = tabs[i][2];
            waitFor(() -> texts(tab).contains(state));
            assertEquals(tabs[i][1], adapter(tab).getGroup(adapter(tab).getGroupCount() - 1).getOrder_no());
        }
        // The unpaid tab holds seven orders: the six made above plus S202405010005.
        assertEquals(7, groups(page(act, 3).getView()));
        click(act.findViewById(R.id.sliding_tabs), "退货记录");
        // Return records are page 4, after the four order tabs.
        View returns = page(act, 4).getView();
        waitFor(() -> texts(returns).contains("T202403200001"));
    }

    @Test
    public void actOnOrdersCancelConfirmAndPay() {
        OrderManagementActivity act = openOrders();
        click(act.findViewById(R.id.sliding_tabs), "待付款");
        View unpaid = page(act, 3).getView();
        waitFor(() -> texts(unpaid).contains("付款"));
        // Paying opens a popup that shows the order total. Tapping pay with the first method
        // selected only gives a toast; union pay goes on to the online payment screen.
        click(unpaid, "付款");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertTrue(texts(pop.getContentView()).contains("¥47.20"));
        pop.getContentView().findViewById(R.id.tv_pay).performClick();
        assertEquals("微信支付暂未开通", ShadowToast.getTextOfLatestToast());
        pop.getContentView().findViewById(R.id.rb_union).performClick();
        pop.getContentView().findViewById(R.id.tv_pay).performClick();
        AcOnlinePay pay = next(AcOnlinePay.class);
        // The payment screen receives the order number in the `activity_str` extra.
        assertEquals("S202405010005", pay.getIntent().getStringExtra("activity_str"));
        // Waiting for the load overlay to hide lets the payment page's request finish before the
        // test moves on.
        waitFor(() -> !pay.findViewById(R.id.layout_load).isShown());

        click(unpaid, "取消订单");
        // S202405010005 was the only unpaid order, so cancelling it empties the tab. The stored
        // status becomes "2".
        waitFor(() -> groups(unpaid) == 0);
        assertEquals("您已成功取消订单", ShadowToast.getTextOfLatestToast());
        assertEquals("2", order("S202405010005").get("status").getAsString());

        click(act.findViewById(R.id.sliding_tabs), "待收货");
        View toReceive = page(act, 1).getView();
        waitFor(() -> texts(toReceive).contains("确认收货"));
        click(toReceive, "确认收货");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> groups(toReceive) == 0);
        assertEquals("5", order("S202404100003").get("status").getAsString());

        click(act.findViewById(R.id.sliding_tabs), "全部订单");
        View all = page(act, 0).getView();
        ((FragmentAllOrder) page(act, 0)).onRefresh();
        waitFor(() -> texts(all).contains("交易关闭"));
        assertEquals("5", adapter(all).getGroup(2).getStatus());
    }

    @Test
    public void orderSearchListsMatchingOrdersAndReturns() {
        OrderManagementActivity act = openOrders();
        // `img_right` opens the search screen for the kind of list the current tab shows.
        act.findViewById(R.id.img_right).performClick();
        OrderSearchActivity search = next(OrderSearchActivity.class);
        View list = searched(search).getView();
        // Before any keyword the search lists all five orders.
        waitFor(() -> groups(list) == 5);
        search(search, "英语");
        waitFor(() -> groups(list) == 1);
        assertTrue(texts(list).contains("订单编号：S202403150002"));
        // `tv_cancel` simply closes the search screen.
        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());

        // Switching to the return-records tab first makes the same search button open a return
        // search.
        click(act.findViewById(R.id.sliding_tabs), "退货记录");
        act.findViewById(R.id.img_right).performClick();
        OrderSearchActivity returns = next(OrderSearchActivity.class);
        View records = searched(returns).getView();
        search(returns, "T202403200001");
        waitFor(() -> texts(records).contains("退货单号：T202403200001"));
        search(returns, "没有这个单");
        // A keyword with no match leaves the list empty and shows the empty text.
        waitFor(() -> texts(records).contains("暂无订单数据"));
    }

    /** The search from the class return-records tab opens the return-records search, not the class orders list (activity_num 3). */
    @Test
    public void classOrdersAndReturnRecordsAndTheirSearch() {
        OrderManagementActivity act = openOrders();
        // Tapping the title opens a popup that switches between personal and class orders.
        // Choosing class orders closes the popup and replaces the host fragment, so page indexes
        // now refer to the class tabs.
        act.findViewById(R.id.tv_title).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_class_order).performClick();
        assertFalse(pop.isShowing());
        assertEquals("班级订单", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
        View all = page(act, 0).getView();
        waitFor(() -> texts(all).contains("订单编号：C202404200002") && texts(all).contains("订单编号：C202403010001"));
        click(act.findViewById(R.id.sliding_tabs), "退货记录");
        // In the class host, return records are the second tab, index 1.
        View returns = page(act, 1).getView();
        waitFor(() -> texts(returns).contains("退货单号：CT202403100001"));

        act.findViewById(R.id.img_right).performClick();
        OrderSearchActivity search = next(OrderSearchActivity.class);
        assertTrue(searched(search) instanceof FragmentClassReturnRecord);
        View found = searched(search).getView();
        search(search, "数据结构");
        waitFor(() -> texts(found).contains("退货单号：CT202403100001"));
        // The first search is closed before the second one opens, so `next` picks up the new
        // screen.
        search.finish();

        click(act.findViewById(R.id.sliding_tabs), "全部订单");
        act.findViewById(R.id.img_right).performClick();
        OrderSearchActivity orders = next(OrderSearchActivity.class);
        assertTrue(searched(orders) instanceof FragmentClassAllOrder);
        View classOrders = searched(orders).getView();
        search(orders, "高等");
        // The keyword matches one class order only; the other must not be listed.
        waitFor(() -> texts(classOrders).contains("订单编号：C202404200002"));
        assertFalse(texts(classOrders).contains("C202403010001"));
    }

    @Test
    public void orderDetailShowsTheOrderAndContactsTheDealer() {
        OrderManagementActivity act = openOrders();
        // the home screen fetched the IM details as it set itself up
        waitFor(() -> Application.getInstance().getRongyunInfo() != null);
        View all = page(act, 0).getView();
        OrderDetailActivity detail = openDetail(all, "S202404200004");
        String shown = texts(detail.getWindow().getDecorView());
        // The detail must show the number, status, time, consignee, phone, full address, amounts,
        // pay method, book line with quantity, and the refund action.
        for (String s : new String[]{"S202404200004", "待发货", "2024-04-20 15:30:00", "李明", "13800000001",
                "北京市北京市海淀区学院路1号示范大学3号宿舍楼", "¥84.00", "¥8.00", "银联支付", "数据结构（C语言版）", "¥38.00", "x2", "申请退款"}) {
            assertTrue(s, shown.contains(s));
        }
        // The contact button starts a private chat whose target id is the dealer's, "900".
        detail.findViewById(R.id.tv_contact).performClick();
        Conversation c = RongIM.getStartedConversation();
        assertEquals(Conversation.ConversationType.PRIVATE, c.getConversationType());
        assertEquals("900", c.getTargetId());
    }

    @Test
    public void returnAnItemFromTheDetail() throws Exception {
        OrderManagementActivity act = openOrders();
        OrderDetailActivity detail = openDetail(page(act, 0).getView(), "S202403150002");
        // Applying for after-sales on this order opens the return form for its item.
        click(detail.getWindow().getDecorView(), "申请售后");
        IWouldReturnActivity form = next(IWouldReturnActivity.class);
        View shown = form.getWindow().getDecorView();
        // The form is filled in once its data arrives, with the refund amount preset to the item's
        // 35.70.
        waitFor(() -> texts(shown).contains("35.70元") && answered());
        EditText num = form.findViewById(R.id.ed_return_num), amount = form.findViewById(R.id.ed_should_refunded);
        assertEquals("35.70", amount.getText().toString());
        // Submitting checks the reason first, then the quantity, then the amount, giving one toast
        // per missing field in that order.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.sp_spinner)).setSelection(1);
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入退货数量", ShadowToast.getTextOfLatestToast());
        num.setText("1");
        // Entering quantity 1 leaves the preset amount unchanged.
        assertEquals("35.70", amount.getText().toString());
        amount.setText("");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入应退金额", ShadowToast.getTextOfLatestToast());
        amount.setText("35.70");
        ((EditText) form.findViewById(R.id.ed_des)).setText("封面破损");
        pickPhotos(form, form.findViewById(R.id.gridView), 2);
        form.findViewById(R.id.tv_submit).performClick();
        waitFor(form::isFinishing);
        // The form finishes with result code 0x102 (258).
        assertEquals(0x102, shadowOf(form).getResultCode());
        // Handing 0x102 to the detail makes it finish and pass its own result on to the order
        // screen.
        shadowOf(detail).receiveResult(form.getIntent(), 0x102, null);
        assertTrue(detail.isFinishing());
        shadowOf(act).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);

        // The first stored return holds what the form sent: item 21, the chosen reason, count 1,
        // amount 35.70, the remark and both uploaded pictures.
        JsonObject record = server.getStore().list("returns").get(0).getAsJsonObject();
        assertEquals("21", record.get("item_id").getAsString());
        assertEquals("点错了", record.get("signin_user").getAsString());
        assertEquals("1", record.get("book_cnt").getAsString());
        assertEquals("35.70", record.get("final_price").getAsString());
        assertEquals("封面破损", record.get("remark").getAsString());
        assertEquals(2, record.getAsJsonArray("img_url").size());
        click(act.findViewById(R.id.sliding_tabs), "退货记录");
        View records = page(act, 4).getView();
        // The return number is made by the server, so it is read from the stored record.
        waitFor(() -> texts(records).contains("退货单号：" + record.get("order_no").getAsString()));
        assertTrue(texts(records).contains("退货退款 待审核"));
    }

    @Test
    public void returnRecordsDetailVoucherAndCancel() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        String voucher = server.getBaseUrl() + "files/voucher1.png";
        // A refund for item 41 is filed directly through `HttpManager`. Its two voucher URLs are
        // joined with "|", and the order screen only opens afterwards, so its first load already
        // has the record.
        call(cb -> HttpManager.submitReturnApply("41", voucher + "|" + server.getBaseUrl() + "files/voucher2.png",
                "38.00", "1", "1", "还没发货，不要了", cb));
        OrderManagementActivity act = openOrders(home);
        click(act.findViewById(R.id.sliding_tabs), "退货记录");
        View records = page(act, 4).getView();
        waitFor(() -> texts(records).contains("退款 待审核"));
        click(records, "退单详情");
        OrderReturnDetailsActivity detail = next(OrderReturnDetailsActivity.class);
        String shown = texts(detail.getWindow().getDecorView());
        for (String s : new String[]{"退款 待审核", "数据结构（C语言版）", "¥38.00", "点错了", "还没发货，不要了", "S202404200004"}) {
            assertTrue(s, shown.contains(s));
        }
        GridView vouchers = detail.findViewById(R.id.gridview);
        assertEquals(2, vouchers.getCount());
        // Tapping the first voucher opens the image preview with that voucher's URL as its only
        // default entry.
        vouchers.performItemClick(null, 0, 0);
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(MultiImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Collections.singletonList(voucher), preview.getStringArrayListExtra("default_list"));
        detail.finish();

        // Cancelling sets the return's status to "3" and the order item's `return_status` back to
        // "0".
        click(records, "取消退货");
        waitFor(() -> texts(records).contains("退款 已撤销"));
        assertEquals("您已成功取消退货", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.getStore().list("returns").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("0", order("S202404200004").getAsJsonArray("shopping_cart").get(0).getAsJsonObject().get("return_status").getAsString());
    }

    @Test
    public void evaluateAReceivedOrder() throws Exception {
        OrderManagementActivity act = openOrders();
        View all = page(act, 0).getView();
        waitFor(() -> groups(all) == 5);
        ((ExpandableListView) all.findViewById(R.id.listView)).setSelectedGroup(3);
        waitFor(() -> find(all, "评价") != null);
        click(all, "评价");
        EvaluateActivity eva = next(EvaluateActivity.class);
        LinearLayout cards = eva.findViewById(R.id.ll_content);
        // The evaluate screen makes one card per book of the order; this order has two.
        assertEquals(2, cards.getChildCount());
        View card = cards.getChildAt(0);
        RatingBar stars = card.findViewById(R.id.ratingbar);
        // A tap at half the bar's width sets the rating to 3 stars.
        float x = stars.getWidth() * 0.5f;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals(3f, stars.getStarStep(), 0);
        ((EditText) card.findViewById(R.id.ed_evaluate)).setText("内容很好，讲解清楚");
        pickPhotos(eva, card.findViewById(R.id.gridView), 1);
        card.findViewById(R.id.tv_submit).performClick();
        // Each submitted card is removed from the list, and submitting the last one closes the
        // screen.
        waitFor(() -> cards.getChildCount() == 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        ((EditText) cards.getChildAt(0).findViewById(R.id.ed_evaluate)).setText("印刷清晰");
        cards.getChildAt(0).findViewById(R.id.tv_submit).performClick();
        waitFor(eva::isFinishing);

        // The stored comment at index 1 is the first card's: book 6, score 3 and one picture. The
        // order is then marked as evaluated.
        JsonObject comment = server.getStore().list("comments").get(1).getAsJsonObject();
        assertEquals("6", comment.get("book_id").getAsString());
        assertEquals("3", comment.get("score").getAsString());
        assertEquals(1, comment.getAsJsonArray("img_url").size());
        assertEquals("1", order("S202403150002").get("is_eva").getAsString());
        // The book's detail screen is opened directly with book id 6. Its pager page 2 must list
        // the new comment text.
        BookDetailActivity book = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("activity_str", "6")).setup().get();
        waitFor(() -> ((ViewPager) book.findViewById(R.id.viewPager)).getAdapter() != null);
        ((ViewPager) book.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitFor(() -> texts(book.getWindow().getDecorView()).contains("内容很好，讲解清楚"));
    }

    /** Taps the add tile of a photo grid and answers the picker with n new pictures. */
    static void pickPhotos(Activity screen, GridView grid, int n) throws Exception {
        // The add tile is the last item of the grid.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is asked for at most five pictures.
        assertEquals(5, picker.getIntExtra("max_select_count", 0));
        ArrayList<String> paths = new ArrayList<>();
        // Real 40×30 PNG files are written so the screen gets readable image files to upload.
        File dir = Files.createTempDirectory("photos").toFile();
        for (int i = 0; i < n; i++) {
            BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            File f = new File(dir, "p" + i + ".png");
            ImageIO.write(img, "png", f);
            paths.add(f.getAbsolutePath());
        }
        // The chosen paths reach the screen as its activity result under `select_result`.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** Scrolls the order list to the order, taps its row and follows to the detail. */
    static OrderDetailActivity openDetail(View list, String orderNo) {
        AdapterAllOrderByExpand adapter = adapter(list);
        waitFor(() -> groups(list) > 0);
        int g = 0;
        while (!orderNo.equals(adapter.getGroup(g).getOrder_no())) g++;
        ((ExpandableListView) list.findViewById(R.id.listView)).setSelectedGroup(g);
        waitFor(() -> find(list, "订单编号：" + orderNo) != null);
        View row = find(list, "订单编号：" + orderNo);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        row.performClick();
        return next(OrderDetailActivity.class);
    }

    static Fragment searched(OrderSearchActivity search) {
        // The search screen shows its results in the fragment placed in `fl_content`.
        return search.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    static void search(OrderSearchActivity search, String keyword) {
        EditText ed = search.findViewById(R.id.ed_search);
        ed.setText(keyword);
        // The search runs on the keyboard's search action, not on typing.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static JsonObject order(String no) {
        // Scans the stored orders by number and fails the test if none matches.
        for (JsonElement e : server.getStore().list("orders")) {
            if (no.equals(e.getAsJsonObject().get("order_no").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no order " + no);
    }

    /** After an empty first page, a refresh that brings orders takes the empty overlay off them. */
    @Test
    public void refreshWithOrdersHidesTheEmptyOverlay() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        // Cancelling order 5 leaves the unpaid tab empty on its first load.
        call(cb -> HttpManager.cancelOrder("5", cb));
        OrderManagementActivity act = openOrders(home);
        click(act.findViewById(R.id.sliding_tabs), "待付款");
        FragmentAllOrder unpaid = page(act, 3);
        View load = unpaid.getView().findViewById(R.id.layout_load);
        waitFor(() -> texts(load).contains("暂无订单数据"));
        // The new order is made behind the open screen, so only the refresh can bring it in.
        newUnpaidOrder("9");
        unpaid.onRefresh();
        waitFor(() -> groups(unpaid.getView()) == 1);
        assertFalse(load.isShown());
        assertTrue(texts(unpaid.getView()).contains("Python程序设计"));
    }

    /** Buys a book at once to the default address: a new unpaid order, made behind the order screen. */
    static void newUnpaidOrder(String bookId) {
        // Buying at once returns the new order number, which `generateOrder` then turns into an
        // unpaid order.
        ImmediatelyBuyBean buy = (ImmediatelyBuyBean) call(cb -> HttpManager.immediatelyBuy(bookId, cb));
        call(cb -> HttpManager.generateOrder(buy.getData().getOrder_no(), "1", "1", cb));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ResponseBean call(Consumer<CallBackData> request) {
        final Object[] out = new Object[1];
        request.accept(new CallBackData() {
            @Override
            public void onSuccess(ResponseBean t) {
                out[0] = t;
            }

            @Override
            public void onFail(String failMsg) {
                out[0] = failMsg;
            }
        });
        waitFor(() -> out[0] != null);
        if (!(out[0] instanceof ResponseBean)) fail(String.valueOf(out[0]));
        return (ResponseBean) out[0];
    }

    static OrderManagementActivity openOrders() {
        return openOrders(login(STUDENT, STUDENT_PWD, HomeActivity.class));
    }

    static OrderManagementActivity openOrders(HomeActivity home) {
        home.findViewById(R.id.lin_order_management).performClick();
        return next(OrderManagementActivity.class);
    }

    /** The fragment of tab i of the order screen's current host fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(FragmentActivity act, int i) {
        // The host is read once, so a later switch between personal and class orders needs a fresh
        // call.
        Fragment host = act.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // `"android:switcher:<pager id>:<index>"` is the tag the support pager adapter gives its
        // page fragments. Pages are made lazily, so the lookup waits for one.
        String tag = "android:switcher:" + R.id.viewPager + ":" + i;
        waitFor(() -> host.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (T) host.getChildFragmentManager().findFragmentByTag(tag);
    }

    static AdapterAllOrderByExpand adapter(View fragmentView) {
        return (AdapterAllOrderByExpand) ((ExpandableListView) fragmentView.findViewById(R.id.listView)).getExpandableListAdapter();
    }

    static int groups(View fragmentView) {
        return adapter(fragmentView).getGroupCount();
    }

    static TextView find(View v, String text) {
        // The search is depth first and returns the first shown `TextView` whose whole text is
        // equal; hidden views never match.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void click(View root, String text) {
        TextView t = find(root, text);
        // On a miss the failure message lists every shown text under the root.
        if (t == null) fail("no \"" + text + "\" shown in " + texts(root));
        t.performClick();
        waitFor(() -> true);
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Collects the text of each shown `TextView`, depth first, with "|" after each one. Checks
        // with `contains` can match a whole label or part of one.
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
