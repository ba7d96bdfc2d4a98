/*
 * Binds one return record row and connects its two buttons to the OnButtonClick callback passed in
 * by the adapter. setData fills the texts and image, shows the cancel button only for status 0,
 * picks the icon and prefix by return type and stores the layout position in each button's tag.
 * The click listeners read that tag back and report it with an action code: 1 for cancel, 0 for
 * detail.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ReturnRecordBean;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 退货记录ViewHolder
 */
public class ViewHolderReturnRecord extends BaseViewHolder<ReturnRecordBean.DataBean> {

    private TextView tv_order;//退货订单
    private ImageView img_book;//书籍图片
    private TextView tv_book_name;//书籍名字
    private TextView tv_num;//数量
    private TextView tv_price;//价格
    private TextView tv_status;//退货状态
    private TextView tv_cancel;//取消退货
    private TextView tv_detail;//退单详情
    /**
     * May be null; both click listeners check it before calling.
     */
    private AdapterReturnRecordByRecycler.OnButtonClick onButtonClick;


    public ViewHolderReturnRecord(ViewGroup parent, AdapterReturnRecordByRecycler.OnButtonClick onButtonClick) {
        super(parent, R.layout.adapter_return_record);
        tv_order = $(R.id.tv_order);
        img_book = $(R.id.img_book);
        tv_book_name = $(R.id.tv_book_name);
        tv_num = $(R.id.tv_num);
        tv_price = $(R.id.tv_price);
        tv_status = $(R.id.tv_status);
        tv_cancel = $(R.id.tv_cancel);
        tv_detail = $(R.id.tv_detail);
        this.onButtonClick = onButtonClick;
    }

    @Override
    public void setData(ReturnRecordBean.DataBean data) {
        super.setData(data);
        tv_order.setText("退货单号：" + VerificationUtil.verifyDefault(data.getOrder_no(), ""));
        Glide.with(getContext()).load(data.getCover()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(img_book);
        VerificationUtil.setViewValue(tv_book_name, data.getBook_name());
        tv_price.setText("退款金额：¥" + VerificationUtil.verifyDefault(data.getFinal_price(), ""));
        tv_num.setText("退货数量：X" + data.getBook_cnt());
        // The count text is written and then hidden, so it does not show in this row.
        tv_num.setVisibility(View.GONE);
        // Visibility is set in both branches so a reused holder does not keep the previous
        // record's state.
        if ("0".equals(data.getStatus())) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_cancel.setVisibility(View.GONE);
        }

        // Type 2 gets the return-and-refund icon and prefix; any other type, null included, is
        // shown as refund only, with getReturn_status_name appended.
        if ("2".equals(data.getType())) {
            tv_status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_refunds_return, 0, 0, 0);
            tv_status.setText("退货退款 " + VerificationUtil.verifyDefault(data.getReturn_status_name(), ""));
        } else {
            tv_status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_refunds, 0, 0, 0);
            tv_status.setText("退款 " + VerificationUtil.verifyDefault(data.getReturn_status_name(), ""));
        }

        // The position is read when the row is bound and stored as the tag; the listener sends
        // that stored value, not the position at click time.
        tv_cancel.setTag(getLayoutPosition());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick != null) {
                    // If unboxing the tag or the callback throws, the exception is printed and
                    // swallowed, so the click does nothing further.
                    try {
                        int positon = (int) v.getTag();
                        onButtonClick.onButtonClick(positon, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        tv_detail.setTag(getLayoutPosition());
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick != null) {
                    try {
                        int positon = (int) v.getTag();
                        // Action code 0 marks the detail button.
                        onButtonClick.onButtonClick(positon, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
