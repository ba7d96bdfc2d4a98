package com.galnovik.ctutmf.stu.view.wheelPicker.picker;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.galnovik.ctutmf.stu.view.wheelPicker.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 单列选项选择器
 */
public class OptionPicker extends WheelPicker {
    protected ArrayList<String> options = new ArrayList<>();
    private int selectedIndex = 0;
    private String selectedOption = "";
    private WheelView wheelView;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options.addAll(Arrays.asList(options));
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < options.size()) {
            selectedIndex = index;
            if (wheelView != null) {
                wheelView.setSelectedIndex(index);
            }
        }
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        wheelView = new WheelView(activity);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setLineVisible(lineVisible);
        wheelView.setLineColor(lineColor);
        wheelView.setOffset(offset);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedIndex = index;
                selectedOption = item;
            }
        });
        wheelView.setSelectedIndex(selectedIndex);
        wheelView.setItems(options);
        return wheelView;
    }

    @Override
    public void onSubmit() {
        if (onOptionPickListener != null) {
            onOptionPickListener.onOptionPicked(selectedIndex, selectedOption);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int position, String option);
    }
}
