/*
 * Binds one personal order card in a RecyclerView list: setData writes the order number and a
 * status label, shows the buttons that status allows, sizes the goods container and then fills it
 * with one row per goods item. addChild either rebinds the rows already in the container, re-adds
 * rows cached per layout position in map, or inflates new ones, and bindShopData writes one goods
 * item into one row. getWillHeight takes the goods list from the adapter's item at the current
 * layout position rather than from the data passed to setData.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.PersonOrderBean;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewHolderAllOrder extends BaseViewHolder<PersonOrderBean.DataBean> {

    private TextView tv_order;
    private TextView tv_paystate;
    private TextView tv_contact;
    private TextView tv_righrbtn;
    private TextView tv_leftbtn;
    private LinearLayout ll_content;
    /**
     * Owning adapter, used only by getWillHeight to look up the item at this holder's layout
     * position.
     */
    private AdapterAllOrder adapterAllOrder;

    private int res_img_book=R.id.img_book;//布局中存放图片的控件
    private int res_tv_book_name=R.id.tv_book_name;//布局中存放书籍名称的控件
    private int res_tv_price=R.id.tv_price;//布局中存放价格的控件
    private int res_tv_num=R.id.tv_num;//布局中存放数量的控件
    private int res_tv_status=R.id.tv_status;//布局中存放退书状态的控件
    /**
     * Rows inflated by addChild, keyed by layout position; this class only ever adds entries, so
     * each position keeps the longest list of rows it has needed.
     */
    private HashMap<Integer, ArrayList<View>> map=new HashMap<>();

    public ViewHolderAllOrder(ViewGroup parent, AdapterAllOrder adapterAllOrder) {
        super(parent, R.layout.all_order_item);
        tv_order= (TextView) $(R.id.tv_order);
        tv_paystate= (TextView) $(R.id.tv_paystate);
        tv_contact= (TextView) $(R.id.tv_contact);
        tv_righrbtn= (TextView) $(R.id.tv_righrbtn);
        tv_leftbtn= (TextView) $(R.id.tv_leftbtn);
        ll_content= (LinearLayout) $(R.id.ll_content);
        this.adapterAllOrder=adapterAllOrder;
    }

    @Override
    public void setData(PersonOrderBean.DataBean data) {
        super.setData(data);
        // The height comes from the goods count, so an order with no goods collapses the container
        // to 0.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) ll_content.getLayoutParams();
        layoutParams.height=getWillHeight();
        // Both buttons are hidden first because holders are reused across orders; only statuses 5,
        // 4 and 0 turn them back on, and an unlisted status leaves the label empty.
        tv_righrbtn.setVisibility(View.GONE);
        tv_leftbtn.setVisibility(View.GONE);
        tv_order.setText("订单编号："+VerificationUtil.verifyDefault(data.getOrder_no(),""));
        String content="";
        if("3".equals(data.getStatus())){//交易关闭
            content="交易关闭";
        }else if("6".equals(data.getStatus())){//交易关闭
            content="交易关闭";
        } else if("2".equals(data.getStatus())){//交易关闭
            content="交易关闭";
        }else if("1".equals(data.getStatus())){//待发货
            content="待发货";
        }else if("5".equals(data.getStatus())){//交易成功
            content="交易成功";
            tv_righrbtn.setText("评价");
            tv_righrbtn.setVisibility(View.VISIBLE);
        }else if("4".equals(data.getStatus())){//待收货
            content="待收货";
            tv_righrbtn.setText("确认收货");
            tv_righrbtn.setVisibility(View.VISIBLE);
        }else if("0".equals(data.getStatus())){//待付款
            content="待付款";
            tv_leftbtn.setText("取消订单");
            tv_righrbtn.setText("付款");
            tv_leftbtn.setVisibility(View.VISIBLE);
            tv_righrbtn.setVisibility(View.VISIBLE);
        }
        VerificationUtil.setViewValue(tv_paystate, content);
        addChild(ll_content, data.getShopping_cart());
    }

    /**
     * Each goods row counts as 74 dip and each gap between rows as 4 dip, both passed through
     * dip2px; three rows give 3 × dip2px(74) + 2 × dip2px(4), and a null or empty list gives 0.
     */
    private int getWillHeight(){
        int size=adapterAllOrder.getItem(getLayoutPosition()).getShopping_cart()==null?0:adapterAllOrder.getItem(getLayoutPosition()).getShopping_cart().size();
        if(size==0){
            return 0;
        }
        return ((size)* DensityUtil.dip2px(getContext(), 74))+(size-1)*DensityUtil.dip2px(getContext(), 4);
    }
    /**
     * 动态添加商家下面的商品item
     * @param ll_content 每个商家下面的item
     * @param datas 所有的商品数据
     */
    private void addChild(LinearLayout ll_content, ArrayList<PersonOrderBean.DataBean.ShopBean> datas){
        // When noEmpty rejects datas nothing is added or removed, so the container keeps its old
        // rows while setData has set its height to 0 for a null or empty list.
        if(VerificationUtil.noEmpty(datas)) {
            if(ll_content.getChildCount()!=datas.size()) {//不相等时，先清空这个容器内所有的view，再填充数据
                ll_content.removeAllViews();
                // The first bind at this position inflates new rows. Later binds re-add the cached
                // ones, inflating extra rows when the cached list is shorter than datas.
                if(map.get(getLayoutPosition())==null) {
                    ArrayList<View> views=new ArrayList<>();//虚拟机回收机制，防止数据混乱
                    map.put(getLayoutPosition(),views);
                    for (int i = 0; i < datas.size(); i++) {
                        // Inflating with a null parent leaves the row without layout params;
                        // addView then gives it LinearLayout params, which is why the margin cast
                        // comes only after addView.
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_commodity_item, null);
                        ll_content.addView(view);
                        views.add(view);
                        // Every row after the first gets a 4 dip top margin, the same gap
                        // getWillHeight counts.
                        if (i > 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                            layoutParams.topMargin = DensityUtil.dip2px(getContext(), 4);
                        }
                        bindShopData(view, datas.get(i));
                    }
                }else {
                    ArrayList<View> views = map.get(getLayoutPosition());
                    for (int i = 0; i < datas.size(); i++) {
                        // If the cached list is shorter than datas, only the missing rows are
                        // inflated; if it is longer, rows past datas.size() stay cached but are
                        // not added.
                        if (i >= views.size()) {
                            views.add(LayoutInflater.from(getContext()).inflate(R.layout.layout_commodity_item, null));
                        }
                        ll_content.addView(views.get(i));
                        if (i > 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) views.get(i).getLayoutParams();
                            layoutParams.topMargin = DensityUtil.dip2px(getContext(), 4);
                        }
                        bindShopData(views.get(i), datas.get(i));
                    }
                }
            }else{//如果容器内view的个数等于商品的个数，就不需要更新这个view，可以减少资源的消耗
                for (int i = 0; i < datas.size(); i++) {
                    // Rows are taken by child index, so child i shows datas.get(i).
                    View view = ll_content.getChildAt(i);
                    bindShopData(view, datas.get(i));
                }
            }
        }
    }

    /**
     * 填充商品数据
     * @param view		加载数据的view
     * @param bean	该item对应的数据
     */
    private void bindShopData(View view, PersonOrderBean.DataBean.ShopBean bean){
        ImageView img_book= (ImageView) ViewHolder.get(view, res_img_book);
        TextView tv_book_name=(TextView)ViewHolder.get(view,res_tv_book_name);
        TextView tv_price=(TextView)ViewHolder.get(view,res_tv_price);
        TextView tv_num=(TextView)ViewHolder.get(view,res_tv_num);
        TextView tv_status=(TextView)ViewHolder.get(view,res_tv_status);
        // ic_default is shown while loading and when the cover fails to load.
        Glide.with(getContext()).load(bean.getCover()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(img_book);
        VerificationUtil.setViewValue(tv_book_name, bean.getBook_name());
        tv_price.setText("¥"+VerificationUtil.verifyDefault(bean.getTotal_price(),""));
        tv_num.setText("x"+VerificationUtil.verifyDefault(bean.getNumber(),""));
        // Return status values outside 0, 1 and 2 leave tv_status as last set, which on a reused
        // row is the previous goods item's text.
        if ("0".equals(bean.getReturn_status())){
            tv_status.setText("");
        }else if ("1".equals(bean.getReturn_status())){
            tv_status.setText("退货中");
        }else if ("2".equals(bean.getReturn_status())){
            tv_status.setText("退货成功");
        }
    }
}
