/*
 * Plain screen showing the activate_sec layout; it loads no data, and its only action is closing
 * itself when the back image is tapped.
 */
package com.galnovik.ctutmf.stu.ui.home;

import android.view.View;
import android.widget.ImageView;

import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.ctutmf.stu.R;

public class ActivateSecActivity extends SecondActivitySupport {
    private ImageView tv_back;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_activate_sec;
    }

    @Override
    protected void initView() {
        tv_back = findViewById(R.id.tv_back);
    }

    @Override
    protected void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to whichever activity is below on the back stack.
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
