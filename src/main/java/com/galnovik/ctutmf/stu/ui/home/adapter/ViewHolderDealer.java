/*
 * Holds a swipe row's front content view and its right-side button view in two public fields.
 */
package com.galnovik.ctutmf.stu.ui.home.adapter;

import android.view.View;

/**
 * 左滑行的视图：前景内容与右侧按钮
 */
public class ViewHolderDealer {
    public View id_front;
    public View item_right;
}
