/*
 * Shows a paged list of administrator system messages for the category passed in the intent extra
 * "type". Users can pull to refresh, load more, open a message, delete one row with its right-side
 * button, or clear the whole list from the toolbar. getData fetches a page through HttpManager and
 * fills the adapter. The LoadManager then switches the screen between loading, empty, failed and
 * content states. currPage records the last page that was answered, and onLoadMore builds on it;
 * opening a message first reports it as read to the server, then starts
 * RootMessageDetailsActivity.
 */
package com.galnovik.ctutmf.stu.ui.administrators.message;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.AdminMessageItemBean;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.view.SwipeListView;
import com.galnovik.ctutmf.stu.view.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;
import com.jaltato.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * des :  系统消息activity
 */

public class RootSystemMessageActivity extends AppNavigationActivity implements AdapterRootSystemMessage.IOnItemRightClickListener, RefreshLoadMoreLayout.CallBack {

    private SwipeListView listview;
    private VerticalSwipeRefreshLayout refreshloadmore;
    private LoadManager load;
    private AdapterRootSystemMessage mAdapter;
    /**
     * Last page the server answered; it is 1-based and onLoadMore requests currPage + 1.
     */
    private int currPage = 1;
    private Bundle build;
    /**
     * Message category read from the intent, defaulting to 1, and sent as a string with every list
     * and delete request.
     */
    private int type;
    private ProgressDialog progressDialog;
    /**
     * Latest page response; it is replaced on each successful load.
     */
    private AdminMessageItemBean bean;

