/*
 * Builds the same home-page message notice as a plain Dialog rather than a fragment. The
 * constructor stores the context and bean and builds the dialog at once: it inflates the layout,
 * finds the views, wires the buttons and fills the title and list. show then displays it stretched
 * to the screen width, and dismiss or either button closes it.
 */
package com.galnovik.ctutmf.stu.ui.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.view.NoScrollListView;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.HomeMsgNotifyBean;
import com.galnovik.ctutmf.stu.ui.home.adapter.AdapterDialogMsgNotify;

import java.util.ArrayList;

/**
 * 描述：消息通知
 */

public class DialogMsgNotify implements View.OnClickListener{
    private TextView tv_title;
    private NoScrollListView listView;
    private Button btn_go;
    private ImageView img_close;

    private AdapterDialogMsgNotify adapter;

    private Dialog dialog;

    private Context context;

    private HomeMsgNotifyBean.DataBean bean;

    public DialogMsgNotify(Context context, HomeMsgNotifyBean.DataBean bean) {
        this.context = context;
        // Both fields must be set before createDialog runs, because initData and bindData read
        // them.
        this.bean = bean;

        dialog = createDialog(context);
    }

    private Dialog createDialog(Context context) {
        // Inflating with a null root drops the layout root's own params; setContentView below
        // supplies match-parent width and wrap-content height instead.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_home_msg_notify, null);

        Dialog loadingDialog = new Dialog(context, R.style.TranslucentNoTitle);
        // Not cancelable, so the back key and outside touches leave it open; only the close icon,
        // the go button or dismiss close it.
        loadingDialog.setCancelable(false);

        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The views are set up while the dialog is built, so show only has to display the dialog
        // and size its window.
        initView(v);
        initListener();
        initData();

        return loadingDialog;
    }

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        listView = (NoScrollListView) view.findViewById(R.id.listView);
        btn_go = (Button) view.findViewById(R.id.btn_go);
        img_close = (ImageView) view.findViewById(R.id.img_close);
    }

    private void initListener() {
        img_close.setOnClickListener(this);
        btn_go.setOnClickListener(this);
    }

    private void initData() {
        adapter = new AdapterDialogMsgNotify(context);
        listView.setAdapter(adapter);

        bindData(bean);
    }

    private void bindData(HomeMsgNotifyBean.DataBean bean) {
        if (bean != null) {
            // The format string takes the school count, e.g. a count of 5 is written into the
            // title text.
            tv_title.setText(String.format(context.getResources().getString(R.string.
                    dialog_home_msg_title), bean.getSchool_cnt()));

            // When noEmpty rejects the message list, three default-constructed entries are added
            // instead, so the list still shows three rows.
            if (VerificationUtil.noEmpty(bean.getSchool_msg())) {
                adapter.addList(bean.getSchool_msg(), false);
            } else {
                ArrayList<HomeMsgNotifyBean.DataBean.MsgBean> list = new ArrayList<>();
                list.add(new HomeMsgNotifyBean.DataBean.MsgBean());
                list.add(new HomeMsgNotifyBean.DataBean.MsgBean());
                list.add(new HomeMsgNotifyBean.DataBean.MsgBean());
                adapter.addList(list, false);
            }
        }
    }

    public void show() {
        // The isShowing check stops a second show call from showing and resizing a dialog that is
        // already open.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();

            Window win = dialog.getWindow();

            // Clearing the decor padding lets the content reach both screen edges once the width
            // is set to MATCH_PARENT.
            win.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // These window attributes are applied after show.
            win.setAttributes(lp);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            // Calling dismiss on a dialog that is not showing has no effect.
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog and do nothing else.
        switch (v.getId()) {
            case R.id.img_close:
                dialog.dismiss();
                break;
            case R.id.btn_go:
                dialog.dismiss();
                break;
        }
    }
}
