// Stand-in for OnItemLongClickListener of com.custom.vg.list (CustomListView), which no registry serves.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemLongClickListener {
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
