/*
 * Hosts a two-tab purchase screen that swaps a course-textbook page and an exam-reference page
 * into fr_content and restyles the tab buttons to match. initView must build the tab array before
 * initListener wires it, and COURSE and EXAM double as indexes into that array. Tab clicks reuse
 * the page fragments cached in fields. The search button, visible only on the exam tab, opens a
 * full-screen dialog.
 */
package com.galnovik.ctutmf.stu.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.coursebuy.fragment.FragmentCourseTextbook;
import com.galnovik.ctutmf.stu.ui.coursebuy.fragment.FragmentExamReference;
import com.galnovik.ctutmf.stu.view.DialogFullFragment;

public class FragmentTeachBuy extends FragmentSupport {

    /**
     * Index 0 is the course tab and index 1 the exam tab, matching COURSE and EXAM.
     */
    private RelativeLayout[] relativeLayouts;
    private FragmentCourseTextbook fragmentCourseTextbook;
    private FragmentExamReference fragmentExamReference;
    private FrameLayout fr_content;
    private TextView tv_course, tv_exam;
    private RelativeLayout re_search;

    public static final int COURSE = 0;
    public static final int EXAM = 1;
    /**
     * Taken from the host activity, so every replace() targets fr_content through the activity's
     * fragment manager.
     */
    FragmentManager fm;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_teach_buy, container, false);
        return v;
    }


    @Override
    protected void initView() {
        fr_content = (FrameLayout) getView().findViewById(R.id.fr_content);
        tv_course = (TextView) findView(R.id.tv_course);
        tv_exam = (TextView) findView(R.id.tv_exam);
        re_search = (RelativeLayout) findView(R.id.re_search);
        fm = getActivity().getSupportFragmentManager();
        setrelativeLayouts();
    }

    @Override
    protected void initListener() {
        // Needs setrelativeLayouts to have run in initView; the bound of 2 equals the array
        // length.
        for (int i = 0; i < 2; i++) {
            relativeLayouts[i].setOnClickListener(this);
        }
        re_search.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setDefaultFragment();
    }

    private void setDefaultFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        // Always makes a fresh course page and stores it in the field, so later course-tab clicks
        // reuse this instance.
        fragmentCourseTextbook = new FragmentCourseTextbook();
        transaction.replace(R.id.fr_content, fragmentCourseTextbook);
        switchSelected(COURSE);
        transaction.commit();
    }

    private void setrelativeLayouts() {
        relativeLayouts = new RelativeLayout[2];
        relativeLayouts[0] = (RelativeLayout) getView().findViewById(R.id.re_course);
        relativeLayouts[1] = (RelativeLayout) getView().findViewById(R.id.re_exam);
    }


    private void switchSelected(int index) {
        // The search button shows only while the exam tab is selected.
        re_search.setVisibility(index == COURSE?View.GONE:View.VISIBLE);
        // Each tab has its own checked and unchecked backgrounds; the selected tab's text turns
        // red and the other's white.
        relativeLayouts[COURSE].setBackgroundResource(index == COURSE ? R.drawable.course_buy_course_shap : R.drawable.course_buy_course_nochecked_shap);
        relativeLayouts[EXAM].setBackgroundResource(index == EXAM ? R.drawable.course_buy_exam_checked_shap : R.drawable.course_buy_exam_nochecked_shap);
        tv_course.setTextColor(index == COURSE ? ContextCompat.getColor(getActivity(), R.color.red)
                : ContextCompat.getColor(getActivity(), R.color.white));
        tv_exam.setTextColor(index == EXAM ? ContextCompat.getColor(getActivity(), R.color.red)
                : ContextCompat.getColor(getActivity(), R.color.white));
    }

    @Override
    public void onClick(View v) {
        // One transaction is opened for every click and committed after the switch; a search click
        // commits it with no changes.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.re_course:
                // Created on first use and reused afterwards, so switching tabs back shows the
                // same instance.
                if (fragmentCourseTextbook == null) {
                    fragmentCourseTextbook = new FragmentCourseTextbook();
                }
                transaction.replace(R.id.fr_content, fragmentCourseTextbook);
                switchSelected(COURSE);
                break;
            case R.id.re_exam:
                if (fragmentExamReference == null) {
                    fragmentExamReference = new FragmentExamReference();
                }
                transaction.replace(R.id.fr_content, fragmentExamReference);
                switchSelected(EXAM);
                break;
            case R.id.re_search:
                DialogFullFragment dialog = new DialogFullFragment();
                ActivitySupport activitySupport = (ActivitySupport) getActivity();
                dialog.show(activitySupport.getSupportFragmentManager(), "ge");
                break;
        }
        transaction.commit();
    }
}
