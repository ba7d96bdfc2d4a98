/*
 * Shows a paged, pull-to-refresh list of messages for one category and lets the user mark, open
 * and delete them. initData reads the category and title from the intent and loads page 1.
 * onRefresh reloads page 1, and onLoadMore asks for the page after currPage. Tapping a row first
 * marks the message read on the server, then opens RootMessageDetailsActivity. The adapter's
 * right-side button deletes one message, and the toolbar's right text deletes all of them. Both
 * deletions go through removerItem and update the adapter only after the server confirms.
 * progressDialog is shared by the read and delete requests: it is shown before each one and
 * dismissed in both of its callbacks.
 */
package com.galnovik.ctutmf.stu.ui.message;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.AdminMessageItemBean;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.administrators.message.AdapterRootSystemMessage;
import com.galnovik.ctutmf.stu.ui.administrators.message.RootMessageDetailsActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.view.SwipeListView;
import com.galnovik.ctutmf.stu.view.VerticalSwipeRefreshLayout;
import com.jaltato.customview.RefreshLoadMoreLayout;

/**
 * 系统消息 列表控制器
 */

public class SystemMessageActivity extends SecondAppNavigationActivity implements
        AdapterRootSystemMessage.IOnItemRightClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLoadMoreLayout.CallBack {

    private VerticalSwipeRefreshLayout refreshloadmore;
    private LoadManager load;
    private SwipeListView listview;
    private AdapterRootSystemMessage mAdapter;
    /**
     * Last page loaded. getData sets it when a response arrives, so a request that fails leaves it
     * unchanged.
     */
    private int currPage = 1;
    private ProgressDialog progressDialog;
    /**
     * A new bundle is made on each row tap and filled in once the read request succeeds.
     */
    private Bundle build;
    private int type;
    /**
     * Sent as the clear-all flag to MessageClearItem. "1" means clear the whole category, "0"
     * means clear a single message.
     */
    private static final String TYPE_CLEAR_ALL_FALSE = "0";
    private static final String TYPE_CLEAR_ALL_YES = "1";

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_system_message;
    }

    @Override
    protected void initView() {
        // 列表
        refreshloadmore = (VerticalSwipeRefreshLayout) findView(R.id.refreshloadmore);
        listview = (SwipeListView) findViewById(R.id.listview);
        mAdapter = new AdapterRootSystemMessage(this);
        load = new LoadManager(getToolbar().getRootView(), this);
        // The refresh layout is set up with this activity as its callback, which routes gestures
        // to onRefresh and onLoadMore.
        refreshloadmore.init(new RefreshLoadMoreLayout.Config(this).showLastRefreshTime(SystemMessageActivity.class));
    }

    @Override
    protected void initListener() {
        // 条目点击
        listview.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("网络请求中...");
        listview.setAdapter(mAdapter);
        String title = getIntent().getStringExtra("title");
        // When no type extra is passed, the default 4 selects the system-message category. The
        // type is later sent as a string in both the list and delete requests.
        type = getIntent().getIntExtra("type", 4);
        setTitle(VerificationUtil.verifyDefault(title, "消息通知"));
        setToolBarBack(R.color.red);
        setRightText("清空全部");
        // 获取消息列表
        getData(1);

    }

    /**
     * Page 1 replaces the list, and any higher page is appended. Both refresh spinners are stopped
     * first, whatever the result.
     */
    private void getData(int page) {
        HttpManager.MessageDetails(String.valueOf(type), page, new CallBackData<AdminMessageItemBean>() {
            @Override
            public void onSuccess(ResponseBean<AdminMessageItemBean> t) {
                refreshloadmore.stopRefresh();
                refreshloadmore.stopLoadMore();
                // currPage is set before the emptiness checks. For example, if page 3 comes back
                // empty, currPage becomes 3 and the next load-more asks for page 4.
                currPage = page;
                AdminMessageItemBean bean = (AdminMessageItemBean) t;
                if (currPage == 1) {

                    // An empty first page clears any rows already shown and switches to the
                    // empty-state view. It returns before loadSuccess and before the delete
                    // listener is attached.
                    if (!VerificationUtil.noEmpty(bean.getData())) {
                        mAdapter.clearList();
                        load.loadEmpty("暂无通知", R.mipmap.ic_empty_notify_msg);
                        return;
                    } else {
                        mAdapter.addList(bean.getData(), false);
                    }
                } else {

                    // An empty later page only shows a toast. The rows already in the list stay as
                    // they are.
                    if (!VerificationUtil.noEmpty(bean.getData()) || bean.getData().size() == 0) {
                        ShowToast.showToast("没有更多啦");
                        return;
                    } else {

                        mAdapter.addList(bean.getData(), true);
                    }
                }
                // 让条目内的删除按钮可以获得焦点和点击
                listview.setClickable(false);
                listview.setItemsCanFocus(true);
                // 设置删除按钮的点击监听
                mAdapter.setmListener(SystemMessageActivity.this);

                // This runs only after rows were added, and it takes the screen out of its loading
                // or empty state.
                load.loadSuccess();
            }

            @Override
            public void onFail(String failMsg) {
                refreshloadmore.stopRefresh();
                refreshloadmore.stopLoadMore();
                // A failure while the full-screen loader is up, such as on first load or a retry,
                // becomes a failure page with a retry for currPage. A failure during refresh or
                // load-more only shows a toast and keeps the list.
                if (LoadManager.STATE_LOADDING == load.getLoadState()) {
                    load.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load.loadding();
                            getData(currPage);
                        }
                    });
                } else {
                    ShowToast.showToast(SystemMessageActivity.this, failMsg);
                }

            }
        });
    }

    /**
     * 清除所有
     */
    @Override
    public void actionToolRight() {
        super.actionToolRight();

        // The dialog is shown only when there are rows. Confirming calls removerItem with position
        // -1 and a null id, because clearing everything needs neither.
        if (mAdapter.getCount() == 0) {
            ShowToast.showToast("暂无数据无法删除");
        } else {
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


    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The dialog stays visible until the read request in jumpRead returns, whether it succeeds
        // or fails.
        progressDialog.show();
        View views = view.findViewById(R.id.view_left_back);
        // view_left_back is the row's indicator view. It is greyed out once the read succeeds.
        jumpRead(mAdapter.getList().get(position).getId(), views, position);

    }

    //    先调用标记已读的接口， 成功后再跳转详情页
    private void jumpRead(String id, final View view, final int position) {

        build = new Bundle();

        HttpManager.MessageRead(id, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The row is marked as read only after the server accepts the request, so a failed
                // request leaves it unchanged.
                view.setBackgroundResource(R.color.gray);
                // The details are read from the adapter at callback time, and each one is sent as
                // an empty string when it has no value.
                build.putString("time", VerificationUtil.verifyDefault(mAdapter.getList().get(position).getTime(), ""));
                build.putString("title", VerificationUtil.verifyDefault(mAdapter.getList().get(position).getTitle(), ""));
                build.putString("detail", VerificationUtil.verifyDefault(mAdapter.getList().get(position).getDetail(), ""));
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


    // *********************** 通知本地数据修改 *******************//

    /**
     * 单个清除 条目
     *
     * @param v
     * @param position
     */
    @Override
    public void onRightClick(View v, int position) {
        // This is called by the adapter's delete button after setmListener has been attached in
        // getData. It sends the id of the message at that position.
        removerItem(position, mAdapter.getList().get(position).getId(), false);
    }

    /**
     * 清除全部  或则 清除单个条目
     *
     * @param position :标识, 清除单个条目的地方
     * @param id       :消息 id
     * @param isallclear
     */
    private void removerItem(final int position, String id, final boolean isallclear) {
        // The flag starts at "0" for a single delete and becomes "1" for clear all. The category
        // type is sent with it so the server knows which list to clear.
        progressDialog.show();
        String all = TYPE_CLEAR_ALL_FALSE;
        if (isallclear) {
            all = TYPE_CLEAR_ALL_YES;
        }

        HttpManager.MessageClearItem(id, all, String.valueOf(type), new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ShowToast.showToast("删除成功");
                // The local list changes only after the server confirms. A full clear empties the
                // adapter, and a single delete removes the row at the tapped position.
                if (isallclear) {
                    mAdapter.clearList();
                } else {
                    mAdapter.remove(position);
                }
                // Removing the last row, by either path, switches the screen to the empty-state
                // view.
                if (mAdapter.getCount() == 0) {
                    load.loadEmpty("暂无数据");
                }
            }

            @Override
            public void onFail(String failMsg) {
                ShowToast.showToast(SystemMessageActivity.this, failMsg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /*********************** 刷新控件的回调 *******************/
    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads page 1. getData then replaces the list rather than
        // appending to it.
        getData(1);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one that returned. An empty result shows "没有更多啦" and
        // still advances currPage.
        getData(currPage + 1);
    }

}
