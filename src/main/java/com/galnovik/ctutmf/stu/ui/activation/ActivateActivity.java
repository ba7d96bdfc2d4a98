/*
 * First activation step: the student picks a school, department, major and class from server lists
 * in that order, then types a student number and name. Each list is fetched by chooseDepartment
 * with a level code and the id chosen one level up. It is shown in an OptionPicker, and a pick
 * stores that level's id and text. A pick clears the text of the levels below it and nulls their
 * ids, so a lower choice cannot outlive a changed higher one. Next checks that every field is
 * filled and passes the four ids and two typed values to ActivityActivationVerification.
 */
package com.galnovik.ctutmf.stu.ui.activation;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.SchoolDepartmentBean;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.view.wheelPicker.picker.OptionPicker;

import java.util.ArrayList;
import java.util.List;

public class ActivateActivity extends SecondAppNavigationActivity {
    private TextView department_id;
    private TextView school_id;
    private TextView professional;
    private TextView classes;
    private EditText username;
    private EditText student_id;
    private Button btn_next;
    private ProgressDialog progressDialog;

    /**
     * Server ids of the chosen school, department, major and class. Each is null until chosen and
     * is reset to null when a level above is picked again.
     */
    private String schoolId;
    private String yxid;
    private String zyid;
    private String bjid;

