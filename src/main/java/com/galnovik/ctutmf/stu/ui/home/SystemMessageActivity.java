/*
 * Lists administrator system messages in a swipe list and lets the user open or delete them.
 * Tapping a row shows a progress dialog and reports the message as read to the server. On success
 * it greys the row and opens the detail screen with that row's fields. A row's right-side button
 * deletes one message, and the toolbar's right text deletes all of them. Both delete paths go
 * through removerItem, which sends the category from the launching intent and changes the adapter
 * only after the server confirms.
 */
package com.galnovik.ctutmf.stu.ui.home;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.administrators.message.AdapterRootSystemMessage;
import com.galnovik.ctutmf.stu.ui.administrators.message.RootMessageDetailsActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.view.SwipeListView;

public class SystemMessageActivity extends AppNavigationActivity implements AdapterRootSystemMessage.IOnItemRightClickListener
{
    private SwipeListView      listview;
    private LoadManager        load;
    private ProgressDialog     progressDialog;
    private AdapterRootSystemMessage mAdapter;
    /**
     * Message category from the launching intent, defaulting to 1, and sent as a string with every
     * delete request.
     */
    private int                type;
    /**
     * Extras for the detail screen; a new Bundle is made on each row tap.
     */
    private Bundle             build;
    @Override
    protected int getLayoutResId() {
        return R.layout.layout_system_message;
    }
    /**
     * Values for the clear-all flag sent to the server: "1" deletes every message, "0" deletes
     * only the message named by id.
     */
    private static final String TYPE_CLEAR_ALL_YES = "1";
    private static final String TYPE_CLEAR_ALL_FALSE = "0";

    @Override
    protected void initView() {
        listview = (SwipeListView) findViewById(R.id.listview);
    }

    @Override
    protected void initListener() {
        listview.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("网络请求中...");
        // The load manager is attached to the toolbar's root view and shows the empty state once
        // the last message has been deleted.
        load = new LoadManager(getToolbar().getRootView(),this);
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type",1);
        setTitle(title);
        setToolBarBack(R.color.red);
        setRightText("清空全部");
        getData();
        mAdapter = new AdapterRootSystemMessage(this);
        listview.setAdapter(mAdapter);
    }

    private void getData() {
    }

    @Override
    public void actionToolRight() {
        super.actionToolRight();
        // With no rows there is nothing to delete, so only a toast is shown and no request is
        // sent.
        if(mAdapter.getCount()==0){
            ShowToast.showToast("暂无数据无法删除");
        }else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("删除全部");
            dialog.setMessage("确认删除全部消息?");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Position -1 and a null id are passed because the clear-all request names no
                    // single message; on success the whole list is cleared instead of one position
                    // being removed.
                    removerItem(-1,null,true);
                }
            });
            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        progressDialog.show();
        // view_left_back is the part of the row that turns gray once the message has been marked
        // read.
        View views = view.findViewById(R.id.view_left_back);
        jumpRead(mAdapter.getList().get(position).getId(),views,position);
    }
    private void jumpRead(String id, final View view, final int position) {
        build = new Bundle();
        HttpManager.adminMessageRead(id, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> responseBeanResponseBean) {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }

                // The row is greyed only after the server accepts the read, so a failed request
                // leaves the row unchanged.
                view.setBackgroundResource(R.color.gray);
                // Each field goes through verifyDefault with an empty-string default and is passed
                // to the detail screen under the keys time, title, content and detail.
                build.putString("time", VerificationUtil.verifyDefault(mAdapter.getList().get(position).getTime(), ""));
                build.putString("title", VerificationUtil.verifyDefault(mAdapter.getList().get(position).getTitle(), ""));
                build.putString("content", VerificationUtil.verifyDefault(mAdapter.getList().get(position).getContent(), ""));
                build.putString("detail", VerificationUtil.verifyDefault(mAdapter.getList().get(position).getDetail(), ""));
                jump(RootMessageDetailsActivity.class,build,false);
            }

            @Override
            public void onFail(String failMsg) {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                ShowToast.showToast(failMsg);
            }
        });
    }


    @Override
    public void onRightClick(View v, int position) {
        removerItem(position,mAdapter.getList().get(position).getId(),false);
    }

    private void removerItem(final int position, String id, final boolean isallclear) {
        progressDialog.show();
        // This local shadows the type field, which is why the category is read as this.type below;
        // for example, a clear-all in category 1 sends id null, flag "1" and category "1".
        String type = "";
        if(isallclear){
            type = TYPE_CLEAR_ALL_YES;
        }else {
            type = TYPE_CLEAR_ALL_FALSE;
        }
        HttpManager.adminMessageClearItem(id, type, String.valueOf(this.type), new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> responseBeanResponseBean) {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                ShowToast.showToast("删除成功");
                if(isallclear) {
                    mAdapter.clearList();
                }else {
                    mAdapter.remove(position);
                }
                // Whichever path emptied the list, the load manager then shows the empty-data
                // state.
                if(mAdapter.getCount()==0){
                    load.loadEmpty("暂无数据");
                }
            }

            @Override
            public void onFail(String failMsg) {
                ShowToast.showToast(SystemMessageActivity.this,failMsg);
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        });
    }
}
