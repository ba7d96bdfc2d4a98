/*
 * Turns the list chosen on the class reservation screen into an order: it keeps only students in
 * state 1 and books that still have any, lists them, and shows a total price. The total is each
 * book's price times its remaining student count, summed. Submit serializes the adapter's data
 * with Gson, shows a progress dialog during the request, then shows a success dialog or toasts the
 * failure. The filtered list is also kept in the static field data.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterOrderBooks;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.utils.Utils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 订书单
 */
public class ActivityOrderbooks extends SecondAppNavigationActivity {

    private Button btn_submit;
    private EasyRecyclerView recyclerView;
    /**
     * Static, so it is replaced whenever an order screen runs addData; after filtering it is the
     * same list the adapter holds.
     */
    public static ArrayList<ClassReservationBean.DataBean> data;
    private TextView tv_price;
    private AdapterOrderBooks adapter;
    /**
     * Accumulates from 0 inside initData. For example, a book at 12.5 with 3 students plus one at
     * 8 with 1 student gives 45.5.
     */
    private double sum;
    private ProgressDialog dialog;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_orderbooks;
    }

    @Override
    protected void initView() {
        tv_price = findView(R.id.tv_price);
        btn_submit = findView(R.id.btn_submit);
        recyclerView = findView(R.id.recyclerView);
        adapter = new AdapterOrderBooks(this);
    }

    @Override
    protected void initListener() {
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("订书单");
        setToolBarBack(R.color.red);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        SpaceDecoration itemDecoration = new SpaceDecoration((int) DensityUtil.dip2px(this, 5));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        addData();
        // Runs after addData, so each book's price counts once for every student still selected on
        // it. Each price is parsed as a double, and a non-numeric price throws.
        for (int i = 0; i < adapter.getCount(); i++) {
            sum += Double.valueOf(adapter.getAllData().get(i).getPrice()) * adapter.getAllData().get(i).getStudent_cnt().size();
        }
        tv_price.setText("¥" + Utils.m2(sum));
        // Created at the end of initData; getData shows and dismisses it around the submit
        // request.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍候...");

    }

    /**
     * 添加数据 过滤没选择的书
     */
    private void addData() {
        // Removal goes through the iterator so the lists can shrink during the loop without a
        // ConcurrentModificationException.
        data = getIntent().getExtras().getParcelableArrayList("data");
        for (int i = 0;i<data.size();i++){
            Iterator<ClassReservationBean.DataBean.StudentCntBean> it =data.get(i).getStudent_cnt().iterator();
            while (it.hasNext()) {
                ClassReservationBean.DataBean.StudentCntBean x = it.next();
                // Anything not in state 1 is dropped, including students left at 2 by the popup
                // and those never set.
                if (x.getState() != 1) {
                    it.remove();
                }
            }
        }
        // Books whose student list is now empty are removed so they neither show nor count toward
        // the price.
        for (int i = 0;i<data.size();i++){
            Iterator<ClassReservationBean.DataBean> it =data.iterator();
            while (it.hasNext()) {
                ClassReservationBean.DataBean x = it.next();
                if (x.getStudent_cnt().size()==0) {
                    it.remove();
                }
            }
        }
        adapter.addAll(data);
    }

    /**
     * 提交订单
     */
    public void getData() {
        Gson gson = new Gson();
        // The adapter's data is serialized as JSON and sent as the order body.
        String jsonString = gson.toJson(adapter.getData());
        dialog.show();
        HttpManager.setSubmitOrder(jsonString, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> response) {
                dialog.dismiss();
                // This local shadows the progress dialog field; the progress dialog is dismissed
                // before the success dialog, tagged "2", is shown.
                DialogSubmitSuccess dialog = new DialogSubmitSuccess();
                dialog.show(getSupportFragmentManager(), "2");
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(ActivityOrderbooks.this,failMsg);
            }
        });
    }
    /**
     * Opens the order details dialog and passes the tapped position through the static
     * DialogOrderDetails.pos field rather than through arguments.
     */
    public void getName(int pos){
        DialogOrderDetails dialog = new DialogOrderDetails();
        dialog.show(getSupportFragmentManager(), "1");
        DialogOrderDetails.pos = pos;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                getData();
                break;
        }
    }
}
