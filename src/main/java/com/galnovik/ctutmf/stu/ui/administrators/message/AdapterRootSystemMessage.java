/*
 * Binds admin message items to list rows, each showing a title, a time and some content. A
 * coloured side marker shows the item's status, and a delete image passes its clicks, with the row
 * position, to an optional listener.
 */
package com.galnovik.ctutmf.stu.ui.administrators.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.AdminMessageItemBean;

/**
 * 根系统消息适配器
 */
public class AdapterRootSystemMessage extends BtAdapter<AdminMessageItemBean.DataBean> {
    /**
     * The receiver for delete-image clicks. It is optional, and clicks are ignored while it is
     * unset.
     */
    private IOnItemRightClickListener mListener;
    public AdapterRootSystemMessage(Context context) {
        super(context);
    }

    public void setmListener(IOnItemRightClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every view below is bound again for the current position
        // and nothing from the previous item stays behind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_my_system_message_root, null);
        }
        RelativeLayout layout=ViewHolder.get(convertView,R.id.id_front);
        ImageView item_right = ViewHolder.get(convertView, R.id.deleteimg);
        TextView title = ViewHolder.get(convertView, R.id.tv_title);
        TextView starttime = ViewHolder.get(convertView, R.id.tv_time);
        TextView content = ViewHolder.get(convertView, R.id.tv_content);
        View view_left_back=ViewHolder.get(convertView,R.id.view_left_back);

        VerificationUtil.setViewValue(title, getList().get(position).getTitle());
        VerificationUtil.setViewValue(starttime, getList().get(position).getTime());
        VerificationUtil.setViewValue(content, getList().get(position).getContent());

        // A status of "1" gets a gray marker, and any other value gets orange.
        if (getList().get(position).getStatusX().equals("1")){
            view_left_back.setBackgroundResource(R.color.gray);
        }else{
            view_left_back.setBackgroundResource(R.color.orange);
        }

        // Each bind replaces the tag and the click listener, so a recycled row always reports its
        // current position rather than the old one.
        item_right.setTag(position);
        item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener)
                    mListener.onRightClick(v, position);
            }
        });

        return convertView;
    }

    /**
     * Lets the owner of the list handle delete clicks without the adapter knowing what deletion
     * means.
     */
    public interface IOnItemRightClickListener {
        void onRightClick(View v, int position);
    }
}
