/*
 * Lists download records stored locally through DownInfoBeanDao and keeps each row's status and
 * progress current from local broadcasts that carry a DownInfoBean. Tapping a row's status label
 * pauses or resumes that download through DownloadService. Deleting first sends the checked rows'
 * rids to the server as a JSON array. Only after the server succeeds are the service downloads
 * cancelled, the DAO rows deleted and the list rebuilt from the DAO. The receiver is registered in
 * initData and unregistered in onDestroy.
 */
package com.galnovik.ctutmf.stu.ui.myresources.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.bean.DownInfoBean;
import com.galnovik.ctutmf.stu.bean.DownInfoBeanDao;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.myresources.adapter.AdapterMyDownload;
import com.galnovik.ctutmf.stu.utils.service.DownloadService;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的下载
 */

public class MyDownloadFragment extends FragmentSupport implements View.OnClickListener, RecyclerArrayAdapter.OnItemClickListener {


    private EasyRecyclerView recyclerView;
    private AdapterMyDownload adapter;
    private DownInfoBeanDao downInfoBeanDao;
    private LoadManager load;
    private ProgressDialog dialog;
    private LocalBroadcastManager manager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mydown, container, false);
    }

    /**
     * Before initView the adapter is null and the flag is dropped rather than stored.
     */
    public void isShowCheckBox(Boolean is_edit) {
        if (adapter != null) {
            adapter.setShowEdit(is_edit);
        }
    }

    @Override
    protected void initView() {

        recyclerView = (EasyRecyclerView) findView(R.id.recyclerView);
        load = new LoadManager(getView(), getContext());
        adapter = new AdapterMyDownload(getActivity(), this);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        downInfoBeanDao = Application.getInstance().getDaoSession().getDownInfoBeanDao();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        addData();
        manager = LocalBroadcastManager.getInstance(getActivity());
        // Only broadcasts with this action reach mReceiver.
        IntentFilter filter = new IntentFilter("com.aspsine.multithreaddownload.demo:action_resources_download_broad_cast");
        manager.registerReceiver(mReceiver, filter);
        // The dialog exists only after initData, which delete relies on when it shows progress.
        dialog = new ProgressDialog(getActivity());
    }

    /**
     * Loads every stored record into the adapter. Callers must clear the adapter first, as
     * deleteLocalData does, or rows are added twice.
     */
    private void addData() {
        List<DownInfoBean> downInfoBeen = downInfoBeanDao.loadAll();
        if (downInfoBeen.size() == 0) {
            load.loadEmpty("暂无下载", R.mipmap.ic_empty_download);
        } else {
            load.loadSuccess();
            adapter.addAll(downInfoBeen);
            adapter.notifyDataSetChanged();
        }
    }

    public void checkAll(boolean isChecked) {

        if (adapter != null) {
            adapter.checkAll(isChecked);
        }

    }

    public void delete() {
        ArrayList<String> resources = new ArrayList<>();
        // The map is keyed by row position and its values may be null. For example, {0:true,
        // 2:false, 3:null} collects only row 0's rid, which Gson then writes as a one-element JSON
        // array.
        for (Map.Entry<Integer, Boolean> entry : adapter.getMap().entrySet()) {
            if (entry.getValue() != null && entry.getValue()) {
                resources.add(adapter.getAllData().get(entry.getKey()).getRid());
            }
        }
        if (VerificationUtil.noEmpty(resources)) {
            Gson gson = new Gson();
            deleteDownloadRecord(gson.toJson(resources));
        } else {
            ShowToast.showToast("请选择要删除的资源");
        }
    }

    /**
     * 删除本地数据
     */
    private void deleteLocalData() {
        // For each checked row, stops any running transfer for its url and removes its DAO record,
        // while positions still match the adapter's rows.
        for (Map.Entry<Integer, Boolean> entry : adapter.getMap().entrySet()) {
            if (entry.getValue() != null && entry.getValue()) {
                DownloadService.intentCancel(getActivity(), adapter.getAllData().get(entry.getKey()).getUrl());
                downInfoBeanDao.delete(adapter.getAllData().get(entry.getKey()));
            }
        }
        // Resets flags for positions 0 up to the map's size, before the list is cleared and
        // reloaded from the DAO.
        for (int i = 0; i < adapter.getMap().size(); i++) {
            adapter.getMap().put(i, false);
        }
        adapter.clear();
        addData();
    }

    private void deleteDownloadRecord(String rid) {
        dialog.setMessage("请稍候...");
        dialog.show();
        HttpManager.deleteDownloadRecord(rid, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                if (getActivity() != null) {// 界面已脱离 activity 时不再处理
                    dialog.dismiss();
                    deleteLocalData();
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() != null) {
                    dialog.dismiss();
                    ShowToast.showToast(getActivity(), failMsg);
                }
            }
        });
    }

    private void updateDownInfo(DownInfoBean infoBean) {
        // Matches rows by numeric id value, because comparing the Long objects with == would test
        // identity. Rows with a null id are skipped, and only the first match is updated and
        // redrawn.
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (adapter.getAllData().get(i).getId() != null && infoBean.getId() != null) {
                if (adapter.getAllData().get(i).getId().longValue() == infoBean.getId().longValue()) {
                    adapter.getAllData().get(i).setStatus(infoBean.getStatus());
                    adapter.getAllData().get(i).setProgress(infoBean.getProgress());
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The broadcast carries the updated record as a Parcelable under "extra_app_info";
                // intents without it are ignored.
                DownInfoBean infoBean = intent.getParcelableExtra("extra_app_info");
                if (infoBean != null) {
                    updateDownInfo(infoBean);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_status://状态点击
                TextView textView = (TextView) v;
                // The label's tag is read as the row position used to look up the record.
                int pos = (int) v.getTag();
                // The label's current text decides the action: "下载中" pauses the download, and any
                // other text starts or resumes it, with the label updated to match.
                if ("下载中".equals(textView.getText())) {
                    textView.setText("暂停中");
                    DownloadService.intentPause(getActivity(), adapter.getAllData().get(pos).getUrl());
                } else {
                    DownloadService.intentDownload(getActivity(), pos, adapter.getAllData().get(pos).getUrl(), adapter.getAllData().get(pos));
                    textView.setText("下载中");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver does not outlive the fragment.
        manager.unregisterReceiver(mReceiver);
    }

    @Override
    public void onItemClick(int position) {
        // Row clicks change selection only while edit mode is on.
        if (adapter.isShowEdit()) {
            adapter.put(position);
        }
    }
}
