/*
 * Walks the student's message centre: the category overview with each category's latest title,
 * then the system-message list, reading one message, deleting one and clearing the whole category.
 * After each step it compares the screen with the server's message store through stored, which
 * returns the student's messages of one type as id:status strings in store order. click taps a
 * control and waits until the progress dialog opened by that tap closes.
 */
package com.galnovik.ctutmf.stu.ui.message;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.administrators.message.RootMessageDetailsActivity;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MessageJobTest extends AppTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Ids and read states of the student's messages of one category in the store. */
    private static List<String> stored(String type) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.getStore().list("messages")) {
            JsonObject m = e.getAsJsonObject();
            // Only messages with uid "1" and the given type are kept, so type "4" with messages 1
            // and 2 read gives ["1:1", "2:1"].
            if ("1".equals(m.get("uid").getAsString()) && type.equals(m.get("type").getAsString())) {
                out.add(m.get("id").getAsString() + ":" + m.get("status").getAsString());
            }
        }
        return out;
    }

    private static void click(View v) {
        v.performClick();
        // The latest dialog is taken right after the click, so the control must open one, or the
        // wait would apply to whatever dialog was shown earlier.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void categoriesListReadDeleteAndClearAll() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        home.findViewById(R.id.lin_message_Ron).performClick();
        MyMessageActivity my = next(MyMessageActivity.class);
        waitFor(() -> text(my.getWindow().getDecorView(), R.id.tv_sys_msg).equals("系统升级通知"));
        View root = my.getWindow().getDecorView();
        assertEquals("推荐阅读：算法导论", text(root, R.id.tv_teach_recommend));
        assertEquals("教材领取通知", text(root, R.id.tv_school_notify));
        assertEquals("为你推荐：Python程序设计", text(root, R.id.tv_personalise));

        my.findViewById(R.id.systemmessage).performClick();
        SystemMessageActivity sys = next(SystemMessageActivity.class);
        ListView list = sys.findViewById(R.id.listview);
        // The child count confirms the rows are laid out, because getChildAt is used on them next.
        waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);

        // reading marks the message read through the student's endpoint, then shows it
        list.performItemClick(list.getChildAt(0), 0, 0);
        RootMessageDetailsActivity detail = next(RootMessageDetailsActivity.class);
        assertEquals("系统升级通知", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("系统将于本周六00:00-02:00升级，期间暂停服务。", text(detail.getWindow().getDecorView(), R.id.tv_content));
        // Both type-"4" messages now carry status 1.
        assertEquals(Arrays.asList("1:1", "2:1"), stored("4"));

        click(list.getChildAt(1).findViewById(R.id.deleteimg));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The delete removes the row on screen and the record in the store, leaving only message
        // 1.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList("1:1"), stored("4"));

        // clear-all sends this category, so the other categories keep their messages
        sys.findViewById(R.id.tv_tool_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(new ArrayList<String>(), stored("4"));
        // Type "1" still holds messages 3 and 4 unread and message 5 read, exactly as before.
        assertEquals(Arrays.asList("3:0", "4:0", "5:1"), stored("1"));
    }
}
