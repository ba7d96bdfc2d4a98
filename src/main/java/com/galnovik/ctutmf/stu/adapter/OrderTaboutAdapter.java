/*
 * A pager adapter that hands out prebuilt fragments and their tab titles by position.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galnovik.bttenlibrary.base.FragmentSupport;

import java.util.ArrayList;

/**
 * 订单标签页：每页一个 Fragment，标题与之一一对应
 */
public class OrderTaboutAdapter extends FragmentPagerAdapter {
    private ArrayList<FragmentSupport> fragments;
    private String[] titles;

    public OrderTaboutAdapter(FragmentManager fm, ArrayList<FragmentSupport> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager holds no fragment for that
        // position, so the instances in the list are reused.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have an entry for each fragment, or this index throws.
        return titles[position];
    }
}
