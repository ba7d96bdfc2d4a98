/*
 * Shows the user's received addresses in a pull-to-refresh list and lets them add, edit, delete or
 * choose the default address. Every reload goes through getAddressData, which replaces the
 * adapter's contents and switches the load manager between its content, empty and failure views.
 * Adding and editing both open AddShippingAddressActivity with request code 132, and a 260 result
 * there triggers a refresh. Delete and default-change requests share one progress dialog and also
 * refresh on success. The adapter is created in initView, so initView must run before initListener
 * and initData register callbacks on it.
 */
package com.galnovik.ctutmf.stu.ui.accountmanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ReceivedAddressBean;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.accountmanagement.adapter.AdapterAddressManage;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.AddShippingAddressActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

public class GetAddressActivity extends AppNavigationActivity
        implements RecyclerArrayAdapter.OnItemClickListener, AdapterAddressManage.OnButtonClick,
        AdapterAddressManage.OnCheckChange, SwipeRefreshLayout.OnRefreshListener {

    private EasyRecyclerView recyclerView;
    private TextView tv_add;

    private AdapterAddressManage adapter;
    private LoadManager loadManager;
    /**
     * Shared by the delete and default-address requests: each sets its message before showing it
     * and dismisses it in both callbacks.
     */
    private ProgressDialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.get_address;
    }

    @Override
    protected void initView() {
        recyclerView = (EasyRecyclerView) findView(R.id.recyclerView);
        tv_add = (TextView) findView(R.id.tv_add);

        adapter = new AdapterAddressManage(this);
        loadManager = new LoadManager(tv_add.getRootView(), this);
    }

    @Override
    protected void initListener() {
        tv_add.setOnClickListener(this);

        adapter.setOnItemClickListener(this);
        recyclerView.setRefreshListener(this);
    }

    private boolean isInit = false;

    @Override
    protected void initData() {
        setTitle("管理收货地址");
        setToolBarBack(R.color.toolbar_bg);

        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Puts 5 dp, converted to pixels for this device, between rows, with no padding at the
        // edges, at the start, or around headers and footers.
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dip2px(this, 5));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
        itemDecoration.setPaddingHeaderFooter(false);

        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(linearLayoutManager);

        adapter.setOnButtonClick(this);
        adapter.setOnCheckChange(this);

        dialog = new ProgressDialog(this);

        getAddressData();
    }

    private void getAddressData() {
        HttpManager.getReceivedAddress(new CallBackData<ReceivedAddressBean>() {
            @Override
            public void onSuccess(ResponseBean<ReceivedAddressBean> response) {
                // The callback is typed on ReceivedAddressBean, so the response object itself is
                // cast to reach its data list.
                ReceivedAddressBean bean = (ReceivedAddressBean) response;
                recyclerView.setRefreshing(false);
                // Clearing before adding makes each successful load replace the rows rather than
                // append to them, so a reload after a delete drops the removed address.
                adapter.clear();

                if (VerificationUtil.noEmpty(bean.getData())) {
                    loadManager.loadSuccess();

                    adapter.addAll(bean.getData());
                } else {
                    loadManager.loadEmpty("暂无收获地址", R.mipmap.ic_empty_address);
                }
            }

            @Override
            public void onFail(String failMsg) {
                // A failure while the load manager is still loading shows a failure page whose
                // retry puts it back into loading and requests again. Otherwise the rows already
                // shown stay, the spinner stops and the message is toasted.
                if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                    loadManager.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadManager.loadding();

                            getAddressData();
                        }
                    });
                } else {
                    recyclerView.setRefreshing(false);

                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    private void deleteAddress(String id) {
        dialog.setMessage("请稍候...");
        dialog.show();
        HttpManager.deleteAddress(id, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> response) {
                dialog.dismiss();

                ShowToast.showToast("删除成功");

                // The second argument makes the view call its refresh listener, so onRefresh
                // reloads the list.
                recyclerView.setRefreshing(true, true);
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();

                ShowToast.showToast(failMsg);
            }
        });
    }

    private void modifyDefaultAddress(final int pos) {
        dialog.setMessage("请稍候...");
        dialog.show();

        // The id is read from the row at request time. pos is final so the failure callback can
        // hand it back to adapter.put.
        HttpManager.modifyDefaultAddress(adapter.getItem(pos).getId(),
                new CallBackData<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean<ResponseBean> response) {
                        dialog.dismiss();

                        ShowToast.showToast("修改成功");

                        recyclerView.setRefreshing(true, true);
                    }

                    @Override
                    public void onFail(String failMsg) {
                        dialog.dismiss();
                        adapter.put(pos);

                        ShowToast.showToast(failMsg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_add:
                jump(AddShippingAddressActivity.class, 132);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        adapter.put(position);
    }

    @Override
    public void onButtonClick(int pos, int type) {
        // Type 1 edits, passing the row's item under the key "bean" with the same request code as
        // adding. Type 2 deletes by id. Any other type is ignored.
        switch (type) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", adapter.getItem(pos));

                jump(AddShippingAddressActivity.class, bundle, 132);
                break;

            case 2:
                deleteAddress(adapter.getItem(pos).getId());
                break;
        }
    }

    @Override
    public void onCheckChange(int pos, boolean isCheck) {
        // isCheck is not consulted, so any check change on a row sends a default-address request
        // for it.
        modifyDefaultAddress(pos);
    }

    @Override
    public void onRefresh() {
        getAddressData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a 260 result for request 132 reloads the list. Any other result leaves it as it is.
        if (132 == requestCode && 260 == resultCode) {
            recyclerView.setRefreshing(true, true);
        }
    }
}
