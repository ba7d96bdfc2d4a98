/*
 * Shows the message notification screen: a SwipeListView backed by AdapterDealer, plus category
 * entries that each open SystemMessageActivity with a title and a type code. initData loads four
 * empty strings as rows and sets the list height from its children. A row's right-side action
 * removes that row and measures the height again.
 */
package com.galnovik.ctutmf.stu.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.home.adapter.AdapterDealer;
import com.galnovik.ctutmf.stu.ui.home.adapter.ViewHolderDealer;
import com.galnovik.ctutmf.stu.utils.Utils;
import com.galnovik.ctutmf.stu.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

//消息通知
public class MyMessageActivity extends SecondAppNavigationActivity{
    protected static final String TAG = "Activity";
    private SwipeListView listview;
    private ImageView tv_back;
    private LinearLayout systemmessage;
    private List<ViewHolderDealer> mDatas;
    private AdapterDealer mAdapter;
    private ArrayList<String> arrayList = new ArrayList<String>();
    //系统消息
    private static final int TYPE_SYSTEM_MESSAGE=4;
    //学校消息
    private static final int TYPE_SCHOOL_MESSAGE=1;
    //教师消息
    private static final int TYPE_TEACHER_MESSAGE=2;
    //个性化消息
    private static final int TYPE_GXHTJ_MESSAGE=3;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {
        listview = (SwipeListView) findView(R.id.listview);
        systemmessage = (LinearLayout) findView(R.id.systemmessage);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each category view id maps to one type code, which jumpItem turns into a title and type.
        switch (v.getId()) {
            case R.id.systemmessage:
                jumpItem(TYPE_SYSTEM_MESSAGE);
                break;
            case R.id.officeimg:
                jumpItem(TYPE_TEACHER_MESSAGE);
                break;
            case R.id.school_notify:
                jumpItem(TYPE_SCHOOL_MESSAGE);
                break;
            case R.id.personal_choose:
                jumpItem(TYPE_GXHTJ_MESSAGE);
                break;
        }
    }
    /**
     * 跳转activity
     * @param type
     */
    private void jumpItem(int type) {
        // Example: TYPE_SCHOOL_MESSAGE (1) puts the title "学校消息" and type 1. A code outside the
        // four known values still jumps, but with an empty bundle.
        Bundle bundle = new Bundle();
        if (type == TYPE_SYSTEM_MESSAGE) {
            bundle.putString("title", "系统消息");
            bundle.putInt("type", TYPE_SYSTEM_MESSAGE);
        } else if(type==TYPE_SCHOOL_MESSAGE){
            bundle.putString("title", "学校消息");
            bundle.putInt("type", TYPE_SCHOOL_MESSAGE);
        }else if(type==TYPE_TEACHER_MESSAGE){
            bundle.putString("title", "教师消息");
            bundle.putInt("type", TYPE_TEACHER_MESSAGE);
        }else if(type==TYPE_GXHTJ_MESSAGE){
            bundle.putString("title", "个性化消息");
            bundle.putInt("type", TYPE_GXHTJ_MESSAGE);
        }
        jump(SystemMessageActivity.class, bundle, false);
    }

    @Override
    protected void initData() {
        setTitle("消息通知");
        setToolBarBack(R.color.red);
        setRightText("清空全部");
        // Replaces the list created at the field declaration, so the adapter gets a fresh list of
        // four empty strings.
        arrayList=new ArrayList<String>();
        arrayList.add("");
        arrayList.add("");
        arrayList.add("");
        arrayList.add("");
        mAdapter = new AdapterDealer(arrayList, listview.getRightViewWidth(),
                MyMessageActivity.this, new AdapterDealer.IOnItemRightClickListener() {
            @Override
            public void onRightClick(View v, int position) {
                // After a row is removed, the height must be measured again, because the list's
                // height is set by hand and would otherwise keep the old row count.
                mAdapter.remove(position);
                mAdapter.notifyDataSetChanged();
                //动态设置控件的高
                Utils.setListViewHeightBasedOnChildren(listview,MyMessageActivity.this);
            }
        });
        mAdapter.addList(arrayList, false);
        // The list itself is not clickable, but its items can take focus, so views inside each row
        // can still receive touches.
        listview.setClickable(false);
        listview.setItemsCanFocus(true);
        // The height is set only after the adapter is attached, since it is measured from the
        // adapter's rows.
        listview.setAdapter(mAdapter);
        //动态设置控件的高
        Utils.setListViewHeightBasedOnChildren(listview,MyMessageActivity.this);
    }
}
