/*
 * Binds one class return record row: the cover, book name, return status text from getState,
 * return number, refund amount, returned count and unit price.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ClassReturnRecordBean;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderClassReturnRecord extends BaseViewHolder<ClassReturnRecordBean.DataBean> {

    private TextView tv_order;//退货单号
    private TextView tv_state;//状态
    private ImageView img_book;//图片
    private TextView tv_book_name;//名称
    private TextView tv_unit_price;//单价
    private TextView tv_num;//数量
    private TextView tv_price;//退款金额


    public ViewHolderClassReturnRecord(ViewGroup parent) {
        super(parent, R.layout.ad_class_return_record);

        tv_order = $(R.id.tv_order);
        tv_state = $(R.id.tv_state);
        img_book = $(R.id.img_book);
        tv_book_name = $(R.id.tv_book_name);
        tv_unit_price = $(R.id.tv_unit_price);
        tv_num = $(R.id.tv_num);
        tv_price = $(R.id.tv_price);
    }

    @Override
    public void setData(ClassReturnRecordBean.DataBean data) {
        super.setData(data);

        //加载订单图片
        Glide.with(getContext()).load(data.getCover()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(img_book);

        VerificationUtil.setViewValue(tv_book_name,data.getBook_name());

        VerificationUtil.setViewValue(tv_state,getState(data.getStatus()));

        tv_order.setText("退货单号："+ VerificationUtil.verifyDefault(data.getOrder_no(),""));

        // Two amounts are shown, the refund total here and the per-book price in tv_unit_price.
        tv_price.setText("退款金额：¥"+ VerificationUtil.verifyDefault(data.getFinal_price(),""));

        // The returned count goes in as getBook_cnt() returns it, with no verifyDefault fallback.
        tv_num.setText("退货数量：X"+data.getBook_cnt());

        tv_unit_price.setText("¥"+VerificationUtil.verifyDefault(data.getSingle_price(),""));



    }

    /**
     * 获取退货状态
     * @param status 退货的状态
     * @return 退货状态的显示文字
     */
    private String getState(String status){
        String str="";
        if ("0".equals(status)){
            str = "待审核";
        }else if ("1".equals(status)){
            str = "退书成功";
        }else if ("2".equals(status)){
            str = "退书失败";
        }

        return str;
    }
}
