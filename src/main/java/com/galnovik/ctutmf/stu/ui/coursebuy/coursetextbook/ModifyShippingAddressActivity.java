/*
 * Shows the modify_shipping_address layout with a "保存" toolbar action. That action only closes the
 * screen, and no views or listeners are bound.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook;

import android.view.View;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;

public class ModifyShippingAddressActivity extends SecondAppNavigationActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.modify_shipping_address;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        setTitle("修改收货地址");
        setRightText("保存");
        setToolBarBack(R.color.toolbar_bg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
        }
    }

    /**
     * Closes the screen without reading or sending any field.
     */
    @Override
    public void actionToolRight() {
               finish();
    }
}
