// Stand-in for CustomAdapter of com.custom.vg.list (CustomListView), which no registry serves:
// the adapter whose views a CustomListView lays out.
package com.custom.vg.list;

import android.widget.BaseAdapter;

public abstract class CustomAdapter extends BaseAdapter {
}
