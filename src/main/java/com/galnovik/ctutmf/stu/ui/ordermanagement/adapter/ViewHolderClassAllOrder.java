/*
 * Binds one class order row, which carries a single book: the order number, a status label from
 * getOrderState, the cover image, the book name, the final price and the book count.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ClassOrderBean;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderClassAllOrder extends BaseViewHolder<ClassOrderBean.DataBean>{

    private TextView tv_order;//订单号
    private TextView tv_state;//订单状态
    private ImageView img_book;//书籍图片
    private TextView tv_book_name;//书籍名称
    private TextView tv_price;//最终价格
    private TextView tv_num;//数量

    public ViewHolderClassAllOrder(ViewGroup parent) {
        super(parent, R.layout.ad_class_all_order);
        tv_order = $(R.id.tv_order);
        tv_state = $(R.id.tv_state);
        img_book = $(R.id.img_book);
        tv_book_name = $(R.id.tv_book_name);
        tv_price = $(R.id.tv_price);
        tv_num = $(R.id.tv_num);
    }

    @Override
    public void setData(ClassOrderBean.DataBean data) {
        super.setData(data);

        tv_order.setText("订单编号："+ VerificationUtil.verifyDefault(data.getOrder_no(),""));
        VerificationUtil.setViewValue(tv_state,getOrderState(data.getOrder_status()));

        //加载书籍图片
        Glide.with(getContext()).load(data.getCover()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(img_book);

        VerificationUtil.setViewValue(tv_book_name,data.getBook_name());
        tv_price.setText("¥"+VerificationUtil.verifyDefault(data.getFinal_price(),""));
        // The count follows an x, so two books show as x2.
        tv_num.setText("x" + VerificationUtil.verifyDefault(data.getBook_cnt(),""));
    }

    /**
     * 获取订单状态
     * @param order_state 订单的状态
     * @return 订单状态的显示文字
     */
    private String getOrderState(String order_state){
        String order="";
        if ("0".equals(order_state)){
            order = "已预订";
        }else if ("1".equals(order_state)){
            order = "已取消";
        }else if ("2".equals(order_state) || "3".equals(order_state)){
            order = "采购中";
        }else if ("4".equals(order_state) || "5".equals(order_state) || "7".equals(order_state)
                ){
            order = "待发货";
        }else if ("6".equals(order_state)){
            order = "已完成";
        }else{
            order = "交易成功";
        }
        return order;
    }
}
