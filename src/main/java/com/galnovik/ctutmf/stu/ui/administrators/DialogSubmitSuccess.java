/*
 * Confirms a successful submission in a dialog without a title or frame, sized in onStart to 85%
 * of the screen width. Its two buttons both finish the host activity: one first opens the order
 * management screen, the other only closes the dialog.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;

//提交成功
public class DialogSubmitSuccess extends DialogFragment {
    private TextView tv_return;
    private TextView tv_see_order;


    private static int pos = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /*消除边框*/
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The soft input mode keeps the keyboard hidden when the dialog appears and pans the
        // window instead of resizing it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside do not close the dialog, so the user has to choose one of the two buttons.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_submit_success, container, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        tv_see_order = (TextView) view.findViewById(R.id.tv_see_order);
        tv_return = (TextView) view.findViewById(R.id.tv_return);
        initData();
        tv_see_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到我的订单
                Intent intent = new Intent(getContext(), ActivityOrderManagement.class);
                // The host activity is finished before the new screen starts, so going back from
                // the order list does not return to it.
                getActivity().finish();
                startActivity(intent);
            }
        });
        tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the host finishes, leaving the user on the screen
                // below the host.
                dismiss();
                getActivity().finish();
            }
        });
    }

    public void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // For example, a 1080 px wide screen gives a 918 px wide dialog; its height follows
            // the content.
            final DisplayMetrics dm = new DisplayMetrics();
            //获取screen的宽高
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //设置dialog的宽度为屏幕宽度的85%，高度自适应
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
