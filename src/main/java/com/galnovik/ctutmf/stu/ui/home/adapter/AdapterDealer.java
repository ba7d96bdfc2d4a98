/*
 * List adapter for swipeable message rows whose hidden right pane acts as a button. getView reuses
 * a recycled row through the holder stored in its tag. It sizes the front pane to wrap its content
 * and the right pane to the width given at construction. Clicks on the right pane are forwarded to
 * the listener with the row's position.
 */
package com.galnovik.ctutmf.stu.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterDealer extends BtAdapter<String>{
    private List<ViewHolderDealer> mDatas;

    private LayoutInflater mInflater;
    /**
     * Width of the right pane in pixels, applied to every row on each bind.
     */
    private int mRightWidth = 0;
    private IOnItemRightClickListener mListener = null;
    private Context context;
    public ArrayList<String> list;

    public AdapterDealer(ArrayList<String> list, int rightWidth, Context context, IOnItemRightClickListener l) {
        super(context);
        this.context = context;
        mRightWidth = rightWidth;
        this.list = list;
        mListener = l;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 单击事件监听器
     */
    public interface IOnItemRightClickListener {
        void onRightClick(View v, int position);
    }
    public class  ViewHolderBooks{
        View id_front;
        View item_right;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	final int thisPosition = position;
    	ViewHolderBooks viewHolderBooks;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag avoids repeated lookups.
        if (convertView == null) {
        	viewHolderBooks = new ViewHolderBooks();
			convertView = mInflater.inflate(R.layout.layout_message_item, null);
			viewHolderBooks.id_front = ViewHolder.get(convertView,R.id.id_front);
			viewHolderBooks.item_right = ViewHolder.get(convertView,R.id.item_right);
			convertView.setTag(viewHolderBooks);
		}else {
			viewHolderBooks = (ViewHolderBooks)convertView.getTag();
		}

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
         viewHolderBooks.id_front.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
         viewHolderBooks.item_right.setLayoutParams(lp2);
         viewHolderBooks.item_right.setTag(position);
         // The listener is replaced on every bind, so a recycled row reports its current position.
         viewHolderBooks.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClick(v, thisPosition);
                }
            }
        });
        return convertView;
    }



}
