/*
 * Feeds a collapsible, sectioned list of book order items to SectionedRecyclerViewAdapter. That
 * base class asks for the section count, the item count per section and whether each section has a
 * footer, and it calls the create and bind methods here. Sections arrive through setData. The
 * collapse flag per section in mBooleanMap drives both the item count and the footer, and tapping
 * a header or footer flips that flag and redraws the list. Binding an item wires its after-sales
 * button to open ActivityRefund with the item's details, and a tap on the row goes to the listener
 * set with setOnEditClickListener.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.HotelBean;
import com.galnovik.ctutmf.stu.ui.administrators.ActivityRefund;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.holder.DescHolder;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.holder.FooterHolder;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.holder.HeaderHolder;
import com.galnovik.ctutmf.stu.utils.HotelUtils;
import com.galnovik.ctutmf.stu.view.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sectioned order list. Each Section is one section, with its header title and the items under it.
 * mBooleanMap holds a flag per section index: true means collapsed. Unset indexes read false, so
 * sections start expanded.
 */
public class AdapterAllOrder extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, FooterHolder> {

    /**
     * Section list, indexed by the same section numbers that serve as keys in mBooleanMap.
     */
    public List<Section> allTagList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private Map<Integer, Boolean> map;
    public int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private SparseBooleanArray mBooleanMap;

    public AdapterAllOrder(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();
        map = new HashMap<>();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws everything. Collapse flags are not
     * cleared, so they stay tied to indexes: if section 1 was collapsed, the new section 1 also
     * starts collapsed.
     */
    public void setData(List<Section> allTagList) {
        this.allTagList = allTagList;
        notifyDataSetChanged();
    }

    /**
     * 需要在此处指定有几个分组
     */
    @Override
    protected int getSectionCount() {
        // Returns 0 when HotelUtils.isEmpty reports the list empty, and otherwise one section per
        // entry.
        return HotelUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    /**
     * 控制每个分组Item的数量
     * 使用Boolean值来判断某个分组Item在已展开状态下，返回Item的数量，
     * 当在未展开的情况下，只返回0,此时就只有分组Header
     */
    @Override
    protected int getItemCountForSection(int section) {
        // An expanded section returns its full item count, and a collapsed one returns 0 so only
        // its header shows. For example, a section with 3 items returns 3 or 0. items must be
        // non-null.
        int count = allTagList.get(section).items.size();
        if (map.get(section) == null) {
            count = allTagList.get(section).items.size();
        }
        if (count >= 0) {
            count = mBooleanMap.get(section) ? 0 : count;
            // 当Item处于展开状态的时候，左右Footer的展示，
            // 但是数据为0时不展示
            hasFooterInSection(section);
        }
        if (HotelUtils.isEmpty(allTagList)) {
            count = 0;
        }
        return count;
    }

    /**
     * Item是否应该有Footer的展示
     */
    @Override
    protected boolean hasFooterInSection(int section) {
        int count = allTagList.get(section).items.size();
        // A footer shows only for an expanded section that has items. A collapsed section gives
        // false, an expanded one with 0 items gives false, and an expanded one with 2 items gives
        // true.
        return mBooleanMap.get(section) || count == 0 ? false : true;
    }

    /**
     * 返回分组Header具体View的查找
     */
    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Header, footer and item views are inflated with attachToRoot set to false, which leaves
        // attaching them to the RecyclerView.
        return new HeaderHolder(mInflater.inflate(R.layout.ad_allorder_head, parent, false));
    }

    /**
     * 返回分组Footer具体View的查找
     */
    @Override
    protected FooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new FooterHolder(mInflater.inflate(R.layout.ad_allorder_footer, parent, false));
    }

    /**
     * 返回Item具体View的查找
     */
    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DescHolder(mInflater.inflate(R.layout.ad_allorder_item, parent, false));

    }

    /**
     * Header具体数据刷新
     */
    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, final int section) {
        // The listener is set again on each bind and captures this section index. Flipping the
        // flag changes this section's row count and shifts the positions of every later section,
        // so the whole list is redrawn.
        holder.rl_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOpen = mBooleanMap.get(section);
                mBooleanMap.put(section, !isOpen);
                notifyDataSetChanged();
            }
        });
        holder.titleView.setText(allTagList.get(section).getTitle().toString());
        // The arrow follows the flag: it points down while the section is collapsed and up while
        // it is expanded.
        holder.img_more.setBackgroundResource(mBooleanMap.get(section) ? R.mipmap.icon_order_down : R.mipmap.icon_order_up);
    }


    /**
     * Set through setOnEditClickListener and called on every row tap with the section index and
     * the item index.
     */
    public OnEditClickListener onItemEditClick;

    //①设置接口
    public interface OnEditClickListener {
        /**
         * pos is the section index, and position is the item's index within that section's items.
         */
        void onItemClick(int pos, int position);
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onItemEditClick = onEditClickListener;
    }

    /**
     * Footer具体数据刷新
     */
    @Override
    protected void onBindSectionFooterViewHolder(FooterHolder holder, final int section) {
        // Flips the same collapse flag that the header tap flips, and redraws the list.
        holder.ll_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOpen = mBooleanMap.get(section);
                mBooleanMap.put(section, !isOpen);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Item具体数据刷新
     */
    @Override
    protected void onBindItemViewHolder(DescHolder holder, final int section, final int position) {
        //申请售后
        holder.tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refund screen gets the item's name, number, price, id and order number as
                // extras. book_name goes through toString, so a null name throws
                // NullPointerException here.
                Intent intent = new Intent();
                intent.putExtra("book_name", allTagList.get(section).getItems().get(position).getBook_name().toString());
                intent.putExtra("book_num", allTagList.get(section).getItems().get(position).getBook_num());
                intent.putExtra("book_price", allTagList.get(section).getItems().get(position).getBook_price());
                intent.putExtra("id", allTagList.get(section).getItems().get(position).getId());
                intent.putExtra("order_no", allTagList.get(section).getItems().get(position).getOrder_num());

                intent.setClass(mContext, ActivityRefund.class);
                mContext.startActivity(intent);
            }
        });

        holder.book_num.setText(allTagList.get(section).getItems().get(position).getBook_num());
        holder.tv_name.setText(allTagList.get(section).getItems().get(position).getBook_name());
        // Pay types 1 and 3 set their own icon, and other types show none, as the layout does. Type
        // 3 also hides the after-sales button.
        holder.tv_apply.setVisibility(View.VISIBLE);
        // The visibility reset above and the zero background below are needed because holders are
        // reused. Without them, a row would keep the icon or the hidden button left by the item it
        // showed before.
        if (allTagList.get(section).getItems().get(position).getPay_type() == 1) {
            holder.tv_img.setBackgroundResource(R.mipmap.ma_re_fi);
        } else if (allTagList.get(section).getItems().get(position).getPay_type() == 3) {
            holder.tv_img.setBackgroundResource(R.mipmap.ma_re_wp);
            holder.tv_apply.setVisibility(View.GONE);
        } else {
            holder.tv_img.setBackgroundResource(0);
        }
        // The tap reports the captured section and position to onItemEditClick, which must be set
        // before any row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemEditClick.onItemClick(section, position);
            }
        });
    }


    /**
     * One section: title is the header title and items the items listed under it.
     */
    public static class Section {
        private String title;
        /**
         * Item list of this section; getItemCountForSection and hasFooterInSection read its size
         * directly.
         */
        private List<HotelBean.DataBean> items;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<HotelBean.DataBean> getItems() {
            return items;
        }

        public void setItems(List<HotelBean.DataBean> items) {
            this.items = items;
        }
    }


}
