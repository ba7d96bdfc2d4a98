/*
 * Flattens sections into one list by precomputing three arrays indexed by adapter position: the
 * section, the index inside the section and the row type. setupPositions builds them from the
 * subclass callbacks, lazily on first use and again whenever notifyDataSetChanged fires the
 * registered observer; binding then looks up the position and calls the header, item or footer
 * hook.
 */
package com.galnovik.ctutmf.stu.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组 RecyclerView 适配器：每组依次为 Header、若干 Item、可选的 Footer。
 * 数据变化后调用 notifyDataSetChanged，位置表会重新计算。
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative view types mark the three row kinds; positionWithinSection holds -1 for headers and
     * footers.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private int[] typeForPosition;
    private int count;

    public SectionedRecyclerViewAdapter() {
        // Only onChanged is overridden, so the tables are rebuilt by notifyDataSetChanged but not
        // by the range-based notify calls.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupPositions();
            }
        });
    }

    private void setupPositions() {
        count = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            // Two sections, one with 2 items and a footer and one with 1 item, give 1+2+1 + 1+1+0
            // = 6 rows: header, item 0, item 1, footer, header, item 0.
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        sectionForPosition = new int[count];
        positionWithinSection = new int[count];
        typeForPosition = new int[count];
        int index = 0;
        for (int s = 0; s < sections; s++) {
            index = set(index, s, -1, TYPE_SECTION_HEADER);
            // The callbacks are called again here, so they must return the same values as in the
            // counting pass, or the writes run past the arrays or leave trailing slots at 0.
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                index = set(index, s, i, TYPE_ITEM);
            }
            if (hasFooterInSection(s)) {
                index = set(index, s, -1, TYPE_SECTION_FOOTER);
            }
        }
    }

    private int set(int index, int section, int position, int type) {
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
        typeForPosition[index] = type;
        return index + 1;
    }

    @Override
    public int getItemCount() {
        // The first call builds the tables before any data-change notification.
        if (sectionForPosition == null) {
            setupPositions();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (sectionForPosition == null) {
            setupPositions();
        }
        return typeForPosition[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        // Any type that is not header or footer goes to item creation.
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Relies on the tables already existing, which holds because RecyclerView asks for the
        // count before binding.
        int section = sectionForPosition[position];
        switch (typeForPosition[position]) {
            case TYPE_SECTION_HEADER:
                onBindSectionHeaderViewHolder((H) holder, section);
                break;
            case TYPE_SECTION_FOOTER:
                onBindSectionFooterViewHolder((F) holder, section);
                break;
            default:
                onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
                break;
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
