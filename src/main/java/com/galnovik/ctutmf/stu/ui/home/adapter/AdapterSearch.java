/*
 * Binds a list of maps to ad_search_item rows in a RecyclerView, putting each map's "title" entry
 * in the row's TextView. The adapter sets no click listeners.
 */
package com.galnovik.ctutmf.stu.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;

import java.util.List;
import java.util.Map;

/**
 * 热词列表，每行显示 "title"。行布局用 android:onClick="onItemClick" 交给所在 Activity 处理。
 */
public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.ViewHolder> {
    /**
     * Held by reference, not copied. Changes the caller makes show after the adapter is notified.
     */
    private List<Map<String, Object>> data;

    public AdapterSearch(List<Map<String, Object>> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object title = data.get(position).get("title");
        // A missing or null "title" shows as empty text. Any other value shows through toString;
        // for example, the Integer 5 shows "5".
        holder.tv_title.setText(title == null ? "" : title.toString());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
