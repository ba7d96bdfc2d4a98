/*
 * Binds one row of the payment order's textbook list for each MaterialPrePayBean.DataBean. The row
 * layout is inflated only when there is no view to recycle. Its text views then get a 1-based
 * index, the final price after a ¥ sign, the book name, the copy count after an x, and the course
 * name.
 */
package com.galnovik.ctutmf.stu.ui.prepay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.MaterialPrePayBean;

/**
 * 支付订单中,教材信息适配器
 */
public class AdapterBookInfo extends BtAdapter<MaterialPrePayBean.DataBean> {

    public AdapterBookInfo(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // With a null parent, the root's XML layout params are not applied to the inflated
            // row.
            convertView = mInflater.inflate(R.layout.ad_material_book, null);
        }

        TextView tv_index = ViewHolder.get(convertView, R.id.tv_index);
        TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);
        TextView tv_book_name = ViewHolder.get(convertView, R.id.tv_book_name);
        TextView tv_num = ViewHolder.get(convertView, R.id.tv_num);
        TextView tv_press = ViewHolder.get(convertView, R.id.tv_press);

        // Positions start at 0, so position 0 shows as 1.
        tv_index.setText(String.valueOf(position + 1));
        tv_price.setText("¥" + VerificationUtil.verifyDefault(getItem(position).getFinal_price(), ""));
        VerificationUtil.setViewValue(tv_book_name, getItem(position).getBook_name());
        tv_num.setText("x" + VerificationUtil.verifyDefault(getItem(position).getBook_cnt(), ""));
        VerificationUtil.setViewValue(tv_press, getItem(position).getCourse_name());

        return convertView;
    }
}
