/*
 * Non-cancelable alert saying the login has expired. Its only button clears the in-memory login
 * and the stored preferences, then restarts at LoginActivity with the saved phone number.
 */
package com.galnovik.ctutmf.stu.ui.login;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;

/**
 * 登录过期，重新登录
 */
public class Repeatlogin extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back and outside taps cannot dismiss it, so the button is the only way on.
        setCancelable(false);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("提示");
        dialog.setMessage("登录已过期，请重新登录");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Application.getInstance().setLoginInfo(null);
                // 手机号在清空前取出，带回登录页
                String phone = SharePreferenceUtils.getValueByString("phone");
                SharePreferenceUtils.clearSharePre();
                HttpManager.getInstance().setShowDialog(false);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("phone", phone);
                // NEW_TASK together with CLEAR_TASK removes the task's existing activities, so
                // Back from the login page cannot return to screens from the expired session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        return dialog.create();
    }
}
