/*
 * Lists school notice messages in the home page dialog, using each message's title as the row
 * text. The values 8 and 0xFF333333 are passed to TextRowAdapter.
 */
package com.galnovik.ctutmf.stu.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.bean.HomeMsgNotifyBean;
import com.galnovik.ctutmf.stu.adapter.TextRowAdapter;

/**
 * 首页学校通知弹窗的消息列表，每行一条消息标题
 */
public class AdapterDialogMsgNotify extends TextRowAdapter<HomeMsgNotifyBean.DataBean.MsgBean> {

    public AdapterDialogMsgNotify(Context context) {
        super(context, 8, 0xFF333333);
    }

    @Override
    protected String getText(HomeMsgNotifyBean.DataBean.MsgBean item) {
        return item.getTitle();
    }

    @Override
    protected TextView newRow() {
        TextView tv = super.newRow();
        // Keeps each title on a single line by adjusting the row that TextRowAdapter.newRow
        // builds.
        tv.setSingleLine(true);
        return tv;
    }
}
