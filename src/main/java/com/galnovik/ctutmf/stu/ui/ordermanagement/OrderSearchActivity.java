/*
 * Shows one order-search fragment inside a toolbar screen and passes each keyboard search to it.
 * initData first sizes the toolbar, then calls bindFragment. bindFragment picks the fragment from
 * the "activity_num" intent extra and hands it the whole intent extras as arguments. The fragment
 * is kept in currFragment, which the search action listener reads. On close, result code 261 is
 * reported when isModify is true. initView must run before initListener because the listeners are
 * attached to the views it looks up.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement;

import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.ordermanagement.adapter.AdapterAllOrderByExpand;
import com.galnovik.ctutmf.stu.ui.ordermanagement.fragment.FragmentAllOrder;
import com.galnovik.ctutmf.stu.ui.ordermanagement.fragment.FragmentClassAllOrder;
import com.galnovik.ctutmf.stu.ui.ordermanagement.fragment.FragmentClassReturnRecord;
import com.galnovik.ctutmf.stu.ui.ordermanagement.fragment.FragmentOrderSearch;
import com.galnovik.ctutmf.stu.ui.ordermanagement.fragment.FragmentReturnRecord;

public class OrderSearchActivity extends SecondActivitySupport
        implements SwipeRefreshLayout.OnRefreshListener, AdapterAllOrderByExpand.OnButtonClick {
    /**
     * Stays null when activity_num is not 1 to 4; in that case search actions are ignored.
     */
    private FragmentOrderSearch currFragment;
    private int                 currPage = 1;

    private LinearLayout ll_toolbar;
    private TextView     tv_cancel;
    private EditText     ed_search;

    /**
     * When true, finish sets result code 261 for the caller before closing.
     */
    private boolean      isModify = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_order_search;
    }

    @Override
    protected void initView() {
        ll_toolbar = (LinearLayout) findView(R.id.ll_toolbar);

        tv_cancel = (TextView) findView(R.id.tv_cancel);
        ed_search = (EditText) findView(R.id.ed_search);
    }

    @Override
    protected void initListener() {
        tv_cancel.setOnClickListener(this);
        ed_search.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the search IME action starts a query, with the current text of
                        // ed_search.
                        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                            if (currFragment != null) {
                                currFragment.search(getTextView(ed_search));
                            }
                        }
                        // Returning false leaves the action unconsumed, so the platform's default
                        // handling still runs.
                        return false;
                    }
                });
    }

    @Override
    protected void initData() {
        initToolbar();
        // A missing extra defaults to 1, which selects FragmentAllOrder.
        currFragment = bindFragment(getIntent().getIntExtra("activity_num", 1));
    }

    private void initToolbar() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_toolbar.getLayoutParams();
        // From KitKat on, the toolbar grows by the status bar height and is padded by the same
        // amount. For example, a 48px toolbar under a 24px status bar becomes 72px with 24px top
        // padding, so its content starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            params.height += statusBarHeight;
            ll_toolbar.setLayoutParams(params);
            ll_toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * Maps type 1 to 4 onto the four fragment classes; any other value returns null and commits no
     * transaction.
     */
    private FragmentOrderSearch bindFragment(int type) {
        FragmentOrderSearch fragment = null;
        switch (type) {
            case 1:
                fragment = new FragmentAllOrder();
                break;
            case 2:
                fragment = new FragmentReturnRecord();
                break;
            case 3:
                fragment = new FragmentClassAllOrder();
                break;
            case 4:
                fragment = new FragmentClassReturnRecord();
                break;
        }
        if (fragment != null) {
            // The fragment receives every extra of the launching intent, activity_num included.
            fragment.setArguments(getIntent().getExtras());
            // replace swaps out whatever is in fl_content. commitAllowingStateLoss lets the commit
            // go ahead even after the activity state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, fragment)
                    .commitAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void finish() {
        // The flag must be checked before super.finish so the result is attached while the
        // activity closes.
        if (isModify) {
            setResult(261);
        }
        super.finish();
    }

    /**
     * Satisfies SwipeRefreshLayout.OnRefreshListener with no action.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the cancel text closes the screen through finish, so
        // the result code rule applies.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Satisfies AdapterAllOrderByExpand.OnButtonClick with no action.
     */
    @Override
    public void onClick(int groupPos, int type) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
