/*
 * Tests the address list reached from the profile screen as the logged-in student: listing,
 * adding, editing, choosing the default and deleting, each checked both in the rows shown and in
 * the server's addresses store. openAddresses logs in and walks home, profile, address list, then
 * waits until two rows are laid out; rows, row and ticked read the list's laid-out children, and
 * address reads stored records by index. back hands a finished screen's result to the screen that
 * started it, while find, click, picker, pickRegion and addAddress drive the add screen's form and
 * its region wheel picker. The second test deletes the default row and checks that the row rebound
 * in its place stays unticked.
 */
package com.galnovik.ctutmf.stu.ui.accountmanagement;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.accountmanagement.adapter.AdapterAddressManage;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.AddShippingAddressActivity;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.view.wheelPicker.widget.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.galnovik.ctutmf.stu.ui.shoppingcart.ShoppingCartJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressJobTest extends AppTest {

    static GetAddressActivity openAddresses() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        home.findViewById(R.id.re_per).performClick();
        next(PersonInfoActivity.class).findViewById(R.id.re_get_address).performClick();
        GetAddressActivity list = next(GetAddressActivity.class);
        // Every test starts from the two seeded addresses, laid out as two row views.
        waitFor(() -> rows(list).getChildCount() == 2);
        return list;
    }

    static RecyclerView rows(GetAddressActivity list) {
        // The recyclerView id may name a wrapper; find returns the first RecyclerView under it,
        // the view itself included.
        return find(list.findViewById(R.id.recyclerView), RecyclerView.class).get(0);
    }

    static View row(GetAddressActivity list, int i) {
        // getChildAt indexes laid-out children, not adapter positions, so row i matches address i
        // only while all rows are on screen.
        return rows(list).getChildAt(i);
    }

    static boolean ticked(GetAddressActivity list, int i) {
        return ((CheckBox) row(list, i).findViewById(R.id.ck_set)).isChecked();
    }

    static JsonObject address(int i) {
        // Reads the stored record in store order, independent of what the list shows.
        return server.getStore().list("addresses").get(i).getAsJsonObject();
    }

    /** The finished screen's result goes back to the screen that started it. */
    public static void back(Activity from, Activity to) {
        // Waits until from is finishing, then replays its request intent, result code and result
        // data into to, which Robolectric does not do by itself.
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The views of a class under v, depth first. */
    public static <T> List<T> find(View v, Class<T> c) {
        List<T> out = new ArrayList<>();
        // Pre-order: a matching parent is listed before matching children, so get(0) is the
        // outermost match.
        if (c.isInstance(v)) out.add(c.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), c));
        return out;
    }

    public static void click(View v, String label) {
        // Every TextView whose text equals label exactly is clicked, and the search still goes on
        // into children after a click.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), label);
    }

    /** The showing wheel picker (not the progress dialog). */
    public static View picker() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog backwards so the most recent picker wins; progress dialogs
        // are skipped because they also show while lists load.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)) return shown.get(i).getWindow().getDecorView();
        }
        // An AssertionError makes a missing picker a test failure rather than an error.
        throw new AssertionError("no picker shown");
    }

    /** Picks a province by index from the server's list, its first city and district. */
    static void pickRegion(AddShippingAddressActivity add, int province) {
        add.findViewById(R.id.tv_select).performClick();
        // The dialog that is latest right after the tap is taken to be the loading progress
        // dialog, which is waited out before and after the wheel turns.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // Only the first wheel is turned; the lower wheels keep their first entries, which is how
        // index 2 leads to the three names checked in addAddress.
        find(picker(), WheelView.class).get(0).setSelectedIndex(province);
        waitFor(() -> !progress.isShowing());
        // The picker's confirm label; click presses every view carrying it.
        click(picker(), "确定");
    }

    /** Fills in a new address in the add screen, picks Guangdong and saves it. */
    public static void addAddress(AddShippingAddressActivity add, String name, boolean asDefault) {
        ((EditText) add.findViewById(R.id.ed_name)).setText(name);
        ((EditText) add.findViewById(R.id.ed_phone)).setText("13900000002");
        ((EditText) add.findViewById(R.id.ed_content)).setText("中山大道8号");
        // Province index 2 of the server's list is the one the next line expects to read as
        // Guangdong, with its first city and district.
        pickRegion(add, 2);
        assertEquals("广东省 广州市 天河区", text(add.getWindow().getDecorView(), R.id.tv_select));
        ((CheckBox) add.findViewById(R.id.ck_set)).setChecked(asDefault);
        // The toolbar's right-hand action saves the form.
        add.findViewById(R.id.tv_tool_right).performClick();
    }

    @Test
    public void addressesListAddEditDeleteAndDefault() {
        GetAddressActivity list = openAddresses();
        assertEquals("李明", text(row(list, 0), R.id.tv_name));
        assertEquals("北京市省北京市市海淀区学院路1号示范大学3号宿舍楼", text(row(list, 0), R.id.tv_address));
        // The first seeded address is the current default.
        assertTrue(ticked(list, 0));

        list.findViewById(R.id.tv_add).performClick();
        AddShippingAddressActivity add = next(AddShippingAddressActivity.class);
        addAddress(add, "王芳", false);
        back(add, list);
        // The new address appears as the third row and the third stored record.
        waitFor(() -> rows(list).getChildCount() == 3);
        assertEquals("王芳", address(2).get("name").getAsString());
        // City and district are stored as the picker's codes, not as names.
        assertEquals("4401", address(2).get("city").getAsString());
        assertEquals("440106", address(2).get("area").getAsString());
        assertEquals("广东省省广州市市天河区中山大道8号", text(row(list, 2), R.id.tv_address));

        // The edit button opens the same add screen, filled in from the row.
        row(list, 2).findViewById(R.id.tv_edit).performClick();
        AddShippingAddressActivity edit = next(AddShippingAddressActivity.class);
        assertEquals("王芳", text(edit.getWindow().getDecorView(), R.id.ed_name));
        ((EditText) edit.findViewById(R.id.ed_name)).setText("王小芳");
        edit.findViewById(R.id.tv_tool_right).performClick();
        back(edit, list);
        // Waits for the list to reload after the edit before reading the store.
        waitFor(() -> "王小芳".equals(text(row(list, 2), R.id.tv_name)));
        assertEquals("王小芳", address(2).get("name").getAsString());

        // Ticking row 2 makes it the default: its stored status becomes "1", the old default's
        // "0", and only row 2 stays ticked.
        row(list, 2).findViewById(R.id.ck_set).performClick();
        waitFor(() -> "1".equals(address(2).get("status").getAsString()));
        waitFor(() -> ticked(list, 2) && !ticked(list, 0));
        assertEquals("0", address(0).get("status").getAsString());

        // Deleting row 1, the second seeded address, moves the edited address from row 2 up to row
        // 1 and leaves two records.
        row(list, 1).findViewById(R.id.tv_del).performClick();
        waitFor(() -> rows(list).getChildCount() == 2);
        assertEquals(2, server.getStore().list("addresses").size());
        assertEquals("王小芳", text(row(list, 1), R.id.tv_name));
    }

    @Test
    public void rebindingARowFiresNoDefaultListener() {
        GetAddressActivity list = openAddresses();
        // Deleting the default row 0 leaves one row, so the remaining address is rebound into the
        // first row view.
        row(list, 0).findViewById(R.id.tv_del).performClick();
        // The progress dialog is caught right after the tap so the checks run only after the
        // reload has settled.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> rows(list).getChildCount() == 1);
        waitFor(() -> !progress.isShowing());
        // The rebound row, the adapter's flag and the stored status all stay unset, so binding the
        // row did not count as a tick.
        assertFalse(ticked(list, 0));
        assertFalse(((AdapterAddressManage) rows(list).getAdapter()).get(0));
        assertEquals("0", address(0).get("status").getAsString());
    }
}
