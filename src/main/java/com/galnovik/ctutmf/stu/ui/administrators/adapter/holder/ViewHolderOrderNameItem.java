/*
 * Binds one student entry to a row that shows only the student's real name, using the order-name
 * item layout.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterOrderName;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderOrderNameItem extends BaseViewHolder<ClassReservationBean.DataBean.StudentCntBean> {

    private TextView tv_name;
    private AdapterOrderName adapter;

    public ViewHolderOrderNameItem(AdapterOrderName adapter, ViewGroup parent) {
        super(parent, R.layout.ad_order_name_item);
        this.adapter = adapter;

        tv_name = $(R.id.tv_name);
    }

    @Override
    public void setData(ClassReservationBean.DataBean.StudentCntBean bean) {
        super.setData(bean);
        // A null name leaves the view empty, since TextView treats null text as empty.
        tv_name.setText(bean.getRealname());


    }
}
