/*
 * Shows the home-page message notice as a fragment-hosted dialog with a transparent background. It
 * inflates the notice layout, and once the activity exists it finds the title, list, go button and
 * close icon, wires the two buttons, and fills the title and list from a Parcelable bean read from
 * the arguments under the key "bean". Those arguments must be set before the fragment is shown.
 */
package com.galnovik.ctutmf.stu.ui.home.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.view.NoScrollListView;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.HomeMsgNotifyBean;
import com.galnovik.ctutmf.stu.ui.home.adapter.AdapterDialogMsgNotify;

import java.util.ArrayList;

public class DialogFragmentMsgNotify extends DialogFragment implements View.OnClickListener {
    private TextView tv_title;
    private NoScrollListView listView;
    private Button btn_go;
    private ImageView img_close;

    private AdapterDialogMsgNotify adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_home_msg_notify, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //设置对话框背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Order matters: the listener and data steps both use the views that initView looks up.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tv_title = (TextView) getView().findViewById(R.id.tv_title);
        listView = (NoScrollListView) getView().findViewById(R.id.listView);
        btn_go = (Button) getView().findViewById(R.id.btn_go);
        img_close = (ImageView) getView().findViewById(R.id.img_close);
    }

    private void initListener() {
        img_close.setOnClickListener(this);
        btn_go.setOnClickListener(this);
    }

    private void initData() {
        // getArguments returns null when no arguments were set, which would throw here; a missing
        // key gives a null bean.
        HomeMsgNotifyBean.DataBean bean = getArguments().getParcelable("bean");

        adapter = new AdapterDialogMsgNotify(getActivity());
        listView.setAdapter(adapter);

        bindData(bean);
    }

    private void bindData(HomeMsgNotifyBean.DataBean bean) {
        // With a null bean the title keeps its layout text and the list stays empty.
        if (bean != null) {
            tv_title.setText(String.format(getResources().getString(R.string.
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

    @Override
    public void onClick(View v) {
        // Both the close icon and the go button only dismiss the dialog.
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_go:
                dismiss();
                break;
        }
    }
}
