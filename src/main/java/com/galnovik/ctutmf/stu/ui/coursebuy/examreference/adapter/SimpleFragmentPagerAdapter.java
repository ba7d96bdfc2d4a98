/*
 * Supplies a three-page tab pager for a book detail screen: an introduction page, a trial-reading
 * page and a comment page, each paired with the tab title at the same index. All three fragments
 * are built once in the constructor, and getItem hands back those same instances.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galnovik.ctutmf.stu.bean.TeachCenterDetailsBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.fragment.FragmentComment;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.fragment.FragmentIntroduce;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.fragment.FragmentTryToRead;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 3;
    private String tabTitles[] = new String[]{"简介", "试读", "评价"};
    private Context context;
    private TeachCenterDetailsBean.DataBean bean;
    private Fragment[] fragments;

    /**
     * Both detail objects must be non-null, because getIs_html is read from teachCenterDetailsBean
     * and bean is packed into the argument bundles.
     */
    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, TeachCenterDetailsBean.DataBean bean, TeachCenterDetailsBean teachCenterDetailsBean) {
        super(fm);
        this.context = context;
        this.bean = bean;
        fragments = new Fragment[3];
        fragments[0] = new FragmentIntroduce(teachCenterDetailsBean.getIs_html());
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        // Only the introduction page also gets the HTML flag in its arguments; the trial-reading
        // page receives it only through its constructor.
        bundle.putInt("ishtml", teachCenterDetailsBean.getIs_html());
        fragments[0].setArguments(bundle);
        fragments[1] = new FragmentTryToRead(teachCenterDetailsBean.getIs_html());
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("bean", bean);
        fragments[1].setArguments(bundle1);
        // The comment page gets no arguments and reads the book id from the host activity's intent
        // instead.
        fragments[2] = new FragmentComment();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getCount limits position to 0..2, which matches the three entries in tabTitles and
        // fragments.
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
}
