/*
 * Shows a titled list in a dialog. bindTitle and bindAdapter each store their value and apply it
 * at once if the views already exist. onCreateView applies the stored values again after
 * inflating, so binding works before or after show(). onStart makes the window background
 * transparent and sizes the window to 85% of the screen width, with height wrapping the content.
 */
package com.galnovik.ctutmf.stu.ui.courselearning;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;

/**
 * 课程详情 / 教材详情 列表对话框
 */
public class CourseDetailDialog extends DialogFragment {
    private TextView tv_title;
    private TextView tv_close;
    private ListView listView;

    private String title;
    /**
     * Kept so an adapter bound before the view exists can still be applied in onCreateView.
     */
    private ListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before the layout is inflated, to remove the dialog's title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_course_detail, container, false);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_close = (TextView) view.findViewById(R.id.tv_close);
        listView = (ListView) view.findViewById(R.id.listView);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // show() 之前或之后绑定均可
        bindTitle(title);
        bindAdapter(adapter);
        return view;
    }

    public void bindTitle(String title) {
        this.title = title;
        // Null until onCreateView has run. Until then only the field is stored, and onCreateView
        // applies it later.
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void bindAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For example, a 1080-pixel-wide screen gives a dialog (int)(1080 * 0.85) = 918 pixels
            // wide.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
