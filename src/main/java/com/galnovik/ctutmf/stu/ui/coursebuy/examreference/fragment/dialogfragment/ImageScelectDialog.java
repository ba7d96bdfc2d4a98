/*
 * Shows images full screen from a list of image addresses. A ViewPager built in code holds one
 * page per address and loads each page's image with Glide. Tapping any image closes the dialog.
 * getimage supplies the list, and getCount and instantiateItem read it. onStart turns the dialog
 * window black and makes it fill the screen.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference.fragment.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galnovik.ctutmf.stu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论图片全屏查看：左右滑动切换，点击图片关闭
 */
public class ImageScelectDialog extends DialogFragment {
    /**
     * Starts empty, so getCount returns 0 and the pager shows no pages if getimage was never
     * called.
     */
    private List<String> images = new ArrayList<>();

    /** 设置要显示的图片地址 */
    public void getimage(List<String> images) {
        // Copies the given list, so later changes to the caller's list do not reach the pager. A
        // null argument throws here.
        this.images = new ArrayList<>(images);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar, keeping the default theme (0).
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built in code with no layout resource and returned as the whole dialog content.
        ViewPager pager = new ViewPager(getActivity());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(container.getContext());
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any tap on an image closes the whole viewer.
                        dismiss();
                    }
                });
                // ic_default shows while the image loads and also when the load fails. Glide is
                // bound to this fragment, so requests follow its lifecycle.
                Glide.with(ImageScelectDialog.this).load(images.get(position))
                        .placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(img);
                container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view that instantiateItem added, so the container holds only
                // the pages the pager keeps.
                container.removeView((View) object);
            }
        });
        return pager;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            // Set in onStart because the dialog's window exists by then. It makes the window fill
            // the screen behind the black pages.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
