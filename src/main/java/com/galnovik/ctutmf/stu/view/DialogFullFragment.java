/*
 * Dialog fragment that shows the search_exam layout with an AdapterSearchListView list in a white,
 * full-screen window; tapping re_back dismisses it. setStyle runs in onCreate, before the dialog
 * is created, and the window is resized in onStart, once the dialog and its window exist.
 */
package com.galnovik.ctutmf.stu.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter.AdapterSearchListView;

/**
 * 全屏搜索弹窗（search_exam 布局），返回键区域关闭
 */
public class DialogFullFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_exam, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(new AdapterSearchListView(getActivity()));
        view.findViewById(R.id.re_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A plain background replaces the default dialog frame so MATCH_PARENT reaches the
            // screen edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
