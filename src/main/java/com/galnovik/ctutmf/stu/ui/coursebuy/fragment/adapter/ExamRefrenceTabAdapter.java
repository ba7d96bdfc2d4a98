/*
 * Pager adapter that gives one FragmentExamRefrenceItem tab per book type, with page titles taken
 * from the same list. All fragments are created up front in the constructor, and each receives its
 * type's book_type_id under the "id" argument key.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.bean.BookTypeBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.fragment.FragmentExamRefrenceItem;

import java.util.ArrayList;

public class ExamRefrenceTabAdapter extends FragmentPagerAdapter{
    private ArrayList<BookTypeBean.DataBean> mTypes;
    private ArrayList<FragmentExamRefrenceItem> fragments;
    public ExamRefrenceTabAdapter(FragmentManager fm , ArrayList<BookTypeBean.DataBean> dataBeanList) {
        super(fm);
        mTypes = dataBeanList;
        // Fragments are built once, in list order, so fragment i always belongs to mTypes.get(i);
        // a null or empty list leaves no fragments.
        fragments = new ArrayList<>();
        if(VerificationUtil.noEmpty(mTypes)){
            for (int i = 0 ; i <mTypes.size();i++){
                FragmentExamRefrenceItem item = new FragmentExamRefrenceItem();

                Bundle bundle = new Bundle();
                bundle.putString("id",mTypes.get(i).getBook_type_id());
                item.setArguments(bundle);

                fragments.add(item);
            }
        }

    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when no types were given, and getCount is 0 in that case.
        return VerificationUtil.noEmpty(fragments) ? fragments.get(position):null;
    }

    @Override
    public int getCount() {
        return VerificationUtil.noEmpty(mTypes) ? mTypes.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return VerificationUtil.noEmpty(mTypes) ? mTypes.get(position).getTitle() : "";
    }

    /**
     * Same lookup as getItem, but typed for callers that need the concrete fragment class.
     */
    public FragmentExamRefrenceItem getFragments(int position){
       return VerificationUtil.noEmpty(fragments) ? fragments.get(position):null;
    }


}
