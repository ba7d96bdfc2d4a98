/*
 * Shows a three-level linked picker made of three wheels side by side, each a third of the screen
 * wide. makeCenterView builds the wheels, and it must run before any bindXxxItems call, because
 * those calls use the wheel fields. The bind methods copy the given options into the lists this
 * class owns and hand them to the matching wheel. Each wheel's listener saves its selected text
 * and index and passes them on to OnSelectListener. onSubmit then reports the last saved values of
 * all three levels together.
 */
package com.galnovik.ctutmf.stu.view.wheelPicker.picker;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovik.ctutmf.stu.view.wheelPicker.framework.util.LogUtils;
import com.galnovik.ctutmf.stu.view.wheelPicker.widget.WheelView;

import java.util.ArrayList;

/**
 * 三级联动省市区（县）选择器
 */
public class ProvinceCityDistrictPicker extends WheelPicker {
    /**
     * 第一级选项集合
     */
    protected ArrayList<String> firstList = new ArrayList<String>();
    /**
     * 第二级选项集合
     */
    protected ArrayList<String> secondList = new ArrayList<String>();
    /**
     * 第三级选项集合
     */
    protected ArrayList<String> thirdList = new ArrayList<String>();
    /**
     * 第一级的滚轮视图
     */
    private WheelView firstView;
    /**
     * 第二级的滚轮视图
     */
    private WheelView secondView;
    /**
     * 第三级的滚轮视图
     */
    private WheelView thirdView;
    /**
     * 第一级当前选中的文本
     */
    protected String selectedFirstText = "";
    /**
     * 第二级当前选中的文本
     */
    protected String selectedSecondText = "";
    /**
     * 第三级当前选中的文本
     */
    protected String selectedThirdText = "";
    /**
     * 第一级当前选中的索引
     */
    protected int selectedFirstIndex = 0;
    /**
     * 第二级当前选中的索引
     */
    protected int selectedSecondIndex = 0;
    /**
     * 第三级当前选中的索引
     */
    protected int selectedThirdIndex = 0;
    /**
     * 选中项监听
     */
    protected OnSelectListener onSelectListener;


    /**
     * Instant create ProvinceCityDistrictPicker
     *
     * @param activity 宿主Activity
     */
    public ProvinceCityDistrictPicker(Activity activity) {
        super(activity);
        if (firstList == null) {
            firstList = new ArrayList<>();
        }
        if (secondList == null) {
            secondList = new ArrayList<>();
        }
        if (thirdList == null) {
            thirdList = new ArrayList<>();
        }
    }

    /**
     * 设置初始选中项
     *
     * @param first  默认第一项的值
     * @param second 默认第二项的值
     */
    public void setSelectedItem(String first, String second) {
        // Passes an empty third value, so the early return in the three-argument overload skips
        // the third search and leaves selectedThirdIndex as it was.
        setSelectedItem(first, second, "");
    }

    /**
     * 设置初始选中项
     *
     * @param first  默认第一项的值
     * @param second 默认第二项的值
     * @param third  默认第三项的值
     */
    public void setSelectedItem(String first, String second, String third) {
        // Matching uses contains, and the first hit wins. For example, with ["Hubei", "Hunan"] and
        // first "Hu", index 0 is chosen. If nothing matches, the old index stays.
        for (int i = 0; i < firstList.size(); i++) {
            String s = firstList.get(i);
            if (s.contains(first)) {
                selectedFirstIndex = i;
                LogUtils.debug("init select first text: " + s);
                break;
            }
        }
        // Searched in whatever secondList holds now, with no link to the first match, so the
        // second-level options for that first choice should be bound before this call.
        for (int i = 0; i < secondList.size(); i++) {
            String city = secondList.get(i);
            if (city.contains(second)) {
                selectedSecondIndex = i;
                LogUtils.debug("init select second text: " + city);
                break;
            }
        }
        // Returning here also skips the summary log below, so it appears only when a third value
        // was searched.
        if(TextUtils.isEmpty(third) || thirdList.size() == 0) return;
        for (int i = 0; i < thirdList.size(); i++) {
            String s = thirdList.get(i);
            if (s.contains(third)) {
                selectedThirdIndex = i;
                LogUtils.debug("init select third text: " + s);
                break;
            }
        }
        LogUtils.debug(String.format("init select index: %s-%s-%s",
                selectedFirstIndex, selectedSecondIndex, selectedThirdIndex));
    }

    /**
     * 设置选中项监听
     *
     * @param listener 监听
     */
    public void setOnSelectListener(OnSelectListener listener) {
        // May be null; each callback and onSubmit check for null before calling it.
        this.onSelectListener = listener;
    }

    /**
     * Copies the elements into the list this class owns instead of keeping the caller's list, so
     * later changes to the argument do not reach the wheel. A null argument keeps the current
     * items but still sets them on the wheel again.
     */
    public void bindFirstItems(ArrayList<String> firstList) {
        if(firstList != null) {
            this.firstList.clear();
            for (int i = 0; i < firstList.size(); i++) {
                this.firstList.add(firstList.get(i));
            }
        }
        firstView.setItems(this.firstList);
    }

