/*
 * Shows in a dialog the students who ordered one book, with the book name and student count as the
 * title. The book comes from the static ActivityOrderbooks.data list at the static index pos, so
 * pos must hold a valid index before the dialog is shown. onCreateView inflates the layout and
 * calls initView, which finds the views, wires the close button and then fills them in initData;
 * onStart then sizes the window.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterOrderName;

//订书学生名单
public class DialogOrderDetails extends DialogFragment {
    private TextView tv_title;
    private TextView tv_close;
    private RecyclerView recyclerView;
    private AdapterOrderName adapter;

    /**
     * ActivityOrderbooks.data 中书的位置，由 ActivityOrderbooks.getName 设置
     */
    public static int pos = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's own title bar. This must happen before the content is set, which is
        // why it runs here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_order_details, container, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_close = (TextView) view.findViewById(R.id.tv_close);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        initData();
    }

    public void initData() {
        // Throws IndexOutOfBoundsException if pos is outside data, e.g. pos 3 when data holds 3
        // books.
        ClassReservationBean.DataBean book = ActivityOrderbooks.data.get(pos);
        // The count is the size of the student list, so a book with two students shows as its name
        // followed by （2人）.
        tv_title.setText(book.getBookname() + "（" + book.getStudent_cnt().size() + "人）");
        adapter = new AdapterOrderName(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.addAll(book.getStudent_cnt());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 85% of the screen: 1080 px gives (int) 918.0 = 918 px. Height wraps the
            // content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
