/*
 * Builds list rows made of a front area and a right-hand button whose width the caller fixes at
 * construction. getView inflates the row layout on each call and makes the front view fill the
 * row. It sizes the right view to mRightWidth and wires its click to report the row position
 * through IOnItemRightClickListener. The listener and the width are both set once in the
 * constructor and read on every getView call.
 */
package com.galnovik.ctutmf.stu.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.home.adapter.ViewHolderDealer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterSystemMessage extends BtAdapter<Map<String, String>> {

    public ArrayList<String> list;
    private List<ViewHolderDealer> mDatas;

    /**
     * Layout width given to the right-hand view in every row; 0 unless the constructor sets it.
     */
    private int mRightWidth = 0;
    /**
     * May be null; clicks on the right view then do nothing.
     */
    private IOnItemRightClickListener mListener = null;

    // 单击事件监听器
    public interface IOnItemRightClickListener {
        /**
         * Receives the clicked right view and the position captured when that row was built.
         */
        void onRightClick(View v, int position);
    }

    private List<Map<String, String>> listData;
    private List<Map<String, String>> splitData;
    private Context context;
    private LayoutInflater mInflater;


    public AdapterSystemMessage(List<Map<String, String>> listData, List<Map<String, String>> splitData,
                                int rightWidth, Context context,
                                IOnItemRightClickListener listener) {
        super(context);

        this.context = context;
        mRightWidth = rightWidth;

        this.listData = listData;
        this.splitData = splitData;
        mListener = listener;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderBooks holder = new ViewHolderBooks();

        convertView = mInflater.inflate(R.layout.activity_my_system_message_root,
                null);
        holder.id_front = ViewHolder.get(convertView,
                R.id.id_front);
        holder.item_right = ViewHolder.get(convertView,
                R.id.item_right);

        // The front view fills the row in both directions; these params take effect as
        // LinearLayout params, so they assume id_front sits in a LinearLayout.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        holder.id_front.setLayoutParams(lp1);

        // 设置删除按钮的宽度
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        holder.item_right.setLayoutParams(lp2);

        // The position is kept both as the view tag and in the final parameter captured by the
        // listener below, so either one identifies the row.
        holder.item_right.setTag(position);
        holder.item_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The null check makes a click harmless when no listener was given.
                if (mListener != null) {
                    mListener.onRightClick(v, position);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the two views looked up in the row layout; a new one is made on each getView call.
     */
    public class ViewHolderBooks {
        View id_front;
        View item_right;
    }
}
