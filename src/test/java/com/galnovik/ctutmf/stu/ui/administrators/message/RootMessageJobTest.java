/*
 * Exercises the monitor's message screens against the test server: the per-category summary, the
 * paged system-message list, the detail view, deleting one message and clearing a whole category.
 * Extra messages are seeded into the store before home opens. Results are checked both on screen
 * and by reading the server's stored messages back.
 */
package com.galnovik.ctutmf.stu.ui.administrators.message;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.administrators.ActivityClassreservation;
import com.galnovik.ctutmf.stu.ui.administrators.AdminTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RootMessageJobTest extends AdminTest {

    /**
     * Collects the ids of stored messages owned by uid "2" with the given type; its size is
     * compared with the list to show that deletes reached the server.
     */
    private static List<String> monitorIds(String type) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.getStore().list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if ("2".equals(m.get("uid").getAsString()) && m.get("type").getAsString().equals(type)) ids.add(m.get("id").getAsString());
        }
        return ids;
    }

    /**
     * Sends a touch down at y=400 and a touch up at y=100 fifty milliseconds later, an upward drag
     * of 300 pixels; the test relies on it to load the next page.
     */
    private static void swipeUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /** 12 system messages: two pages; reading, deleting one, and clearing the whole category (both pages). */
    @Test
    public void readDeleteAndClearSystemMessages() {
        edit(db -> {
            JsonArray messages = db.getAsJsonArray("messages");
            // Adds eleven type-4 messages with ids 100 to 110; together with the seeded one that
            // makes the twelve the Javadoc mentions.
            for (int i = 100; i < 111; i++) {
                messages.add(new JsonParser().parse("{id:'" + i + "',uid:'2',type:'4',title:'通知" + i + "',status:'0'}"));
            }
        });
        ActivityClassreservation home = home();
        home.findViewById(R.id.lly_msg).performClick();
        RootMessageInfoActivity info = next(RootMessageInfoActivity.class);
        waitFor(() -> "班级预订已开放".equals(((TextView) info.findViewById(R.id.tv_system_message)).getText().toString()));
        assertEquals("教材发放安排", ((TextView) info.findViewById(R.id.tv_school_message)).getText().toString());

        info.findViewById(R.id.rela_system_message).performClick();
        RootSystemMessageActivity list = next(RootSystemMessageActivity.class);
        ListView lv = list.findViewById(R.id.listview);
        // The first page holds ten rows. Scrolling to the last row until the list cannot scroll
        // down sets up the swipe that loads the remaining two.
        waitFor(() -> lv.getCount() == 10);
        lv.setSelection(9);
        waitFor(() -> !lv.canScrollVertically(1));
        swipeUp(list.findViewById(R.id.refreshloadmore));
        waitFor(() -> lv.getCount() == 12);

        lv.setSelection(0);
        // After jumping back to the top, waits until the rows are laid out and position 0 is first
        // visible, so getChildAt(0) is the first message.
        waitFor(() -> lv.getChildCount() > 1 && lv.getFirstVisiblePosition() == 0);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        RootMessageDetailsActivity detail = next(RootMessageDetailsActivity.class);
        assertEquals("班级预订已开放", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("请班长在月底前完成班级教材预订。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // Opening a message marks it read on the server, so the stored message at index 7 now has
        // status "1".
        assertEquals("1", server.getStore().list("messages").get(7).getAsJsonObject().get("status").getAsString());

        // deleteimg on the second visible row removes just that message, leaving 11 in the list
        // and in the store.
        lv.getChildAt(1).findViewById(R.id.deleteimg).performClick();
        waitFor(() -> lv.getCount() == 11);
        assertEquals(11, monitorIds("4").size());

        // tv_tool_right asks for confirmation; clearing removes all type-4 messages across both
        // pages but keeps the single type-1 message.
        list.findViewById(R.id.tv_tool_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> lv.getCount() == 0);
        assertEquals(0, monitorIds("4").size());
        assertEquals(1, monitorIds("1").size());
    }
}
