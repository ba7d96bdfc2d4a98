/*
 * Filter bar of equal-width tabs, each paired by index with a filter view that opens in a popup
 * below the bar. A tab tap only records the tab and notifies the listener, which decides whether
 * to call showpop or onPressBack. showpop moves the selected view into a single reused popup above
 * a dim shade. onPressBack dismisses the popup and resets the tab colours, and views implementing
 * ViewBaseAction get matching show and hide calls. setValue must run before showpop.
 */
package com.galnovik.ctutmf.stu.ui.teachcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.view.CompatiblePopupwindow;

import java.util.ArrayList;

/**
 * 教材中心的筛选栏：每个标签对应一个筛选 View，在标签栏下方弹出。
 * 点击标签只通知 OnButtonClickListener，由调用方决定 showpop 或 onPressBack。
 */
public class ExpandTabView extends LinearLayout {
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFFE3282F;

    /**
     * Rebuilt by setValue. Tab i pairs with views index i.
     */
    private ArrayList<TextView> tabs = new ArrayList<>();
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Index of the tab whose view showpop displays. It changes only while no popup is open, so
     * onPressBack always hides the view that is actually open.
     */
    private int selectPosition = 0;
    /**
     * Created on the first showpop and reused after that, together with popContent.
     */
    private CompatiblePopupwindow popupWindow;
    private LinearLayout popContent;
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onClick();
    }

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    /**
     * @param textArray 标签文字
     * @param viewArray 与标签一一对应的筛选 View
     */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        removeAllViews();
        tabs.clear();
        // Stored by reference. showpop's bounds check skips any tab without a matching view; for
        // example, with three texts and two views, tab 2 opens nothing.
        views = viewArray;
        for (int i = 0; i < textArray.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(textArray.get(i));
            tab.setTextColor(COLOR_NORMAL);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the popup is open, a tap keeps the old selection, so a listener that
                    // calls onPressBack closes the view that is really showing.
                    if (!isShowing()) {
                        selectPosition = position;
                    }
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onClick();
                    }
                }
            });
            // Zero width with weight 1 splits the bar equally; for example, four tabs each get a
            // quarter.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
    }

    public void setTitle(String title, int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < tabs.size()) {
            tabs.get(position).setText(title);
        }
    }

    /**
     * 在标签栏下方弹出当前标签的筛选 View
     */
    public void showpop() {
        // Also covers an empty views list, in which case no popup is ever created.
        if (selectPosition >= views.size()) {
            return;
        }
        if (popupWindow == null) {
            popContent = new LinearLayout(getContext());
            popContent.setOrientation(VERTICAL);
            popupWindow = new CompatiblePopupwindow(popContent, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, false);
        }
        popContent.removeAllViews();
        View view = views.get(selectPosition);
        // A view can have only one parent, so it is detached from any parent it still has before
        // being added to the popup.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // For example, a 1920-pixel-high screen gives the filter view 960 pixels, and the weighted
        // shade below takes the remaining space.
        int height = getResources().getDisplayMetrics().heightPixels / 2;
        popContent.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        View shade = new View(getContext());
        shade.setBackgroundColor(0x88000000);
        // Tapping the shade closes the popup the same way as onPressBack.
        shade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressBack();
            }
        });
        popContent.addView(shade, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (view instanceof ViewBaseAction) {
            ((ViewBaseAction) view).show();
        }
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == selectPosition ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // Anchored to this bar, so the popup opens directly beneath the tabs.
        popupWindow.showAsDropDown(this);
    }

    /**
     * 关闭弹出的筛选 View
     *
     * @return 关闭前是否处于弹出状态
     */
    public boolean onPressBack() {
        // Returns false when nothing is open, so the caller can tell whether back was handled
        // here.
        if (!isShowing()) {
            return false;
        }
        popupWindow.dismiss();
        // Still the open view, because tab taps do not change selectPosition while the popup
        // shows.
        View view = views.get(selectPosition);
        if (view instanceof ViewBaseAction) {
            ((ViewBaseAction) view).hide();
        }
        for (TextView tab : tabs) {
            tab.setTextColor(COLOR_NORMAL);
        }
        return true;
    }

    private boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
