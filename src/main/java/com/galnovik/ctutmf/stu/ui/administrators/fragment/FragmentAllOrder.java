/*
 * Shows the user's orders page by page in a pull-to-refresh list, lets the user tick payable
 * orders, and totals their price for checkout. getData drives loading: page 1 clears the adapter
 * and may show an empty state, later pages append, and a page shorter than ten rows stops
 * load-more. Row clicks and the select-all toggle both end in getAllMoney, which rebuilds the
 * selected-id string, the pay-button count and the total that buySuccess hands to
 * ConfirmOrderActivity. A per-row button cancels an order and then reloads page 1.
 */
package com.galnovik.ctutmf.stu.ui.administrators.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.AllOrderBean;
import com.galnovik.ctutmf.stu.ui.administrators.ConfirmOrderActivity;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterAllOrderList;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.math.BigDecimal;
import java.util.List;

public class FragmentAllOrder extends FragmentSupport implements RecyclerArrayAdapter.OnItemClickListener,
        RecyclerArrayAdapter.OnMoreListener,SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnNoMoreListener,AdapterAllOrderList.OnBtnClick {

    private EasyRecyclerView recyclerView;
    private AdapterAllOrderList adapter;
    private LoadManager load;
    private View footer;
    /**
     * Holds the last page number that loaded successfully; onMoreShow multiplies it by the page
     * size of 10 to decide whether another page exists.
     */
    private int currPage = 1;
    private AllOrderBean bean;

    private ProgressDialog progressDialog;

    /**
     * Holds the comma-separated ids of the selected payable orders; it is rebuilt on each
     * getAllMoney call, and buySuccess reads it right after its own call.
     */
    private StringBuffer allid;

    /**
     * True while the select-all icon is shown; selectCheck flips it and onItemClick recomputes it.
     */
    private boolean mSelectFlag = false;
    private TextView tv_check,tv_price,tv_buy;

    private LinearLayout layout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_allorder,container,false);
        return v;
    }

    @Override
    protected void initView() {
        adapter = new AdapterAllOrderList(getActivity());
        load = new LoadManager(getView(), getActivity());
        recyclerView = (EasyRecyclerView) findView(R.id.recyclerView);
        footer = LayoutInflater.from(getContext()).inflate(R.layout.ad_footer,null);
        tv_check = (TextView) findView(R.id.tv_check);
        tv_price = (TextView) findView(R.id.tv_price);
        tv_buy = (TextView) findView(R.id.tv_buy);
    }

    @Override
    protected void initListener() {
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(this);
        tv_check.setOnClickListener(this);
        adapter.setMore(footer,this);
        tv_buy.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The first request is sent before the layout manager and adapter are attached, but
        // results go into the adapter object created in initView, so they still show once it is
        // set below.
        getData(1,"");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnClickBtnListen(this);
        recyclerView.setAdapter(adapter);
    }


    private void getData(final int page,final String keywords) {

        HttpManager.getMyOrderList(page,keywords,new CallBackData<AllOrderBean>() {

            @Override
            public void onSuccess(ResponseBean<AllOrderBean> t) {
                bean = (AllOrderBean) t;
                currPage = page;
                currPage = page;
                recyclerView.setRefreshing(false);
                // Only page 1 clears the list and can switch to the empty-state page, so an empty
                // later page leaves the rows already loaded in place.
                if (page == 1) {
                    adapter.clear();
                    if (!VerificationUtil.noEmpty(bean.getData())) {
                        load.loadEmpty("没有相应的订单", R.mipmap.img_order_empty);
                        return;
                    }
                }
                //预约数据加载
                load.loadSuccess();
                adapter.addAll(bean.getData());
                // A page size of 10 is assumed: fewer rows, for example 7, mean the last page and
                // load-more stops, while exactly 10 re-arms the footer.
                if (VerificationUtil.getSize(bean.getData()) < 10) {
                    adapter.stopMore();
                } else {
                    adapter.setMore(footer,FragmentAllOrder.this);
                }
            }

            @Override
            public void onFail(String failMsg) {
                // While the full-screen loading state is up, a failure shows a retry page that
                // reloads the same page and keywords. Otherwise the list already has content, so
                // refresh and load-more are just stopped and the message is toasted.
                if (LoadManager.STATE_LOADDING == load.getLoadState()) {
                    load.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load.loadding();
                            getData(page,keywords);
                        }
                    });
                } else {
                    recyclerView.setRefreshing(false);
                    adapter.pauseMore();
                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    @Override
    public void onMoreShow() {
        // More rows exist only if every loaded page was full: after page 2, 20 rows load page 3,
        // while 17 rows pause load-more.
        if(currPage*10 == adapter.getCount()){
            footer.setVisibility(View.VISIBLE);
            getData(currPage+1,"");
        }else {
            adapter.pauseMore();
        }
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onRefresh() {
        // Clearing first means the list stays empty until page 1 returns.
        adapter.clear();
        getData(1,"");
    }

    @Override
    public void onNoMoreShow() {
        // Showing or tapping the no-more footer re-enables load-more.
        adapter.resumeMore();
    }

    @Override
    public void onNoMoreClick() {
        adapter.resumeMore();
    }

    @Override
    public void onClickBtn(int position) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在取消申请");
        progressDialog.show();
        // Sends the row's order id for cancellation. The getActivity() checks skip UI work when
        // the callback arrives after the fragment has left its activity.
        HttpManager.getCancelOrder(adapter.getItem(position).getId(), new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                if (getActivity() != null) {
                    progressDialog.dismiss();
                    adapter.clear();
                    // On success the list restarts from page 1, so the whole list is fetched
                    // again.
                    getData(1,"");
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() != null) {
                    progressDialog.dismiss();
                    ShowToast.showToast(getActivity(),failMsg);
                }
            }
        });
    }


    @Override
    public void onItemClick(int position) {
        // adapter.put records the clicked row's selection change. The loop then compares how many
        // rows are payable (canPay == 1) with how many are selected.
        adapter.put(position);
        int selectCount = 0;
        int allpay = 0;
        for (int i = 0; i<adapter.getCount();i++){
            if (adapter.getItem(i).getCanPay() == 1){
                allpay++;
            }
            if (adapter.get(i)){
                selectCount++;
            }
        }
        // The select-all icon is lit only when the counts match; for example, 3 payable rows with
        // 3 selected sets it, while 3 payable with 2 selected clears it.
        if (selectCount == allpay){
            mSelectFlag = true;
            tv_check.setCompoundDrawablesWithIntrinsicBounds(mSelectFlag ? R.mipmap.all_select : R.mipmap.unselected, 0, 0, 0);
        }else{
            mSelectFlag = false;
            tv_check.setCompoundDrawablesWithIntrinsicBounds(mSelectFlag ? R.mipmap.all_select : R.mipmap.unselected, 0, 0, 0);
        }
        double price = getAllMoney();
        // A result of -1 means getAllMoney hit an exception, so the price label keeps its old
        // text.
        if (price != -1){
            tv_price.setText(String.format("%.2f",getAllMoney()));
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_check:
                selectCheck(mSelectFlag);
                double price = getAllMoney();
                if (price != -1){
                    tv_price.setText(String.format("%.2f",getAllMoney()));
                }
                if (price == 0){
                    tv_price.setText("0.00");
                }
                break;
            case R.id.tv_buy:
                buySuccess();
                break;
        }
    }

    /**
     * Opens the confirmation screen with the selected ids and the total formatted to two decimals.
     * A zero total shows a toast instead, and -1 does nothing.
     */
    private void buySuccess(){
        double price = getAllMoney();
        if (price != -1){
            if (price == 0){
                ShowToast.showToast(getActivity(),"您未选择商品");
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("id",allid.toString());
                bundle.putString("money",String.format("%.2f",price));
                jump(ConfirmOrderActivity.class,bundle,false);
            }

        }
    }

    /**
     * flag is the current select-all state: true clears every row's selection and false selects
     * all rows, and the icon is then updated to match.
     */
    private void selectCheck(boolean flag) {
        if (flag) {
            adapter.checkAll(false);
            mSelectFlag = false;
            tv_check.setCompoundDrawablesWithIntrinsicBounds(mSelectFlag ? R.mipmap.all_select : R.mipmap.unselected, 0, 0, 0);
        } else {
            adapter.checkAll(true);
            mSelectFlag = true;
            tv_check.setCompoundDrawablesWithIntrinsicBounds(mSelectFlag ? R.mipmap.all_select : R.mipmap.unselected, 0, 0, 0);
        }
    }

    /**
     * Walks all loaded rows, sums final_price for each row that is both selected and payable,
     * appends its id to allid, and sets the pay button's count label. For example, selected
     * payable rows with ids 5 and 8 and prices 12.5 and 3 give 15.5, and allid becomes "5,8" once
     * the trailing comma is dropped. Any exception, such as a price string that Double.valueOf
     * cannot parse, makes the method return -1.
     */
    public double getAllMoney(){
        double d = 0;
        int count = 0;
        try {
            allid = new StringBuffer();
            List<AllOrderBean.DataBean> beanList = adapter.getAllData();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.get(i) && beanList.get(i).getCanPay() == 1) {
                    double price = Double.valueOf(adapter.getItem(i).getFinal_price());
                    BigDecimal b1 = new BigDecimal(price);
                    BigDecimal b2 = new BigDecimal(Double.toString(d));
                    // Each addition is narrowed to float before it is stored back into the double
                    // d.
                    d = b1.add(b2).floatValue();
                    String id = adapter.getItem(i).getId();
                    allid.append(id);
                    allid.append(",");
                    count++;
                }
            }
            // Drops the trailing comma; an empty buffer means nothing was selected.
            if (allid.length() != 0) {
                allid = allid.deleteCharAt(allid.length() - 1);
            }
            if (count == 0) {
                tv_buy.setText("付款" + "(" + 0 + ")");
            } else {
                tv_buy.setText("付款" + "(" + count + ")");
            }
        }catch (Exception e){
            d = -1;
        }
        return d;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads page 1, which replaces whatever pages were loaded
        // before.
        getData(1,"");
    }
}
