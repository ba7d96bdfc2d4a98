/*
 * Shows the order_books list through AdapterOrderbook. Tapping the re_confirm area opens
 * ConfirmOrderActivity with no extras, so that screen starts with no "beans" or "activity_str"
 * values.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.adapter.AdapterOrderbook;

public class OrderBooksActivity extends AppNavigationActivity {


    private RelativeLayout re_confirm;
    private AdapterOrderbook adapterOrderbook;
    private ListView listView;
    @Override
    protected int getLayoutResId() {
        return R.layout.order_books;
    }

    @Override
    protected void initView() {

        listView=findView(R.id.listview);
        // The adapter is created and attached during initView, before initData sets the title and
        // toolbar.
        adapterOrderbook=new AdapterOrderbook(this);
        listView.setAdapter(adapterOrderbook);

        re_confirm=findView(R.id.re_confirm);
    }

    @Override
    protected void initListener() {
        re_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("订书单");

        setToolBarBack(R.color.toolbar_bg);
    } 

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.re_confirm:
                // Starts ConfirmOrderActivity through jump with no request code or bundle.
                jump(ConfirmOrderActivity.class);
                break;
        }
    }
}
