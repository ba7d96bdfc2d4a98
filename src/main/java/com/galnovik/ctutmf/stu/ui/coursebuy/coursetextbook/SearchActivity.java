/*
 * Shows the search_exam layout under the app navigation toolbar, with no views bound, no listeners
 * and no data loaded.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;

public class SearchActivity extends AppNavigationActivity{
    @Override
    protected int getLayoutResId() {
        return R.layout.search_exam;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
