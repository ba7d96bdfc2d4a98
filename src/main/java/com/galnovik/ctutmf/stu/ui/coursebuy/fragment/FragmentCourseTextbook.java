/*
 * Shows a list of textbooks whose per-row check state lives in the adapter's position-keyed check
 * map, with a select-all row and a buy button that opens the order screen. Row taps and the
 * select-all row both write that map and then ask the adapter to redraw, so the map, not the row
 * checkboxes, holds the selection.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.OrderBooksActivity;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.adapter.AdapterCourseTextbook;

/**
 * 课程-课本界面。
 */
public class FragmentCourseTextbook extends FragmentSupport{

    private ListView listView;
    private AdapterCourseTextbook adapterCourseTextbook;
    private RelativeLayout re_buy;

    /**
     * The row is what the user taps; all_check gets no listener here, so its state changes only
     * through selectStates.
     */
    private RelativeLayout re_check;
    private CheckBox all_check;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_course_textbook,container,false);
        return v;
    }

    @Override
    protected void initView() {
        listView = findView(R.id.listview);
        adapterCourseTextbook = new AdapterCourseTextbook(getActivity());

        listView.setAdapter(adapterCourseTextbook);
        re_buy = findView(R.id.re_buy);
        re_check = findView(R.id.re_check);
        all_check = findView(R.id.all_check);
    }

    @Override
    protected void initListener() {
        re_buy.setOnClickListener(this);
        re_check.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Loading the book data is left to the adapter's own init call.
        adapterCourseTextbook.init();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.re_check:
                selectStates();
                break;
            case R.id.re_buy:
                jump(OrderBooksActivity.class);
                break;
            default:break;
        }
    }

    /**
     * 选择事件
     */
    private void selectStates() {
        // The current state of all_check sets the direction: unchecked selects every row, checked
        // clears the selection.
        if (!all_check.isChecked()){
            all_check.setChecked(true);
            // Keys run from 0 to getCount()-1 to match list positions; with three books the map
            // gets 0, 1 and 2 set to true.
            for (int i = 0;i<adapterCourseTextbook.getCount();i++){
                adapterCourseTextbook.getIsCheckMap().put(i,true);
            }
            // Without this the visible rows would keep their old checkbox state.
            adapterCourseTextbook.notifyDataSetChanged();


        }else {
            all_check.setChecked(false);
            adapterCourseTextbook.initCheck();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // The stored value is the inverse of what the row's checkbox shows now, so tapping a
        // checked row stores false; the checkbox itself is not toggled here, and the rows refresh
        // only through the redraw that follows.
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        adapterCourseTextbook.getIsCheckMap().put(position,!checkbox.isChecked());
        adapterCourseTextbook.notifyDataSetChanged();

    }
}
