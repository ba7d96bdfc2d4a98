/*
 * Adapter for system-message rows with a front pane filling the row and a fixed-width right pane
 * that acts as a button. Its constructor keeps two map lists, a right-pane width and a click
 * listener. getView inflates a fresh row on every call without reusing convertView. Clicks on the
 * right pane are passed to the listener with the row's position.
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
import java.util.Map;

public class AdapterSystemMessage extends BtAdapter<Map<String,String>>{
    private List<ViewHolderDealer> mDatas;
    private List<Map<String,String>> listData;
    private List<Map<String,String>> splitData;
    private LayoutInflater mInflater;
    /**
     * Right-pane width in pixels; for example, 150 gives every row a right pane 150 px wide and
     * full height.
     */
    private int mRightWidth = 0;
    private IOnItemRightClickListener mListener = null;
    private Context context;
    public ArrayList<String> list;

    public AdapterSystemMessage(List<Map<String,String>> listData,List<Map<String,String>> splitData, int rightWidth, Context context, IOnItemRightClickListener l) {
        super(context);
        this.context = context;
        mRightWidth = rightWidth;
        this.listData = listData;
        this.splitData = splitData;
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
    	ViewHolderBooks viewHolderBooks = new ViewHolderBooks();
		View view = mInflater.inflate(R.layout.activity_my_system_message_root, null);
		viewHolderBooks.id_front = ViewHolder.get(view,R.id.id_front);
		viewHolderBooks.item_right = ViewHolder.get(view,R.id.item_right);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
         viewHolderBooks.id_front.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
         viewHolderBooks.item_right.setLayoutParams(lp2);
         // The position is also stored as the pane's tag, so code holding only the view can read
         // it back.
         viewHolderBooks.item_right.setTag(position);
         viewHolderBooks.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClick(v, thisPosition);
                }
            }
        });
        return view;
    }

}
