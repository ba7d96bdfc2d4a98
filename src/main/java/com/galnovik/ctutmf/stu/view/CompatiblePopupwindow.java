/*
 * PopupWindow that, when built with MATCH_PARENT height, shrinks itself on API 24+ to the space
 * between the anchor's bottom and the screen bottom before showing as a drop-down.
 */
package com.galnovik.ctutmf.stu.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * showAsDropDown 兼容 Android 7.0 及以上：MATCH_PARENT 高度的弹窗只占锚点下方的区域
 */
public class CompatiblePopupwindow extends PopupWindow {
    private boolean fillBelow;

    public CompatiblePopupwindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        fillBelow = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (fillBelow && Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // E.g. a 1920px screen with the anchor ending at 300px gives height 1620.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
