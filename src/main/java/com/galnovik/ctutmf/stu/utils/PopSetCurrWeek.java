/*
 * Bottom popup for picking the current week. It is a full-screen PopupWindow holding a wheel of
 * the given week strings, a confirm button and an empty area. show anchors it to the bottom of the
 * root view and resets the wheel. Tapping the empty area only closes it, while confirm closes it
 * and then reports the wheel's selected index and text to the registered OnSelectListener. The
 * weeks list reaches the wheel only once, during construction.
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
import com.galnovik.ctutmf.stu.view.CustomMWheelView;

import java.util.ArrayList;

/**
 * 当前周选择
 */
public class PopSetCurrWeek implements View.OnClickListener {
    private Context context;
    private PopupWindow mPop;
    private View rootView;
    private View v_empty;
    private CustomMWheelView cwv_week;
    private Button btn_confirm;
    private ArrayList<String> weeks;

    private OnSelectListener onSelectListener;



    public PopSetCurrWeek(Context context, View rootView, ArrayList<String> weeks){
        this.context = context;
        this.rootView = rootView;
        this.weeks = weeks;
        // createView reads context and weeks, so both fields must be assigned before this line
        // runs.
        mPop = new PopupWindow(createView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background plus outside-touchable and focusable lets a touch outside the
        // content or the Back key dismiss the window.
        mPop.setOutsideTouchable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPop.setFocusable(true);
    }

    private View createView(){
        View view = LayoutInflater.from(context).inflate(R.layout.pop_set_curr_week, null);
        v_empty = view.findViewById(R.id.v_empty);
        cwv_week = (CustomMWheelView) view.findViewById(R.id.cwv_week);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        v_empty.setOnClickListener(this);
        // 70 dp is converted to pixels so rows keep the same physical height across screen
        // densities.
        cwv_week.setItemHeight(DensityUtil.dip2px(context, 70.0F));
        cwv_week.setTextSize(17);
        cwv_week.setTextColor(Color.parseColor("#999999"), Color.parseColor("#e3282f"));
        cwv_week.setTextBgRes(android.R.color.transparent, R.drawable.drawable_valid_period);
        cwv_week.setLineColor(Color.WHITE);
        cwv_week.setItems(weeks);
        return view;
    }

    /* 获得周  */
    private ArrayList<String> getWeeks(){
        return weeks;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void show(){
        // The guard keeps an already visible window from being shown a second time.
        if(!mPop.isShowing()){
            // Passes the text "0", not an index, on every opening, so the selection is set anew
            // each time instead of carried over from the last pick.
            cwv_week.setSelectedItem(String.valueOf(0));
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
            // The popup is dismissed before the listener runs, so the listener sees a closed
            // window and may call show again.
            mPop.dismiss();
            if(onSelectListener != null){
                // week is the wheel's selected index, a position in the weeks list, not a number
                // parsed from the item text.
                onSelectListener.onSelect(cwv_week.getSelectedIndex(), cwv_week.getSelectedItem());
            }
        }
    }

    /**
     * Called only from the confirm button; closing through the empty area reports nothing.
     */
    public interface OnSelectListener{
        public void onSelect(int week, String selectedItem);
    }
}
