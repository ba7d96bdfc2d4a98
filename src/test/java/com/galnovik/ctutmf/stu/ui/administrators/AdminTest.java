package com.galnovik.ctutmf.stu.ui.administrators;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.AppTest;
import com.google.gson.JsonObject;

/** The class monitor logged in, and small view look-ups for the EasyRecyclerView lists. */
public abstract class AdminTest extends AppTest {

    protected ActivityClassreservation home() {
        return login(MONITOR, MONITOR_PWD, ActivityClassreservation.class);
    }

    /** The RecyclerView itself, or the one inside an EasyRecyclerView. */
    protected static RecyclerView rv(View v) {
        if (v instanceof RecyclerView || !(v instanceof ViewGroup)) {
            return v instanceof RecyclerView ? (RecyclerView) v : null;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = rv(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The laid-out row at an adapter position (headers included). */
    protected static View row(View list, int pos) {
        RecyclerView rv = rv(list);
        rv.scrollToPosition(pos);
        View[] found = new View[1];
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null
                && (found[0] = rv.findViewHolderForAdapterPosition(pos).itemView) != null);
        return found[0];
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Changes the stand-in's data for one test (AppTest puts the seed back before the next). */
    protected static void edit(java.util.function.Consumer<JsonObject> change) {
        JsonObject db = server.getStore().state();
        change.accept(db);
        server.getStore().reset(db);
    }
}
