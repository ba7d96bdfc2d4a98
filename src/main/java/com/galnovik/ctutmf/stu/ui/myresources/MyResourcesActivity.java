/*
 * Hosts two tabs, a collection list and a download list, which are swapped into one frame
 * container. It also runs an edit mode that shows checkboxes and a bulk delete bar. Setup runs
 * through the base class hooks: views are looked up, clicks are routed to this activity, then
 * initData installs the toolbar, places the collection fragment and highlights its tab. The index
 * field records the active tab, while is_edit and isCheckAll hold the mode and the select-all
 * state. deletestr and ckeckall forward to whichever fragment index names, and every tab switch
 * also leaves edit mode.
 */
package com.galnovik.ctutmf.stu.ui.myresources;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.myresources.fragment.MyCollectionFragment;
import com.galnovik.ctutmf.stu.ui.myresources.fragment.MyDownloadFragment;

public class MyResourcesActivity extends ActivitySupport {
    private RelativeLayout re_top;
    private TextView tv_mycollect;
    private TextView tv_mydown;
    private Toolbar toolbar;
    private boolean is_edit = false;
    private TextView tv_edit;
    private ImageView tv_back;
    private CheckBox check_all;
    private LinearLayout delete_all;
    private LinearLayout check_delete;
    /**
     * Select-all state; flipped by the check_all click and reset to false whenever setIs_edit
     * runs.
     */
    private boolean isCheckAll = false;

    /**
     * Tab identifiers compared against index in switchSelected, deletestr and ckeckall.
     */
    public static final int COLLECTION = 1;
    public static final int DOWN = 2;

    /**
     * Active tab; starts at COLLECTION to match the fragment placed by setDefaultFragment.
     */
    private int index = COLLECTION;

    /**
     * Each fragment is created on first use and then reused; setIs_edit creates both so the calls
     * that follow it find them set.
     */
    private MyCollectionFragment mycollectFragment;
    private MyDownloadFragment mydownFragment;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myresourse;
    }


    @Override
    protected void initView() {
        toolbar = findView(R.id.toolbar);
        re_top = findView(R.id.re_top);
        tv_mycollect = (TextView) findViewById(R.id.tv_mycollect);
        tv_mydown = (TextView) findViewById(R.id.tv_mydown);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_back = (ImageView) findViewById(R.id.tv_back);
        delete_all = (LinearLayout) findViewById(R.id.delete_all);
        check_all = (CheckBox) findViewById(R.id.check_all);
        check_delete = (LinearLayout) findViewById(R.id.check_delete);
        // The bulk delete bar stays hidden until edit mode is turned on.
        delete_all.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        tv_edit.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_mycollect.setOnClickListener(this);
        tv_mydown.setOnClickListener(this);
        check_delete.setOnClickListener(this);
        // All these clicks go to onClick below, which dispatches on the view id.
        check_all.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setSupportActionBar(toolbar);
        initToolbar();

        // The fragment is placed first, then the tab highlight is set to match; 1 is the
        // COLLECTION value.
        setDefaultFragment();
        switchSelected(1);
    }

    private void initToolbar() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar
                .getLayoutParams();
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) re_top
                .getLayoutParams();
        // On API 19 and above the toolbar grows by the status bar height and re_top gets that
        // height as its top margin. For example, heights of 56 and 24 give a toolbar of 80 with a
        // top margin of 24.
        if (Build.VERSION.SDK_INT >= 19) {
            // 沉浸式状态栏
            int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            params.height += statusBarHeight;
            toolbar.setLayoutParams(params);
            layoutParams.topMargin = statusBarHeight;
            re_top.setLayoutParams(layoutParams);
        }
    }

    /**
     * Records the tab and moves the highlight: the chosen tab gets red text on a selected
     * drawable, the other white text on transparent. Values other than COLLECTION or DOWN change
     * nothing.
     */
    private void switchSelected(int index) {
        if (index == COLLECTION) {
            this.index = COLLECTION;
            tv_mycollect.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.books_selected_shap));
            tv_mycollect.setTextColor(getResources().getColor(R.color.red));

            tv_mydown.setTextColor(getResources().getColor(R.color.white));
            tv_mydown.setBackgroundResource(android.R.color.transparent);
        } else if (index == DOWN) {
            this.index = DOWN;
            tv_mycollect.setBackgroundResource(android.R.color.transparent);
            tv_mycollect.setTextColor(getResources().getColor(R.color.white));

            tv_mydown.setTextColor(getResources().getColor(R.color.red));
            tv_mydown
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.books_selected_right_shap));
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A transaction is begun on every click, but only the two tab cases add a replace; for the
        // other cases the final commit carries no operations.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.check_all:
                // Toggles select-all, then applies it to the active tab's fragment.
                isCheckAll = isCheckAll ? false : true;
                ckeckall();
                break;
            case R.id.check_delete:
                deletestr();
                break;
            case R.id.tv_edit:
                setIs_edit(is_edit ? false : true);
                break;
            case R.id.tv_mycollect://我的收藏；
                if (mycollectFragment==null)mycollectFragment=new MyCollectionFragment();
                transaction.replace(R.id.frame_myresource, mycollectFragment);
                switchSelected(COLLECTION);
                // Runs after switchSelected, so the select-all reset inside setIs_edit reaches the
                // newly active fragment. Checkboxes are hidden in both fragments.
                setIs_edit(false);
                break;
            case R.id.tv_mydown://我得下载；
                if (mydownFragment==null)mydownFragment=new MyDownloadFragment();
                transaction.replace(R.id.frame_myresource, mydownFragment);
                switchSelected(DOWN);
                setIs_edit(false);
                break;
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved, though that change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mycollectFragment = new MyCollectionFragment();
        transaction.replace(R.id.frame_myresource,mycollectFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Applies the mode to both fragments, not just the visible one. It always clears select-all
     * first, so a mode change starts with nothing checked.
     */
    public void setIs_edit(boolean is_edit) {
        this.is_edit = is_edit;
        if (mycollectFragment==null)mycollectFragment=new MyCollectionFragment();
        if (mydownFragment==null)mydownFragment=new MyDownloadFragment();
        isCheckAll = false;
        check_all.setChecked(false);
        ckeckall();
        if (is_edit) {
            // The edit button label switches between the cancel and edit texts.
            tv_edit.setText("取消");
            delete_all.setVisibility(View.VISIBLE);
            mydownFragment.isShowCheckBox(true);
            mycollectFragment.isShow(true);
        } else {
            tv_edit.setText("编辑");
            delete_all.setVisibility(View.GONE);
            mydownFragment.isShowCheckBox(false);
            mycollectFragment.isShow(false);

        }

    }

    /**
     * Deletes checked items in the active tab: COLLECTION goes to the collection fragment, any
     * other index to the download fragment.
     */
    public void deletestr() {
        if (COLLECTION == index) {
            mycollectFragment.isDelete();
        } else {
            mydownFragment.delete();
        }
    }

    /**
     * Pushes the current isCheckAll to the active tab's fragment, using the same branch rule as
     * deletestr.
     */
    public void ckeckall() {
        if (COLLECTION == index) {
            mycollectFragment.checkall(isCheckAll);
        } else {
            mydownFragment.checkAll(isCheckAll);
        }
    }
}
