/*
 * Binds one return-record entry to a list row. The constructor builds the row from the
 * return_record layout and looks up its views once. After that, setData fills those views from a
 * GetReturnRecordBean.DataBean each time the row is shown or reused.
 */
package com.galnovik.ctutmf.stu.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.adapter.AdapterReturnRecord;
import com.galnovik.ctutmf.stu.bean.GetReturnRecordBean;
import com.galnovik.ctutmf.stu.ui.administrators.RefundDetailActivity;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderReturnRecordItem extends BaseViewHolder<GetReturnRecordBean.DataBean> {
    private AdapterReturnRecord adapter;
    private TextView order_id;
    private TextView add_time;
    private TextView book_name;
    private TextView ISBN;
    private TextView book_num;
    private TextView final_price;
    private ImageView img_back;
    private ImageView img_clear;
    private TextView order_status;
    /**
     * Calls super first so the row view exists before initview looks up its children. The adapter
     * is kept in a field.
     */
    public ViewHolderReturnRecordItem(AdapterReturnRecord adapter, ViewGroup parent) {
        super(parent, R.layout.return_record);
        this.adapter = adapter;
        initview();
    }

    /**
     * Caches each view reference here so setData does not have to search the layout again on every
     * bind.
     */
    private void initview() {
        order_id = $(R.id.order_id);
        add_time = $(R.id.add_time);
        book_name = $(R.id.book_name);
        ISBN = $(R.id.ISBN);
        book_num = $(R.id.book_num);
        final_price = $(R.id.final_price);
        img_back = $(R.id.img_back);
        order_status = $(R.id.order_status);
    }


    @Override
    public void setData(GetReturnRecordBean.DataBean data) {
        super.setData(data);

        order_id.setText("退货单号："+data.getNew_order());
        add_time.setText(RefundDetailActivity.times(data.getAdd_time()));
        book_name.setText(data.getBook_name());
        // The count gets an x prefix, so a count of 3 shows as x3. getBook_cnt, getFinal_price and
        // getCover are each dereferenced with toString, so a null value in any of them throws.
        book_num.setText("x"+data.getBook_cnt().toString());
        ISBN.setText(data.getISBN());
        final_price.setText("退款金额：¥"+data.getFinal_price().toString());
        // Glide shows ic_default while the cover loads and the mipmap ic_default if loading fails,
        // and center-crops the result into img_back.
        Glide.with(getContext()).load(data.getCover().toString()).centerCrop().placeholder(R.drawable.ic_default)
                .error(R.mipmap.ic_default).into(img_back);
        VerificationUtil.setViewValue(order_status,data.getOrder_status());
    }
}
