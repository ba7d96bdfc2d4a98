/*
 * Lists orders as expandable groups, with each order's shopping_cart items as its children. A
 * group row shows the order number and a state label mapped from the order status. A child row
 * shows an item's cover, name, price, count and return status. Only the last child of a group also
 * shows a bottom bar whose buttons depend on the order status. Clicks read the group position back
 * from view tags. They report it to OnButtonClick with a type: TYPE_DETAILS for row taps, or the
 * type picked from a button's label. The map field carries a per-group evaluate flag, which
 * setBtnState sets as each group's children are bound.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.PersonOrderBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterAllOrderByExpand extends BaseExpandableListAdapter {
    /**
     * Null until addData first gets a non-null list. That first list is kept as the backing list
     * itself, and later calls change its contents.
     */
    private ArrayList<PersonOrderBean.DataBean> list;
    private Context                             context;
    /**
     * Group position to whether the evaluate button applies. setBtnState fills it while children
     * bind, and a refresh clears it because positions then refer to other orders.
     */
    private HashMap<Integer, Boolean>           map;
    private OnButtonClick                       mOnButtonClick;

    /**
     * These labels also identify the buttons: setButtonClick compares the tapped button's text
     * with them to choose the callback type, so a label change must match in both places.
     */
    private static final String BUTTON_TIPS_EVALUATE = "评价";
    private static final String BUTTON_TIPS_CONFIRM  = "确认收货";
    private static final String BUTTON_TIPS_CANCEL   = "取消订单";
    private static final String BUTTON_TIPS_PAY      = "付款";

    public AdapterAllOrderByExpand(Context context) {
        this.context = context;
        map = new HashMap<>();
    }

    /**
     * A null list is ignored and nothing is redrawn. With isLoadMore the items are appended.
     * Otherwise the current contents are replaced and the evaluate flags are reset. Either path
     * then calls notifyDataSetChanged.
     */
    public void addData(ArrayList<PersonOrderBean.DataBean> list, boolean isLoadMore) {
        if (list != null) {
            if (isLoadMore) {
                if (this.list == null) {
                    this.list = list;
                } else {
                    this.list.addAll(list);
                }
            } else {
                map.clear();
                if (this.list == null) {
                    this.list = list;
                } else {
                    this.list.clear();
                    this.list.addAll(list);
                }
            }
            notifyDataSetChanged();
        }
    }

    public ArrayList<PersonOrderBean.DataBean> getData() {
        return list;
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        mOnButtonClick = onButtonClick;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Yields 0 when the group or its shopping_cart is null, so such an order shows no
        // children.
        return getGroup(groupPosition) == null ? 0 : getGroup(groupPosition).getShopping_cart() == null ? 0 :
                getGroup(groupPosition).getShopping_cart().size();
    }

    @Override
    public PersonOrderBean.DataBean getGroup(int groupPosition) {
        return list == null ? null : list.get(groupPosition);
    }

    @Override
    public PersonOrderBean.DataBean.ShopBean getChild(int groupPosition, int childPosition) {
        return list == null ? null :
                list.get(groupPosition).getShopping_cart() == null ? null :
                        list.get(groupPosition).getShopping_cart().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_all_order_group, null);
        }
        TextView tv_order = ViewHolder.get(convertView, R.id.tv_order);
        TextView tv_state = ViewHolder.get(convertView, R.id.tv_state);

        tv_order.setText("订单编号：" + VerificationUtil.verifyDefault(getGroup(groupPosition).getOrder_no(), ""));

        VerificationUtil.setViewValue(tv_state, getOrderState(groupPosition));

        // The position is stored on tv_order so the click handler reads it from the view it is
        // given.
        tv_order.setTag(groupPosition);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed tag read or cast is caught and printed instead of ending the click with
                // an exception.
                try {
                    TextView textView = ViewHolder.get(v, R.id.tv_order);
                    int position = (int) textView.getTag();
                    //跳转到订单详情
                    if (mOnButtonClick != null)
                        mOnButtonClick.onClick(position, mOnButtonClick.TYPE_DETAILS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View
            convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_all_order_child, null);
        }

        TextView view = ViewHolder.get(convertView, R.id.tv_contact);
        TextView tv_righrbtn = ViewHolder.get(convertView, R.id.tv_righrbtn);
        TextView tv_leftbtn = ViewHolder.get(convertView, R.id.tv_leftbtn);
        ImageView img_book = ViewHolder.get(convertView, R.id.img_book);
        TextView tv_book_name = ViewHolder.get(convertView, R.id.tv_book_name);
        TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);
        TextView tv_num = ViewHolder.get(convertView, R.id.tv_num);
        TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);
        RelativeLayout rl_bottom = ViewHolder.get(convertView, R.id.rl_bottom);
        View v_split = ViewHolder.get(convertView, R.id.v_split);

        // Runs before the item fields are filled. Besides toggling buttons, it updates the group's
        // evaluate flag in map.
        setBtnState(groupPosition, childPosition, tv_righrbtn, tv_leftbtn);

        // The cover loads through Glide, with ic_default shown while loading and when loading
        // fails.
        Glide.with(context).load(getChild(groupPosition, childPosition).getCover())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(img_book);
        VerificationUtil.setViewValue(tv_book_name, getChild(groupPosition, childPosition).getBook_name());
        tv_price.setText("¥" + VerificationUtil.verifyDefault(getChild(groupPosition, childPosition).getUnit_price(),
                ""));
        tv_num.setText("x" + VerificationUtil.verifyDefault(getChild(groupPosition, childPosition).getNumber(), ""));
        VerificationUtil.setViewValue(tv_status, getChild(groupPosition, childPosition).getReturn_status_name());

        // Only the last child shows rl_bottom and hides the separator; the others show the
        // separator instead. For a group with 3 items, child 2 gets the bottom bar.
        if (getChildrenCount(groupPosition) - 1 == childPosition) {
            rl_bottom.setVisibility(View.VISIBLE);
            v_split.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.GONE);
            v_split.setVisibility(View.VISIBLE);
        }

        // Both buttons carry the group position, not the child position, so their callbacks
        // identify the order.
        tv_righrbtn.setTag(groupPosition);
        tv_leftbtn.setTag(groupPosition);

        setButtonClick(tv_righrbtn, tv_leftbtn);

        // Tapping anywhere on an item row opens the details of its order, using the position
        // stored on tv_righrbtn.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TextView textView = ViewHolder.get(v, R.id.tv_righrbtn);
                    int position = (int) textView.getTag();
                    //跳转到订单详情
                    if (mOnButtonClick != null)
                        mOnButtonClick.onClick(position, mOnButtonClick.TYPE_DETAILS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Status "2", "3" and "6" give 交易关闭, "1" gives 待发货, "4" gives 待收货, "5" gives 交易成功 and "0"
     * gives 待付款. Any other value, null included, gives an empty label.
     */
    private String getOrderState(int groupPosition) {
        return ("3".equals(getGroup(groupPosition).getStatus()) ? "交易关闭" :
                ("6".equals(getGroup(groupPosition).getStatus()) ? "交易关闭" :
                        ("2".equals(getGroup(groupPosition).getStatus()) ? "交易关闭" :
                                ("1".equals(getGroup(groupPosition).getStatus()) ? "待发货" :
                                        ("5".equals(getGroup(groupPosition).getStatus()) ? "交易成功" :
                                                ("4".equals(getGroup(groupPosition).getStatus()) ? "待收货" :
                                                        ("0".equals(getGroup(groupPosition).getStatus()) ? "待付款" :
                                                                "")))))));
    }

    /**
     * Child return_status "1" gives an in-progress label and "2" a completed one. Both use the 退货
     * wording when the order status is "5" and 退款 otherwise. "0" and any other value give "".
     */
    private String getReturnState(int groupPosition, int childPosition) {
        return ("0".equals(getChild(groupPosition, childPosition).getReturn_status()) ? "" :
                ("1".equals(getChild(groupPosition, childPosition).getReturn_status()) ?
                        ("5".equals(getGroup(groupPosition).getStatus()) ? "退货中" : "退款中") :
                        ("2".equals(getChild(groupPosition, childPosition).getReturn_status()) ?
                                ("5".equals(getGroup(groupPosition).getStatus()) ? "退货成功" : "退款成功") :
                                "")));

    }

    /**
     * Both buttons are hidden first because rows are reused, so only the branch for the current
     * status can show them.
     */
    private void setBtnState(int groupPosition, int childPos, TextView tv_righrbtn, TextView tv_leftbtn) {
        tv_righrbtn.setVisibility(View.GONE);
        tv_leftbtn.setVisibility(View.GONE);
        // Gives each group a false evaluate flag the first time one of its children binds. This
        // keeps the later map.get from unboxing null.
        if (map.get(groupPosition) == null) {
            map.put(groupPosition, false);
        }
        // Status "1", "2", "3" and "6" leave both buttons hidden.
        if ("3".equals(getGroup(groupPosition).getStatus()) || "6".equals(getGroup(groupPosition).getStatus()) ||
                "2".equals(getGroup(groupPosition).getStatus()) || "1".equals(getGroup(groupPosition).getStatus())) {
            // 交易关闭或者待发货状态不处理

        } else if ("5".equals(getGroup(groupPosition).getStatus())) {
            //待评价状态
            if ("5".equals(getChild(groupPosition, childPos).getStatus())) {
                // Only a child whose own status is "5" changes the group flag: true when the
                // order's is_eva is "0", false otherwise.
                if ("0".equals(getGroup(groupPosition).getIs_eva())) {
                    map.put(groupPosition, true);
                } else {
                    map.put(groupPosition, false);
                }
            }
            // The flag persists in map across children. For example, with children bound in order,
            // child 0 having status "5" and is_eva "0", and child 1 having another status, the
            // flag stays true and child 1 shows the evaluate button.
            if (map.get(groupPosition) && (childPos == (getChildrenCount(groupPosition) - 1))) {
                tv_righrbtn.setText(BUTTON_TIPS_EVALUATE);
                tv_righrbtn.setVisibility(View.VISIBLE);
            }

        } else if ("4".equals(getGroup(groupPosition).getStatus())) {
            //待收货状态
            tv_righrbtn.setText(BUTTON_TIPS_CONFIRM);
            // Status "4" shows the confirm-receipt label on the right button.
            tv_righrbtn.setVisibility(View.VISIBLE);
        } else if ("0".equals(getGroup(groupPosition).getStatus())) {
            //待付款状态
            tv_leftbtn.setText(BUTTON_TIPS_CANCEL);
            // Status "0" shows cancel on the left and pay on the right.
            tv_righrbtn.setText(BUTTON_TIPS_PAY);
            tv_leftbtn.setVisibility(View.VISIBLE);
            tv_righrbtn.setVisibility(View.VISIBLE);

        }
    }

    //按钮点击
    private void setButtonClick(TextView tv_righrbtn, TextView tv_leftbtn) {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int position = (int) v.getTag();
                    String text = ((TextView) v).getText().toString();

                    // The type defaults to TYPE_EVALUATE when the text matches no label. Interface
                    // constants are static, so reading them through mOnButtonClick works even when
                    // it is null.
                    int type = mOnButtonClick.TYPE_EVALUATE;
                    if (BUTTON_TIPS_EVALUATE.equals(text)) {
                        type = mOnButtonClick.TYPE_EVALUATE;
                    } else if (BUTTON_TIPS_CONFIRM.equals(text)) {
                        type = mOnButtonClick.TYPE_CONFIRM;
                    } else if (BUTTON_TIPS_CANCEL.equals(text)) {
                        type = mOnButtonClick.TYPE_CANCEL;
                    } else if (BUTTON_TIPS_PAY.equals(text)) {
                        type = mOnButtonClick.TYPE_PAY;
                    }
                    // With no listener set, the click is dropped.
                    if (mOnButtonClick != null)
                        mOnButtonClick.onClick(position, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        tv_righrbtn.setOnClickListener(l);
        tv_leftbtn.setOnClickListener(l);
    }

    /**
     * position is always a group position. The type is one of the constants below, and
     * TYPE_DETAILS is sent for taps on a group or child row.
     */
    public interface OnButtonClick {
        //详情  评价 确认收货 取消订单 付款
        int TYPE_DETAILS     = 0;
        int TYPE_EVALUATE    = 1;
        int TYPE_CONFIRM     = 2;
        int TYPE_CANCEL      = 3;
        int TYPE_PAY         = 4;

        void onClick(int position, int type);
    }
}