    /**
     * Level codes sent as the type of chooseDepartment; clearItem and onOptionPicked also branch
     * on them.
     */
    private final static String TYPE_SCHOOL = "1";
    private final static String TYPE_YX = "2";
    private final static String TYPE_ZY = "3";
    private final static String TYPE_BJ = "4";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_activate;
    }

    @Override
    protected void initView() {
        department_id = (TextView) findViewById(R.id.department_id);
        school_id = (TextView) findViewById(R.id.school_id);
        professional = (TextView) findViewById(R.id.professional);
        classes = (TextView) findViewById(R.id.classes);
        username = (EditText) findViewById(R.id.username);
        student_id = (EditText) findViewById(R.id.student_id);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initListener() {
        // The activity is the listener for all five views, and onClick dispatches by view id.
        btn_next.setOnClickListener(this);
        school_id.setOnClickListener(this);
        department_id.setOnClickListener(this);
        professional.setOnClickListener(this);
        classes.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("账户管理");
        setToolBarBack(R.color.red);
        // One dialog is reused for every list request.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.school_id:
                // Each level is requested with the id of the level above it; the school list is
                // requested with null.
                schoolListen(TYPE_SCHOOL, null);
                break;
            case R.id.department_id:
                schoolListen(TYPE_YX, schoolId);
                break;
            case R.id.professional:
                schoolListen(TYPE_ZY, yxid);
                break;
            case R.id.classes:
                schoolListen(TYPE_BJ, zyid);
                break;
            case R.id.btn_next:
                nextBtn();
                break;
        }
    }

    /**
     * 下一步按钮
     */

    private void nextBtn() {
        // Validation reads the shown texts, while the bundle carries the ids; onOptionPicked sets
        // both together.
        String school = school_id.getText().toString().trim();
        String department = department_id.getText().toString().trim();
        String professionalm = professional.getText().toString().trim();
        String bj = classes.getText().toString().trim();
        String studentnum = student_id.getText().toString().trim();
        String usernamse = username.getText().toString().trim();
        // Checks run from the top level down, and only the first empty field is reported.
        if (!VerificationUtil.validator(school)) {
            ShowToast.showToast(this, "学校选择不能为空!");
        } else if (!VerificationUtil.validator(department)) {
            ShowToast.showToast(this, "院系选择不能为空!");
        } else if (!VerificationUtil.validator(professionalm)) {
            ShowToast.showToast(this, "专业选择不能为空!");
        } else if (!VerificationUtil.validator(bj)) {
            ShowToast.showToast(this, "班级选择不能为空!");
        } else if (!VerificationUtil.validator(studentnum)) {
            ShowToast.showToast(this, "学号不能为空!");
        } else if (!VerificationUtil.validator(usernamse)) {
            ShowToast.showToast(this, "姓名不能为空!");
        } else {
            // These keys must match those read by ActivityActivationVerification.getActivation.
            Bundle bundle = new Bundle();
            bundle.putString("school", schoolId);
            bundle.putString("department", yxid);
            bundle.putString("professionalm", zyid);
            bundle.putString("bj", bjid);
            bundle.putString("studentnum", studentnum);
            bundle.putString("username", usernamse);
            jump(ActivityActivationVerification.class, bundle, false);
        }
    }

    /**
     * Requests the option list for one level and opens a picker for it; every level below school
     * first requires its parent id.
     */
    private void schoolListen(final String type, String id) {
        if (type.equals(TYPE_SCHOOL)) {
            // the school list has no prerequisite
        } else if (type.equals(TYPE_YX)) {
            // The guard checks the same field that onClick passes as id, so a request is never
            // sent with a missing parent id.
            if (!VerificationUtil.noEmpty(schoolId)) {
                ShowToast.showToast("您的学校还未选择");
                return;
            }
        } else if (type.equals(TYPE_ZY)) {
            if (!VerificationUtil.noEmpty(yxid)) {
                ShowToast.showToast(this, "你的院系还未选择!");
                return;
            }
        } else if (type.equals(TYPE_BJ)) {
            if (!VerificationUtil.noEmpty(zyid)) {
                ShowToast.showToast(this, "您的专业还未选择");
                return;
            }
        }
        // Shown only after the guard passes; both callbacks dismiss it.
        progressDialog.show();
        HttpManager.chooseDepartment(type, id, new CallBackData<SchoolDepartmentBean>() {
            @Override
            public void onSuccess(ResponseBean<SchoolDepartmentBean> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The response object is cast to the list bean. When noEmpty rejects the bean or
                // its data list is empty, a toast is shown and the text of this level and those
                // below is cleared.
                final SchoolDepartmentBean bean = (SchoolDepartmentBean) response;
                if (!VerificationUtil.noEmpty(bean)) {
                    ShowToast.showToast(ActivateActivity.this, "暂时无数据!!");
                    clearItem(type);
                } else if (!VerificationUtil.noEmpty(bean)) {
                    ShowToast.showToast(ActivateActivity.this, "暂时无数据!!");
                    clearItem(type);
                } else if (bean.getData().size() == 0) {
                    ShowToast.showToast(ActivateActivity.this, "暂时无数据!!");
                    clearItem(type);
                } else {
                    // Labels are built in the same order as the entities, so the picker index
                    // selects the matching entity.
                    final List<SchoolDepartmentBean.DataEntity> beanlist = bean.getData();
                    List<String> list = new ArrayList<>();
                    list.clear();
                    for (int i = 0; i < beanlist.size(); i++) {
                        list.add(beanlist.get(i).getContent());
                    }
                    openItemPop(type, beanlist, list);
                }

            }

            @Override
            public void onFail(String failMsg) {
                // On failure the server message is shown and the current selections are left
                // unchanged.
                ShowToast.showToast(ActivateActivity.this, failMsg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Clears only the displayed text and never the stored ids: "2" empties department, major and
     * class, "4" empties only class, and "1" also resets the school field's composing text.
     */
    private void clearItem(String type) {
        if (type.equals(TYPE_SCHOOL)) {
            school_id.clearComposingText();
            department_id.setText("");
            professional.setText("");
            classes.setText("");
        } else if (type.equals(TYPE_YX)) {
            department_id.setText("");
            professional.setText("");
            classes.setText("");
        } else if (type.equals(TYPE_ZY)) {
            professional.setText("");
            classes.setText("");
        } else if (type.equals(TYPE_BJ)) {
            classes.setText("");
        }
    }

    private void openItemPop(final String type, final List<SchoolDepartmentBean.DataEntity> bean, List<String> list) {
        // The picker takes an array, so the labels are copied into one of exact size.
        String[] toBeStored = list.toArray(new String[list.size()]);
        OptionPicker optionPicker = new OptionPicker(this, toBeStored);
        // Hides the picker's cancel button and sets its text size and colours.
        optionPicker.setCancelVisible(false);
        optionPicker.setTextSize(14);
        optionPicker.setTextColor(Color.parseColor("#7A7A7A"), Color.parseColor("#A1A0A1"));
        optionPicker.setSubmitTextColor(Color.parseColor("#F18200"));
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                // position indexes bean, which lines up with the labels shown.
                String id = bean.get(position).getId();
                String content = bean.get(position).getContent();
                // Picking a level stores its id and text, and empties the text and ids of the
                // levels below it.
                if (type.equals(TYPE_SCHOOL)) {
                    school_id.setText(content);
                    schoolId = id;
                    // Clearing starts from the next level down, e.g. picking a school runs
                    // clearItem("2"), which empties department, major and class.
                    clearItem(TYPE_YX);
                    yxid = null;
                    zyid = null;
                    bjid = null;
                } else if (type.equals(TYPE_YX)) {
                    department_id.setText(content);
                    yxid = id;
                    clearItem(TYPE_ZY);
                    zyid = null;
                    bjid = null;
                } else if (type.equals(TYPE_ZY)) {
                    professional.setText(content);
                    zyid = id;
                    clearItem(TYPE_BJ);
                    bjid = null;
                } else if (type.equals(TYPE_BJ)) {
                    classes.setText(content);
                    // Class is the last level, so nothing below it is cleared.
                    bjid = id;
                }
            }
        });
        optionPicker.show();

    }
}
