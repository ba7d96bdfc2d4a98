/*
 * Shows a student's grade screen. On start it requests the profile, an initial course list and the
 * list of school years, then selects the year that matches the response's current year and
 * requests that year's grades for semester 1. The year arrows step through the years and wrap
 * around at either end. The semester tabs switch between semester 1 and 2. Each change sends a new
 * search for the pair currYearsIndex / currSemesterIndex and passes the result list and credit
 * total to the adapter and header. The first load reports its state through LoadManager, while
 * later searches use a ProgressDialog and show a toast on failure.
 */
package com.galnovik.ctutmf.stu.ui.resultquery;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ResultQueryResp;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.resultquery.adapter.AdapterResultQuery;

import java.util.ArrayList;

/**
 * 成绩查询
 */
public class ResultQueryActivity extends SecondAppNavigationActivity{

    /**
     * Shown only while a per-year/semester search runs; the first load uses loadManager instead.
     */
    private ProgressDialog dialog;
    private TextView tv_school, tv_name, tv_time, tv_faculty, tv_profession,
            tv_school_year, tv_previous_semester, tv_next_semester, tv_total_point;
    private ImageView img_less, img_add;
    private ListView listView;

    /**
     * Stays null until the first successful load returns data, which is why every use is guarded
     * by VerificationUtil.noEmpty.
     */
    private ArrayList<ResultQueryResp.DataBean.YearBean> years;

    //上一学期
    private final int INDEX_PREVIOUS = 1;
    //下一学期
    private final int INDEX_NEXT = 2;
    //-1表示未选中，大于等于0时表示选中
    private int currYearsIndex = -1;
    /**
     * Holds 1 or 2 and is sent to the search as the string "1" or "2"; starts at 1 so the first
     * search asks for the first semester.
     */
    private int currSemesterIndex = 1;

