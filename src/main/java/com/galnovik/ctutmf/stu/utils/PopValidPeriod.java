/*
 * Bottom popup for choosing an expiry month and year. It shows two wheels in a full-screen
 * PopupWindow: months "1" to "12" and years over a fixed range, plus a confirm button and an empty
 * area. Each time show opens it, both wheels move to the current month and year. The empty area
 * only closes the window, while confirm closes it and hands the selected month and year text to
 * the OnSelectListener. Both values arrive as strings, so callers parse them if they need numbers.
 */
package com.galnovik.ctutmf.stu.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.view.CustomWheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @Description: 选择有效期日期（到具体月份）
 */
public class PopValidPeriod implements View.OnClickListener {
    private Context context;
    private PopupWindow mPop;
    private View rootView;
    private View v_empty;
    private CustomWheelView cwv_month;
    private CustomWheelView cwv_year;
    private Button btn_confirm;

    private OnSelectListener onSelectListener;



    public PopValidPeriod(Context context, View rootView){
        this.context = context;
        this.rootView = rootView;
        // createView reads context, so it must be set first; rootView is needed only later, by
        // show.
        mPop = new PopupWindow(createView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.setOutsideTouchable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPop.setFocusable(true);
    }

    private View createView(){
        View view = LayoutInflater.from(context).inflate(R.layout.pop_online_pay_date, null);
        v_empty = view.findViewById(R.id.v_empty);
        cwv_month = (CustomWheelView) view.findViewById(R.id.cwv_month);
        cwv_year = (CustomWheelView) view.findViewById(R.id.cwv_year);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        v_empty.setOnClickListener(this);
        cwv_month.setItemHeight(DensityUtil.dip2px(context, 70.0F));
        cwv_year.setItemHeight(DensityUtil.dip2px(context, 70.0F));
        // Both wheels get their items first and then identical size, colour, background and line
        // styling.
        cwv_month.setItems(getMonthes());
        cwv_year.setItems(getYears());
        cwv_month.setTextSize(17);
        cwv_year.setTextSize(17);
        cwv_month.setTextColor(Color.parseColor("#999999"), Color.parseColor("#e3282f"));
        cwv_year.setTextColor(Color.parseColor("#999999"), Color.parseColor("#e3282f"));
        cwv_month.setTextBgRes(android.R.color.transparent, R.drawable.drawable_valid_period);
        cwv_year.setTextBgRes(android.R.color.transparent, R.drawable.drawable_valid_period);
        cwv_month.setLineColor(Color.WHITE);
        cwv_year.setLineColor(Color.WHITE);
        return view;
    }

    /* 获得月份  */
    private ArrayList<String> getMonthes(){
        // Month labels have no leading zero, which is what show relies on when it selects
        // String.valueOf(month).
        ArrayList<String> data = new ArrayList<String>();
        for(int i=1; i<=12; i++){
            data.add(String.valueOf(i));
        }
        return data;
    }

    /* 返回年份 */
    private ArrayList<String> getYears(){
        ArrayList<String> data = new ArrayList<String>();
        // The inclusive bounds give 51 years. The range is fixed and not tied to the current year,
        // so a year outside it has no matching entry when show selects it.
        for(int i=2000; i<=2050; i++){
            data.add(String.valueOf(i));
        }
        return data;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void show(){
        if(!mPop.isShowing()){
            // A new Calendar in the default time zone is read on each opening, so the preselection
            // follows the clock at that moment.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1: in March it returns 2, which gives "3"
            // and matches the label built by getMonthes.
            int month = c.get(Calendar.MONTH) + 1;
            cwv_month.setSelectedItem(String.valueOf(month));
            cwv_year.setSelectedItem(String.valueOf(year));
            mPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss(){
        mPop.dismiss();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.v_empty){
            mPop.dismiss();
        }else if(view.getId() == R.id.btn_confirm){
            // Closes first, then reports the month before the year.
            mPop.dismiss();
            if(onSelectListener != null){
                onSelectListener.onSelect(cwv_month.getSelectedItem(), cwv_year.getSelectedItem());
            }
        }
    }

    public interface OnSelectListener{
        /**
         * Both parameters are String, so swapping month and year at a call site still compiles;
         * keep the order month, year.
         */
        public void onSelect(String month, String year);
    }
}
