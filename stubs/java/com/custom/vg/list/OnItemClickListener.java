// Stand-in for OnItemClickListener of com.custom.vg.list (CustomListView), which no registry serves.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