    private LoadManager loadManager;
    private AdapterResultQuery adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_result_query;
    }

    @Override
    protected void initView() {
        tv_school = findView(R.id.tv_school);
        tv_name = findView(R.id.tv_name);
        tv_time = findView(R.id.tv_time);
        tv_faculty = findView(R.id.tv_faculty);
        tv_profession = findView(R.id.tv_profession);
        img_less = findView(R.id.img_less);
        tv_school_year = findView(R.id.tv_school_year);
        img_add = findView(R.id.img_add);
        tv_previous_semester = findView(R.id.tv_previous_semester);
        tv_next_semester = findView(R.id.tv_next_semester);
        listView = findView(R.id.listView);
        tv_total_point = findView(R.id.tv_total_point);

        // Built on the root view so it can show loading, failure and empty states for the initial
        // request.
        loadManager = new LoadManager(tv_school.getRootView(), this);
    }

    @Override
    protected void initListener() {
        img_less.setOnClickListener(this);
        img_add.setOnClickListener(this);
        tv_previous_semester.setOnClickListener(this);
        tv_next_semester.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("成绩查询");
        setToolbarBackgroundColor(Color.parseColor("#fc7476"));
        // Selects the first-semester tab before any data arrives so the tabs never show an
        // unselected state.
        switchSemester(1);
        adapter = new AdapterResultQuery(this);
        listView.setAdapter(adapter);
        // The dialog must exist before any search; getDataByYear is reached only through bingData
        // or clicks, both of which come after this line.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍候...");

        getData();
    }

    //切换前后学期的选中状态
    private void switchSemester(int index) {
        // Index 1 selects only the previous tab and 2 only the next tab; any other value deselects
        // both but is still stored and sent.
        tv_previous_semester.setSelected(INDEX_PREVIOUS == index);
        tv_next_semester.setSelected(INDEX_NEXT == index);
        currSemesterIndex = index;
    }

    /**
     * Highlights the text after the last full-width colon, which is the credit value. With point
     * "32" the string is "已总修学分：32", the colon sits at index 5, and the red 15sp span covers
     * indexes 6 to 8. An empty point gives an empty span.
     */
    private void setSpanner(String point) {
        String totalPoint = "已总修学分：" + point;
        Spannable spannable = new SpannableString(totalPoint);
        if (totalPoint.contains("：")) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#e3282f")), totalPoint.lastIndexOf("：") + 1, totalPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(this, 15)), totalPoint.lastIndexOf("：") + 1, totalPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_total_point.setText(spannable);
    }

    private void getData() {
        HttpManager.resultQuery(new CallBackData<ResultQueryResp>() {
            @Override
            public void onSuccess(ResponseBean<ResultQueryResp> t) {
                // The callback's ResponseBean is cast to ResultQueryResp, so the HTTP layer must
                // deliver that subtype.
                ResultQueryResp resp = (ResultQueryResp) t;
                loadManager.loadSuccess();
                bingData(resp.getData());
            }

            @Override
            public void onFail(String failMsg) {
                // The retry listener shows the loading state again and repeats the whole request,
                // so each failure installs a fresh retry.
                loadManager.loadFail(failMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadManager.loadding();
                        getData();
                    }
                });
            }
        });
    }

    private void getDataByYear(String year, String semester) {
        dialog.show();
        HttpManager.resultQuerySearch(year, semester, new CallBackData<ResultQueryResp>() {
            @Override
            public void onSuccess(ResponseBean<ResultQueryResp> t) {
                ResultQueryResp resp = (ResultQueryResp) t;
                dialog.dismiss();
                // A null sum becomes "", leaving only the label visible.
                setSpanner(VerificationUtil.verifyDefault(resp.getData().getSum(), ""));
                adapter.addList(resp.getData().getList(), false);
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                // Clearing on failure keeps grades from the previous selection from staying on
                // screen under the new year or semester.
                adapter.clearList();
                ShowToast.showToast(failMsg);
            }
        });
    }

    private void bingData(ResultQueryResp.DataBean bean) {
        if (bean == null) {
            // With no data the page shows the empty state, and years stays unset, so the year and
            // semester clicks do nothing.
            loadManager.loadEmpty("暂无成绩信息");
        } else {
            VerificationUtil.setViewValue(tv_school, bean.getInfo().getSchool_name());
            VerificationUtil.setViewValue(tv_name, bean.getInfo().getRealname());
            VerificationUtil.setViewValue(tv_time, bean.getInfo().getStudent_code());
            tv_faculty.setText("院系：" + VerificationUtil.verifyDefault(bean.getInfo().getFaculty_name(), ""));
            tv_profession.setText("专业：" + VerificationUtil.verifyDefault(bean.getInfo().getMajor_name(), ""));

            adapter.addList(bean.getList(), false);

            // Keeps the year list for the arrow buttons. The loop finds the first entry whose year
            // equals the response's year. If none matches, currYearsIndex keeps its earlier value
            // (-1 on first load) and the label is not set.
            years = bean.getYearArr();
            if (VerificationUtil.noEmpty(years)) {
                for (int i = 0; i < years.size(); i++) {
                    if (bean.getYear() != null && bean.getYear().equals(years.get(i).getYear())) {
                        currYearsIndex = i;
                        tv_school_year.setText(VerificationUtil.verifyDefault(bean.getYearArr().get(i).getName(), "") + "学年");
                        break;
                    }
                }
            }

            // Every bind resets to semester 1 so the first search matches the selected tab.
            switchSemester(1);
            // Searches only when a year was matched or previously chosen, because indexing with -1
            // would throw.
            if (VerificationUtil.noEmpty(years) && currYearsIndex >= 0) {
                getDataByYear(years.get(currYearsIndex).getYear(), String.valueOf(currSemesterIndex));
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_less:
                if (VerificationUtil.noEmpty(years)) {
                    // Steps back and wraps. With 3 years, index 0 goes to 2. An unmatched -1 also
                    // jumps to the last year.
                    if (currYearsIndex > 0) {
                        currYearsIndex -= 1;
                    } else {
                        currYearsIndex = years.size() - 1;
                    }
                    tv_school_year.setText(VerificationUtil.verifyDefault(years.get(currYearsIndex).getName(), "") + "学年");
                    getDataByYear(years.get(currYearsIndex).getYear(), String.valueOf(currSemesterIndex));
                }
                break;
            case R.id.img_add:
                if (VerificationUtil.noEmpty(years)) {
                    // Steps forward and wraps. With 3 years, index 2 goes to 0, and -1 goes to 0.
                    if (currYearsIndex < years.size() - 1) {
                        currYearsIndex += 1;
                    } else {
                        currYearsIndex = 0;
                    }
                    tv_school_year.setText(VerificationUtil.verifyDefault(years.get(currYearsIndex).getName(), "") + "学年");

                    getDataByYear(years.get(currYearsIndex).getYear(), String.valueOf(currSemesterIndex));
                }
                break;
            case R.id.tv_previous_semester:
                // Changing the tab always updates the selection, but it searches only when a year
                // index is set.
                switchSemester(INDEX_PREVIOUS);
                if (VerificationUtil.noEmpty(years) && currYearsIndex >= 0) {
                    getDataByYear(years.get(currYearsIndex).getYear(), String.valueOf(currSemesterIndex));
                }
                break;
            case R.id.tv_next_semester:
                switchSemester(INDEX_NEXT);
                if (VerificationUtil.noEmpty(years) && currYearsIndex >= 0) {
                    getDataByYear(years.get(currYearsIndex).getYear(), String.valueOf(currSemesterIndex));
                }
                break;
        }
    }

}
