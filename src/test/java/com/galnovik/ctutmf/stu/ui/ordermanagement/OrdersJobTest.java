package com.galnovik.ctutmf.stu.ui.ordermanagement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ImmediatelyBuyBean;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.ordermanagement.adapter.AdapterAllOrderByExpand;
import com.galnovik.ctutmf.stu.ui.ordermanagement.fragment.FragmentAllOrder;

import org.junit.Test;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class OrdersJobTest extends AppTest {

    @Test
    public void myOrdersTabsListTheirOrdersPageAndRefresh() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        for (int i = 0; i < 6; i++) newUnpaidOrder("9");
        OrderManagementActivity act = openOrders(home);
        View all = page(act, 0).getView();
        waitFor(() -> groups(all) == 10);
        ExpandableListView list = all.findViewById(R.id.listView);
        list.setSelection(list.getCount() - 1);
        waitFor(() -> groups(all) == 11);
        assertEquals("S202402010001", ((AdapterAllOrderByExpand) list.getExpandableListAdapter()).getGroup(10).getOrder_no());
        String[][] tabs = {{"待收货", "S202404100003", "确认收货"}, {"待发货", "S202404200004", "待发货"},
                {"待付款", "S202405010005", "取消订单"}};
        for (int i = 0; i < tabs.length; i++) {
            click(act.findViewById(R.id.sliding_tabs), tabs[i][0]);
            View tab = page(act, i + 1).getView();
            String state = tabs[i][2];
            waitFor(() -> texts(tab).contains(state));
            AdapterAllOrderByExpand adapter = (AdapterAllOrderByExpand) ((ExpandableListView) tab.findViewById(R.id.listView)).getExpandableListAdapter();
            assertEquals(tabs[i][1], adapter.getGroup(adapter.getGroupCount() - 1).getOrder_no());
        }
        assertEquals(7, groups(page(act, 3).getView()));
        click(act.findViewById(R.id.sliding_tabs), "退货记录");
        View returns = page(act, 4).getView();
        waitFor(() -> texts(returns).contains("T202403200001"));
    }

    /** Fault: after an empty first page, a refresh that brings orders left the empty overlay over them. */
    @Test
    public void refreshWithOrdersHidesTheEmptyOverlay() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        call(cb -> HttpManager.cancelOrder("5", cb));
        OrderManagementActivity act = openOrders(home);
        click(act.findViewById(R.id.sliding_tabs), "待付款");
        FragmentAllOrder unpaid = page(act, 3);
        View load = unpaid.getView().findViewById(R.id.layout_load);
        waitFor(() -> texts(load).contains("暂无订单数据"));
        newUnpaidOrder("9");
        unpaid.onRefresh();
        waitFor(() -> groups(unpaid.getView()) == 1);
        assertFalse(load.isShown());
        assertTrue(texts(unpaid.getView()).contains("Python程序设计"));
    }

    /** Buys a book at once to the default address: a new unpaid order, made behind the order screen. */
    static void newUnpaidOrder(String bookId) {
        ImmediatelyBuyBean buy = (ImmediatelyBuyBean) call(cb -> HttpManager.immediatelyBuy(bookId, cb));
        call(cb -> HttpManager.generateOrder(buy.getData().getOrder_no(), "1", "1", cb));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static ResponseBean call(Consumer<CallBackData> request) {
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
        Fragment host = act.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        return (T) host.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
    }

    static int groups(View fragmentView) {
        return ((ExpandableListView) fragmentView.findViewById(R.id.listView)).getExpandableListAdapter().getGroupCount();
    }

    static TextView find(View v, String text) {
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
        if (t == null) fail("no \"" + text + "\" shown in " + texts(root));
        t.performClick();
        waitFor(() -> true);
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
