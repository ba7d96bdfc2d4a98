/*
 * Scales each page from 1 when centred down to 0.85 once it is one page or more away; position 0.5
 * gives 0.925.
 */
package com.galnovik.ctutmf.stu.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 两侧页面缩小的 ViewPager 切换效果
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float p = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * p;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
