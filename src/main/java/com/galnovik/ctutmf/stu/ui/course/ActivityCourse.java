/*
 * Shows one teaching week of a course timetable: a row of seven day cells carrying dates, and a
 * list of the selected day's courses. Loading runs as a chain: getWeekList fetches the dates of a
 * week, bindDate writes them into the cells and picks the selected cell, and getCourse then
 * fetches that day's courses into the adapter. The index currWeeksIndex picks the shown label from
 * weeks and is shared by the minus/plus buttons, the week-setting popup and the failure handlers.
 * LoadManager's loading state marks the first load: while it lasts, errors show a retry page, and
 * afterwards a progress dialog and toasts are used instead.
 */
package com.galnovik.ctutmf.stu.ui.course;

import android.app.ProgressDialog;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DateUtils;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ClassScheduleResp;
import com.galnovik.ctutmf.stu.bean.WeekListResp;
import com.galnovik.ctutmf.stu.ui.course.adapter.AdapterCourse;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.utils.PopSetCurrWeek;
import com.galnovik.ctutmf.stu.view.CopyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ActivityCourse extends ActivitySupport {

    private LinearLayout ll_toolbar;
    private TextView tv_title;
    private ImageView img_left, img_right, img_minus, img_plus, img_set;
    private TextView tv_num;
    private LinearLayout ll_date;
    private CopyListView listView;
    private AdapterCourse adapter;
    private LoadManager loadManager;
    private ProgressDialog dialog;
    private PopSetCurrWeek mPop;
    /**
     * Week labels from the "weeks" extra; initData falls back to a single "1", so the list is not
     * empty afterwards.
     */
    private ArrayList<String> weeks;
    /**
     * Position in weeks of the week shown in tv_num. The minus/plus buttons and the popup move it,
     * and it is restored when a later week load fails.
     */
    private int currWeeksIndex;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_course;
    }

    @Override
    protected void initView() {
        ll_toolbar = (LinearLayout) findView(R.id.ll_toolbar);
        tv_title = (TextView) findView(R.id.tv_title);
        img_left = (ImageView) findView(R.id.img_left);
        img_right = (ImageView) findView(R.id.img_right);
        img_minus = (ImageView) findView(R.id.img_minus);
        img_plus = (ImageView) findView(R.id.img_plus);
        img_set = (ImageView) findView(R.id.img_set);
        tv_num = (TextView) findView(R.id.tv_num);
        ll_date = (LinearLayout) findView(R.id.ll_date);
        listView = (CopyListView) findView(R.id.listView);
        // LoadManager gets the root view; later methods test its loading state to tell the first
        // load from later ones.
        loadManager = new LoadManager(ll_date.getRootView(), this);

    }

    @Override
    protected void initListener() {
        img_left.setOnClickListener(this);
        img_right.setOnClickListener(this);
        img_minus.setOnClickListener(this);
        img_plus.setOnClickListener(this);
        img_set.setOnClickListener(this);
        // Each day cell gets its position as tag, 0 for the first. bindDate maps tag i to
        // week-list key i+1 and getCourse sends i+1 as the day, so cell order in the layout must
        // match day order.
        for (int i = 0; i < ll_date.getChildCount(); i++) {
            FrameLayout frameLayout = (FrameLayout) ll_date.getChildAt(i);
            frameLayout.setOnClickListener(this);
            frameLayout.setTag(i);
        }
    }

    @Override
    protected void initData() {
        initToolbar();
        VerificationUtil.setViewValue(tv_title, getIntent().getStringExtra("batch"));
        ll_toolbar.setBackgroundResource(android.R.color.transparent);
        img_left.setImageResource(R.mipmap.ic_back);
        img_right.setVisibility(View.INVISIBLE);
        adapter = new AdapterCourse(this);
        listView.setAdapter(adapter);
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍候...");
        weeks = getIntent().getStringArrayListExtra("weeks");
        // Defaults to 0 when the extra is missing. The index is not checked against weeks, so a
        // caller must pass a position inside the list.
        currWeeksIndex = getIntent().getIntExtra("activity_num", 0);
        // The screen needs at least one label to show and step through, so a null or rejected list
        // becomes the single week "1" and the index is reset to 0.
        if (!VerificationUtil.noEmpty(weeks)) {
            if (weeks == null) {
                weeks = new ArrayList<>();
            }
            weeks.add("1");
            currWeeksIndex = 0;
        }
        // A popup choice goes through setCurrWeek, which changes the index only after the server
        // accepts the new week.
        mPop = new PopSetCurrWeek(this, img_left.getRootView(), weeks);
        mPop.setOnSelectListener(new PopSetCurrWeek.OnSelectListener() {
            @Override
            public void onSelect(int pos, String week) {
                setCurrWeek(pos, week);
            }
        });
        tv_num.setText(String.format(getString(R.string.course_week_num_tips), weeks.get(currWeeksIndex)));
        // The first week list uses the week string from "activity_str", not a label from weeks; 0
        // is the index restored if this call fails outside the loading state.
        getWeekList(0, getIntent().getStringExtra("activity_str"));

    }

    private void initToolbar() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_toolbar.getLayoutParams();
        // From API 19 the toolbar grows by the status bar height and is padded by the same amount,
        // so its contents start below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBar = DisplayUtil.getStatusBarHeight(this);
            params.height += statusBar;
            ll_toolbar.setPadding(0, statusBar, 0, 0);
        }
    }

    /**
     * Writes seven day numbers into the cells, starting at dateWeekStart, and returns the cell
     * whose day equals today, or 0 if none does. Later cells are built from year, month and an
     * incremented counter, and the text is the day read back from the built date. The today match
     * compares against the raw counter, though: start 28 and today 30 reach counter 30 at i = 2,
     * so 2 is returned.
     */
    private int bindDateByWeekFirst(Date dateWeekStart, int today) {
        int currYear = DateUtils.getYearByDate(dateWeekStart);
        int currMonth = DateUtils.getMonthByDate(dateWeekStart);
        int currDay = DateUtils.getDayByDate(dateWeekStart);
        int tempDay = currDay;
        int index = 0;
        for (int i = 0; i < 7; i++) {
            FrameLayout frameLayout = (FrameLayout) ll_date.getChildAt(i);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            if (i == 0) {
                textView.setText(String.valueOf(currDay));
                textView.setSelected(today == currDay);
            } else {
                ++tempDay;
                Date date = DateUtils.getDate(currYear, currMonth, tempDay);
                textView.setText(String.valueOf(DateUtils.getDayByDate(date)));
                textView.setSelected(today == tempDay);
            }
            if (today == tempDay) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Fills each day cell with the date from map, whose keys "1" to "7" match tag+1, and returns
     * the cell to load courses for. A today of -1 keeps the cell that is already selected; any
     * other value selects the cell whose date equals today. If neither finds a cell, the first
     * cell is selected and returned, so the result is not null.
     */
    private View bindDate(int today, HashMap<String, WeekListResp.DataBean> map) {
        boolean isDefaultToday = today != -1;
        String strToday = String.valueOf(today);
        // the date may come with or without a leading zero
        String strToday2;
        // Example: today 5 gives "5" and "05", so a date sent as either form matches, while 15
        // stays "15".
        if (strToday.length() == 1) {
            strToday2 = "0" + strToday;
        } else {
            strToday2 = strToday;
        }
        View view = null;
        for (int i = 0; i < ll_date.getChildCount(); i++) {
            FrameLayout frameLayout = (FrameLayout) ll_date.getChildAt(i);
            int tag = (Integer) frameLayout.getTag();
            TextView textView = (TextView) frameLayout.getChildAt(0);
            WeekListResp.DataBean dataBean = map.get(String.valueOf(tag + 1));
            // Cells with no entry in map keep their previous text and selection.
            if (dataBean != null) {
                VerificationUtil.setViewValue(textView, dataBean.getDate());
                if (!isDefaultToday) {
                    if (textView.isSelected()) {
                        view = frameLayout;
                    }
                } else {
                    if (strToday2.equals(dataBean.getDate()) || strToday.equals(dataBean.getDate())) {
                        textView.setSelected(true);
                        view = frameLayout;
                    } else {
                        textView.setSelected(false);
                    }
                }
            }

        }
        if (view == null) {
            FrameLayout frameLayout = (FrameLayout) ll_date.getChildAt(0);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            textView.setSelected(true);
            view = frameLayout;
        }
        return view;
    }

    /**
     * Loads courses for a week and day without the progress dialog. Success ends the LoadManager
     * state, and failure sets its fail page, whose retry repeats this same call.
     */
    private void getCourse(final String week, final String day) {
        HttpManager.getCourse(week, day, new CallBackData<ClassScheduleResp>() {
            @Override
            public void onSuccess(ResponseBean<ClassScheduleResp> bean) {
                loadManager.loadSuccess();
                ClassScheduleResp resp = (ClassScheduleResp) bean;
                adapter.addList(resp.getData(), false);
                listView.notifyChangeDataSet();
            }

            @Override
            public void onFail(String failMsg) {
                loadManager.loadFail(failMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadManager.loadding();
                        getCourse(week, day);
                    }
                });
            }
        });
    }

    /**
     * Loads courses for the day cell view, sending tag+1 as the day, so the first cell requests
     * day "1". The dialog is shown only outside the LoadManager loading state. The same check
     * later picks which of the two to close and how to report an error.
     */
    private void getCourse(final String week, final View view) {
        if (LoadManager.STATE_LOADDING != loadManager.getLoadState() && !dialog.isShowing()) {
            dialog.show();
        }
        int tag = 0;
        // If the view has no Integer tag, the unboxing throws. The exception is swallowed, tag
        // stays 0, the selection is left as it is, and day "1" is requested.
        try {
            tag = (int) view.getTag();
            setSelect(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.getCourse(week, String.valueOf(tag + 1), new CallBackData<ClassScheduleResp>() {
            @Override
            public void onSuccess(ResponseBean<ClassScheduleResp> bean) {
                if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                    loadManager.loadSuccess();
                } else {
                    dialog.dismiss();
                }
                ClassScheduleResp resp = (ClassScheduleResp) bean;
                adapter.addList(resp.getData(), false);
                listView.notifyChangeDataSet();
            }

            @Override
            public void onFail(String failMsg) {
                if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                    loadManager.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadManager.loadding();
                            getCourse(week, view);
                        }
                    });
                } else {
                    dialog.dismiss();
                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    private void setSelect(View view) {
        for (int i = 0; i < ll_date.getChildCount(); i++) {
            FrameLayout frameLayout = (FrameLayout) ll_date.getChildAt(i);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            textView.setSelected(view == frameLayout);
        }
    }

    /**
     * Asks the server to make week the current one. Only after success are currWeeksIndex and the
     * label moved to pos, and the old index is passed to getWeekList so that a failed reload can
     * restore it.
     */
    private void setCurrWeek(final int pos, final String week) {
        dialog.show();
        HttpManager.setCurrWeek(week, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> bean) {
                dialog.dismiss();
                ShowToast.showToast(ActivityCourse.this, "设置成功");
                int beforeIndex = currWeeksIndex;
                currWeeksIndex = pos;
                tv_num.setText(String.format(getString(R.string.course_week_num_tips), weeks.get(currWeeksIndex)));
                getWeekList(beforeIndex, weeks.get(currWeeksIndex));
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(ActivityCourse.this, failMsg);
            }
        });
    }

    /**
     * beforeCurrWeeksIndex is the index to restore on failure, because callers update
     * currWeeksIndex and tv_num before this request finishes.
     */
    private void getWeekList(final int beforeCurrWeeksIndex, final String week) {
        if (LoadManager.STATE_LOADDING != loadManager.getLoadState()) {
            dialog.show();
        }
        HttpManager.getWeekList(week, new CallBackData<WeekListResp>() {
            @Override
            public void onSuccess(ResponseBean<WeekListResp> responseBean) {
                WeekListResp resp = (WeekListResp) responseBean;
                View view;
                // During the first load the cell matching today's day of the month is selected.
                // Later loads pass -1, so the cell the user picked stays selected in the new week.
                if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                    view = bindDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), resp.getData());
                } else {
                    view = bindDate(-1, resp.getData());
                }
                getCourse(week, view);
            }

            @Override
            public void onFail(String failMsg) {
                if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                    loadManager.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadManager.loadding();
                            getWeekList(beforeCurrWeeksIndex, week);
                        }
                    });
                } else {
                    // Outside the first load, a failed week change reverts the index and label.
                    // The day cells were not rebound, so they still show the old week's dates.
                    dialog.dismiss();
                    ShowToast.showToast(ActivityCourse.this, failMsg);
                    currWeeksIndex = beforeCurrWeeksIndex;
                    tv_num.setText(String.format(getString(R.string.course_week_num_tips), weeks.get(currWeeksIndex)));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_minus:
                // Steps back one week and wraps from the first to the last: with 20 weeks, index 0
                // becomes 19. The label changes at once, and tempMinus lets getWeekList undo the
                // change on failure.
                int tempMinus = currWeeksIndex;
                --currWeeksIndex;
                if (currWeeksIndex < 0) {
                    currWeeksIndex = weeks.size() - 1;
                }
                tv_num.setText(String.format(getString(R.string.course_week_num_tips), weeks.get(currWeeksIndex)));
                getWeekList(tempMinus, weeks.get(currWeeksIndex));
                break;
            case R.id.img_plus:
                int tempPlus = currWeeksIndex;
                ++currWeeksIndex;
                // Wraps past the last week back to the start: with 20 weeks, index 19 becomes 0.
                if (currWeeksIndex > weeks.size() - 1) {
                    currWeeksIndex = 0;
                }
                tv_num.setText(String.format(getString(R.string.course_week_num_tips), weeks.get(currWeeksIndex)));
                getWeekList(tempPlus, weeks.get(currWeeksIndex));
                break;
            case R.id.img_set:
                mPop.show();
                break;
            // Every day cell reloads courses for the current week and the clicked cell, whose tag
            // gives the day.
            case R.id.fl_monday:
                getCourse(weeks.get(currWeeksIndex), v);
                break;
            case R.id.fl_tuesday:
                getCourse(weeks.get(currWeeksIndex), v);
                break;
            case R.id.fl_wednesday:
                getCourse(weeks.get(currWeeksIndex), v);
                break;
            case R.id.fl_thursday:
                getCourse(weeks.get(currWeeksIndex), v);
                break;
            case R.id.fl_friday:
                getCourse(weeks.get(currWeeksIndex), v);
                break;
            case R.id.fl_saturday:
                getCourse(weeks.get(currWeeksIndex), v);
                break;
            case R.id.fl_sunday:
                getCourse(weeks.get(currWeeksIndex), v);
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.img_right:
                // img_right is set INVISIBLE in initData.
                CourseDialog dialog = new CourseDialog(this);
                dialog.show();
                break;
        }
    }
}
