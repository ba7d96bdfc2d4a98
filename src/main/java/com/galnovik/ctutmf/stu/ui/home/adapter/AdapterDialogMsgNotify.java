package com.galnovik.ctutmf.stu.ui.home.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.bean.HomeMsgNotifyBean;

/**
 * 首页学校通知弹窗的消息列表，每行一条消息标题
 */
public class AdapterDialogMsgNotify extends BtAdapter<HomeMsgNotifyBean.DataBean.MsgBean> {

    public AdapterDialogMsgNotify(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            int pad = DensityUtil.dip2px(context, 8);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(0xFF333333);
            tv.setSingleLine(true);
        }
        VerificationUtil.setViewValue(tv, getItem(position).getTitle());
        return tv;
    }
}
