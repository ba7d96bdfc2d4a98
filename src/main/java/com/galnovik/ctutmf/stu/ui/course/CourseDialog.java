/*
 * Builds a dialog for entering a course, which the back key cannot cancel: a name field, a spinner
 * of the seven weekdays and a spinner of four two-period class sections. The constructor inflates
 * the layout and fills both spinners at once, so show() can be called right after construction.
 * The close icon and the confirm button both just dismiss it.
 */
package com.galnovik.ctutmf.stu.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.course.adapter.AdapterCourseSpinner;

import java.util.ArrayList;

public class CourseDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private ImageView img_close;
    private EditText ed_course_name;
    private Spinner sp_course_time;
    private Spinner sp_course_count;
    private TextView tv_confirm;

    private AdapterCourseSpinner adapterTime;
    private AdapterCourseSpinner adapterCount;

    /**
     * initData fills these weekday and section labels once and hands them to the two spinner
     * adapters.
     */
    private ArrayList<String> weeks = new ArrayList<>();
    private ArrayList<String> sections = new ArrayList<>();

    public CourseDialog(Context context) {
        this.context = context;
        dialog = createDialog(context);
    }

    private Dialog createDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_course, null);
        Dialog loadingDialog = new Dialog(context, R.style.TranslucentNoTitle);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));// 设置布局

        // initView must run before initListener and initData, because both use the view fields it
        // sets. All three run on the inflated view before the Dialog is returned.
        initView(v);
        initListener();
        initData();

        return loadingDialog;
    }

    private void initView(View view) {
        img_close = (ImageView) view.findViewById(R.id.img_close);
        ed_course_name = (EditText) view.findViewById(R.id.ed_course_name);
        sp_course_time = (Spinner) view.findViewById(R.id.sp_course_time);
        sp_course_count = (Spinner) view.findViewById(R.id.sp_course_count);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
    }

    private void initListener() {
        img_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    private void initData() {
        adapterTime = new AdapterCourseSpinner(context);
        adapterCount = new AdapterCourseSpinner(context);
        addWeeks();
        addSections();
        adapterTime.addList(weeks, false);
        sp_course_time.setAdapter(adapterTime);
        adapterCount.addList(sections, false);
        sp_course_count.setAdapter(adapterCount);
    }

    /**
     * Order matters: position 0 is Monday and position 6 is Sunday, matching the spinner
     * positions.
     */
    private void addWeeks() {
        weeks.add("星期一");
        weeks.add("星期二");
        weeks.add("星期三");
        weeks.add("星期四");
        weeks.add("星期五");
        weeks.add("星期六");
        weeks.add("星期天");
    }

    /**
     * Four sections of two class periods each, from 1-2 up to 7-8.
     */
    private void addSections() {
        sections.add("1-2节");
        sections.add("3-4节");
        sections.add("5-6节");
        sections.add("7-8节");
    }

    public void show() {
        // Calling show() on a dialog that is already open does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Both handled ids close the dialog; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.img_close:
                dialog.dismiss();
                break;
            case R.id.tv_confirm:
                dialog.dismiss();
                break;
        }
    }
}