    /**
     * Same copy-then-set steps as bindFirstItems, for the second wheel. It needs makeCenterView to
     * have run, or secondView is still null.
     */
    public void bindSecondItems(ArrayList<String> secondList) {
        if(secondList != null) {
            this.secondList.clear();
            for (int i = 0; i < secondList.size(); i++) {
                this.secondList.add(secondList.get(i));
            }
        }
        secondView.setItems(this.secondList);
    }

    /**
     * Same copy-then-set steps for the third wheel. It needs makeCenterView to have run, or
     * thirdView is still null.
     */
    public void bindThirdItems(ArrayList<String> thirdList) {
        if(thirdList != null) {
            this.thirdList.clear();
            for (int i = 0; i < thirdList.size(); i++) {
                this.thirdList.add(thirdList.get(i));
            }
        }
        thirdView.setItems(this.thirdList);
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        // The wheels are laid out in a horizontal row, so their order on screen matches the order
        // they are added below: first, second, third.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        firstView = new WheelView(activity);
        // The width is found by integer division. A 1080-pixel screen gives 360 per wheel, while
        // 1081 still gives 360 and leaves one pixel unused.
        LinearLayout.LayoutParams firstParams =
            new LinearLayout.LayoutParams(screenWidthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstView.setLayoutParams(firstParams);
        firstView.setTextSize(textSize);
        firstView.setTextColor(textColorNormal, textColorFocus);
        firstView.setLineVisible(lineVisible);
        firstView.setLineColor(lineColor);
        firstView.setOffset(offset);
        layout.addView(firstView);

        secondView = new WheelView(activity);
        LinearLayout.LayoutParams secondParams =
            new LinearLayout.LayoutParams(screenWidthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT
            );
        secondView.setLayoutParams(secondParams);
        secondView.setTextSize(textSize);
        secondView.setTextColor(textColorNormal, textColorFocus);
        secondView.setLineVisible(lineVisible);
        secondView.setLineColor(lineColor);
        secondView.setOffset(offset);
        layout.addView(secondView);

        thirdView = new WheelView(activity);
        LinearLayout.LayoutParams thirdParams =
            new LinearLayout.LayoutParams(screenWidthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT
            );
        thirdView.setLayoutParams(thirdParams);
        thirdView.setTextSize(textSize);
        thirdView.setTextColor(textColorNormal, textColorFocus);
        thirdView.setLineVisible(lineVisible);
        thirdView.setLineColor(lineColor);
        thirdView.setOffset(offset);
        layout.addView(thirdView);

        // isUserScroll is ignored, so a selection set by code is saved and reported the same way
        // as a user scroll.
        firstView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedFirstText = item;
                selectedFirstIndex = selectedIndex;
                if(onSelectListener != null) {
                    onSelectListener.onFirst(selectedIndex, selectedFirstText);
                }
            }
        });
        // Only saves the value and reports it. Nothing here re-binds the third wheel, so filling
        // the third level for a new second choice is left to the listener, for example by calling
        // bindThirdItems from onSecond.
        secondView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedSecondText = item;
                selectedSecondIndex = selectedIndex;
                if(onSelectListener != null) {
                    onSelectListener.onSecond(selectedSecondIndex, selectedSecondText);
                }
            }
        });
        thirdView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedThirdText = item;
                selectedThirdIndex = selectedIndex;
                if(onSelectListener != null) {
                    onSelectListener.onThird(selectedThirdIndex, selectedThirdText);
                }
            }
        });
        return layout;
    }

    @Override
    public void onSubmit() {
        // Reports only the saved fields. Text fields start as "" and change only when a wheel
        // fires onSelected, so a level whose wheel never fired reports "". Its index may still
        // come from setSelectedItem.
        if (onSelectListener != null) {
            onSelectListener.onPicked(selectedFirstIndex, selectedSecondIndex, selectedThirdIndex,
                selectedFirstText, selectedSecondText, selectedThirdText);
        }
    }

    /**
     * 选中项监听
     */
    public interface OnSelectListener {

        /**
         * 第一项选中断回调
         *
         * @param index 第一项选中项的索引
         * @param item  第一项选中项的值
         */
        void onFirst(int index, String item);

        /**
         * 第二项选中断回调
         *
         * @param index 第二项选中项的索引
         * @param item  第二项选中项的值
         */
        void onSecond(int index, String item);

        /**
         * 第三项选中断回调
         *
         * @param index 第三项选中项的索引
         * @param item  第三项选中项的值
         */
        void onThird(int index, String item);

        /**
         * 第一、第二、第三项选中回调
         *
         * @param firstIndex   第一项选中项的索引
         * @param secondIndex  第二项选中项的索引
         * @param firstItem    第一项选中项的值
         * @param secondItem   第二项选中项的值
         * @param thirdIndex   第三项选项项的索引
         * @param thirdItem    第三项选中项的值
         */
        void onPicked(int firstIndex, int secondIndex, int thirdIndex, String firstItem, String secondItem, String thirdItem);
    }
}