    /**
     * Flag sent to the clear request: "1" means the ids are a JSON array of every listed message,
     * and "0" means a single id.
     */
    private final static String TYPE_CLEAR_ALL_YES = "1", TYPE_CLEAR_ALL_FALSE = "0";


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_system_message;
    }

    @Override
    protected void initView() {
        listview = (SwipeListView) findViewById(R.id.listview);
        refreshloadmore = (VerticalSwipeRefreshLayout) findView(R.id.refreshloadmore);
        // The refresh layout reports pull and load-more gestures through onRefresh and onLoadMore,
        // because this activity is its CallBack.
        refreshloadmore.init(new RefreshLoadMoreLayout.Config(this).showLastRefreshTime(RootSystemMessageActivity.class));

    }

    @Override
    protected void initListener() {
        listview.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("网络请求中...");

        load = new LoadManager(getToolbar().getRootView(), this);
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 1);
        setTitle(title);
        setToolBarBack(R.color.red);
        setRightText("清空全部");
        // The first page is requested as soon as the screen opens, and any later retry after a
        // failure goes through getData again.
        getData(1);

        mAdapter = new AdapterRootSystemMessage(this);
        listview.setAdapter(mAdapter);

    }

    private void getData(final int page) {
        HttpManager.adminMessageDetails(String.valueOf(type), page, new CallBackData<AdminMessageItemBean>() {
            @Override
            public void onSuccess(ResponseBean<AdminMessageItemBean> t) {
                refreshloadmore.stopRefresh();
                refreshloadmore.stopLoadMore();
                // currPage is set before the emptiness checks, so an empty page still counts: if
                // page 3 comes back empty, the next load-more asks for page 4.
                currPage = page;
                bean = (AdminMessageItemBean) t;
                // Page 1 replaces the list (addList with false) or shows the empty view. Later
                // pages append (true) or just toast that there is no more.
                if (currPage == 1) {
                    // The page counts as empty when its data fails the noEmpty check or has zero
                    // entries.
                    if (!VerificationUtil.noEmpty(bean.getData()) || bean.getData().size() == 0) {
                        mAdapter.clearList();
                        load.loadEmpty("暂无数据", R.mipmap.news_empty);
                        return;
                    } else {
                        mAdapter.addList(bean.getData(), false);
                    }
                } else {
                    if (!VerificationUtil.noEmpty(bean.getData()) || bean.getData().size() == 0) {
                        ShowToast.showToast("没有更多啦");
                        return;
                    } else {
                        mAdapter.addList(bean.getData(), true);
                    }
                }
                listview.setClickable(false);
                listview.setItemsCanFocus(true);
                // The adapter gets this activity as its right-click listener, so row buttons call
                // onRightClick.
                mAdapter.setmListener(RootSystemMessageActivity.this);
                load.loadSuccess();
            }

            @Override
            public void onFail(String failMsg) {
                refreshloadmore.stopRefresh();
                refreshloadmore.stopLoadMore();
                // A failed load-more only shows a toast and leaves the current rows in place. A
                // failed first load replaces the screen with an error view whose click reloads the
                // same page.
                if (page > 1) {
                    ShowToast.showToast(failMsg);
                    return;
                }
                load.loadFail(failMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        load.loadding();
                        getData(page);
                    }
                });
            }
        });
    }


    @Override
    public void actionToolRight() {
        super.actionToolRight();
        if (mAdapter.getCount() == 0) {
            ShowToast.showToast("暂无数据无法删除");
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("删除全部");
        dialog.setMessage("确认删除全部消息?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                removerItem(-1, null, true);
            }
        });

        dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        progressDialog.show();
        View views = view.findViewById(R.id.view_left_back);
        // The position indexes the adapter's list, and the row's view_left_back child is passed so
        // it can be greyed once the read call succeeds.
        jumpRead(mAdapter.getList().get(position).getId(), views, position);

    }

    private void jumpRead(String id, final View view, final int position) {
        build = new Bundle();
        HttpManager.adminMessageRead(id, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Greys the row as read, copies its time, title, content and detail into the
                // bundle, and opens the detail screen. Null fields are replaced with "".
                view.setBackgroundResource(R.color.gray);
                build.putString("time", VerificationUtil.verifyDefault(mAdapter.getList().get(position).getTime(),""));
                build.putString("title", VerificationUtil.verifyDefault(mAdapter.getList().get(position).getTitle(),""));
                build.putString("content", VerificationUtil.verifyDefault(mAdapter.getList().get(position).getContent(),""));
                build.putString("detail", VerificationUtil.verifyDefault(mAdapter.getList().get(position).getDetail(),""));
                jump(RootMessageDetailsActivity.class, build, false);
            }

            @Override
            public void onFail(String failMsg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ShowToast.showToast(failMsg);
            }
        });
    }


    @Override
    public void onRightClick(View v, int position) {
        // Deletes one row, sending its id with the single-item flag.
        removerItem(position, mAdapter.getList().get(position).getId(), false);
    }


    /**
     * For a full clear, every listed id is collected and serialised by Gson, so two rows with ids
     * a and b are sent as ["a","b"]. The local type holds the clear flag, while this.type still
     * supplies the category.
     */
    private void removerItem(final int position, String id, final boolean isallclear) {
        progressDialog.show();
        String messageid;
        String type;
        List<String> messagelist = new ArrayList<>();
        if (isallclear) {
            type = TYPE_CLEAR_ALL_YES;
            // This repeats the empty check from actionToolRight, dismissing the progress dialog
            // before returning.
            if (mAdapter.getList().size() <= 0) {
                progressDialog.dismiss();
                Toast.makeText(RootSystemMessageActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i = 0; i < mAdapter.getList().size(); i++) {
                messagelist.add(mAdapter.getList().get(i).getId());
            }
            Gson gson = new Gson();
            messageid = gson.toJson(messagelist);
        } else {
            messageid = id;
            type = TYPE_CLEAR_ALL_FALSE;

        }
        HttpManager.adminMessageClearItem(messageid, type, String.valueOf(this.type), new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ShowToast.showToast("删除成功");
                // The local list changes only after the server confirms. A full clear empties it,
                // and a single delete removes the row at the captured position; if nothing
                // remains, the empty view is shown.
                if (isallclear) {
                    mAdapter.clearList();
                } else {
                    mAdapter.remove(position);
                }
                if (mAdapter.getCount() == 0) {
                    load.loadEmpty("暂无数据", R.mipmap.news_empty);
                }

            }

            @Override
            public void onFail(String failMsg) {
                ShowToast.showToast(RootSystemMessageActivity.this, failMsg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });


    }


    @Override
    public void onRefresh() {
        getData(1);

    }

    @Override
    public void onLoadMore() {
        getData(currPage + 1);

    }


}
