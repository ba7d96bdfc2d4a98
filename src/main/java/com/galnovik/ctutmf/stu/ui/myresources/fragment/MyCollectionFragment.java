/*
 * Hosts two tabs, paper and digital, swapping sub_frame_myresource between a
 * PaperResourcesFragment and a DigitalResourcesFrament and restyling the tab headers to match.
 * indexfragment records which tab is showing, so isDelete and checkall go only to the visible
 * child, while isShow pushes edit mode to both. The paper tab is installed by default in initData.
 * Transactions go through the activity's fragment manager, and onClick casts the context to
 * MyResourcesActivity, so this fragment must be hosted there.
 */
package com.galnovik.ctutmf.stu.ui.myresources.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.myresources.MyResourcesActivity;

/**
 * 我的对应activity的收藏页面
 */

public class MyCollectionFragment extends FragmentSupport {


    private RelativeLayout teaching;
    private RelativeLayout resource;
    private TextView teachingtext;
    private TextView resourcetext;
    private View teachinglineY;
    private View resourcelineG;
    private PaperResourcesFragment paperResourcesFragment;
    private DigitalResourcesFrament digitalResourcesFrament;

    /**
     * Tab codes compared against indexfragment; indexfragment starts at 1 to match the paper tab
     * installed by default.
     */
    public int PAPER = 1;
    public int Digital = 2;
    public int indexfragment = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mycollect, container, false);
    }

    @Override
    protected void initView() {
        teaching = (RelativeLayout) findView(R.id.teaching);
        resource = (RelativeLayout) findView(R.id.resource);
        teachingtext = (TextView) findView(R.id.teachingtext);
        resourcetext = (TextView) findView(R.id.resourcetext);

        teachinglineY = findView(R.id.teachinglineY);
        resourcelineG = findView(R.id.resourcelineG);
        paperResourcesFragment = new PaperResourcesFragment();
        digitalResourcesFrament = new DigitalResourcesFrament();

        /**
         * 下划线宽度与文字宽度一致
         */
        ViewTreeObserver vto2 = teachingtext.getViewTreeObserver();
        // The label width is known only after layout. The listener removes itself so it runs once,
        // and it gives the same params object to both underlines so each matches the paper label's
        // width.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                teachingtext.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams para1 = teachinglineY.getLayoutParams();
                para1.width = teachingtext.getWidth();
                teachinglineY.setLayoutParams(para1);
                resourcelineG.setLayoutParams(para1);

            }
        });
    }

    @Override
    protected void initListener() {
        teaching.setOnClickListener(this);
        resource.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setDefaultFragment();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Edit mode on the host activity is switched off on every tab click before the new child
        // is shown.
        MyResourcesActivity myResourcesActivity = (MyResourcesActivity) getContext();

        switch (v.getId()) {
            case R.id.teaching:
                myResourcesActivity.setIs_edit(false);
                switchSelected(PAPER);
                if (paperResourcesFragment == null) {
                    paperResourcesFragment = new PaperResourcesFragment();
                }
                indexfragment = 1;
                transaction.replace(R.id.sub_frame_myresource, paperResourcesFragment);
                break;
            case R.id.resource:
                myResourcesActivity.setIs_edit(false);
                switchSelected(Digital);
                if (digitalResourcesFrament == null) {
                    digitalResourcesFrament = new DigitalResourcesFrament();
                }
                indexfragment = 2;
                transaction.replace(R.id.sub_frame_myresource, digitalResourcesFrament);
                break;
            default:
                break;

        }
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, at the cost of the swap being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void switchSelected(int index) {
        if (index == PAPER) {
            teachingtext.setTextColor(getResources().getColor(R.color.red));
            resourcetext.setTextColor(getResources().getColor(R.color.gray));
            teachinglineY.setVisibility(View.VISIBLE);
            resourcelineG.setVisibility(View.GONE);
        } else if (index == Digital) {
            teachingtext.setTextColor(getResources().getColor(R.color.gray));
            resourcetext.setTextColor(getResources().getColor(R.color.red));
            teachinglineY.setVisibility(View.GONE);
            resourcelineG.setVisibility(View.VISIBLE);
        }
    }

    private void setDefaultFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replaces the paper instance made in initView, so isShow, isDelete and checkall
        // afterwards act on the fragment that is actually displayed.
        paperResourcesFragment = new PaperResourcesFragment();
        transaction.replace(R.id.sub_frame_myresource, paperResourcesFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Applied to both children whether or not they are showing. The digital child creates its
     * adapter if needed to keep the flag.
     */
    public void isShow(Boolean is_edit) {
        digitalResourcesFrament.isShowCheckBox(is_edit);
        paperResourcesFragment.isShowCheckBox(is_edit);
    }

    public void isDelete() {
        // Any indexfragment value other than PAPER routes to the digital child.
        if (indexfragment == PAPER) {
            paperResourcesFragment.deletestr(paperResourcesFragment.getDelStr());
        } else {
            digitalResourcesFrament.deletestr(digitalResourcesFrament.getDelStr());
        }
    }

    public void checkall(boolean isCheckAll) {
        if (indexfragment == PAPER) {
            paperResourcesFragment.checkall(isCheckAll);
        } else {
            digitalResourcesFrament.checkall(isCheckAll);
        }
    }
}
