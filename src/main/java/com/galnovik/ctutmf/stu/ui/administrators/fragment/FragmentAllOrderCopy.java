/*
 * Fetches orders grouped under string keys and shows them as titled sections, one per key, each
 * holding that key's order list. The adapter and layout manager are created inside the success
 * callback, so the list has no adapter until a response arrives. Tapping an item opens
 * OrderdetailsActivity with that order's book_name, id, book_num, book_price and order number.
 */
package com.galnovik.ctutmf.stu.ui.administrators.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.HotelBean;
import com.galnovik.ctutmf.stu.ui.administrators.OrderdetailsActivity;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterAllOrder;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

public class FragmentAllOrderCopy extends FragmentSupport {
    private RecyclerView recyclerView;
    private AdapterAllOrder adapter;
    private HotelBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_allorder, container, false);
        return v;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getData();
        JsonUtils.analysisJsonFile(getContext(),"json");
    }


    private void getData() {

        HttpManager.getMyOrder(new CallBackData<HashMap<String, List<HotelBean.DataBean>>>() {
            @Override
            public void onSuccess(ResponseBean<HashMap<String, List<HotelBean.DataBean>>> t) {
                HashMap<String, List<HotelBean.DataBean>> extraInfo = t.getData();
                // A fresh adapter replaces any earlier one on each successful load, so sections
                // are never appended to an old list.
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new AdapterAllOrder(getContext());
                recyclerView.setLayoutManager(linearLayoutManager);

                // Sections follow the map's keySet order, and HashMap defines none, so the section
                // order can differ from the order in which the keys arrived.
                for (String key : extraInfo.keySet()) {
                    AdapterAllOrder.Section section = new AdapterAllOrder.Section();
                    section.setTitle(key);
                    section.setItems(extraInfo.get(key));
                    // Sections go straight into the adapter's public allTagList, which onItemClick
                    // later indexes by section and item position.
                    adapter.allTagList.add(section);
                }
                recyclerView.setAdapter(adapter);
                adapter.setOnEditClickListener(new AdapterAllOrder.OnEditClickListener() {
                    @Override
                    public void onItemClick(int section, int itemid) {
                        Bundle bundle = new Bundle();
                        bundle.putString("book_name", adapter.allTagList.get(section).getItems().get(itemid).getBook_name().toString());
                        bundle.putString("id", adapter.allTagList.get(section).getItems().get(itemid).getId());
                        bundle.putString("book_num", adapter.allTagList.get(section).getItems().get(itemid).getBook_num());
                        bundle.putString("book_price", adapter.allTagList.get(section).getItems().get(itemid).getBook_price());
                        bundle.putString("order_no",adapter.allTagList.get(section).getItems().get(itemid).getOrder_num());
                        jump(OrderdetailsActivity.class, bundle, true);
                    }
                });
                // Redraws the rows after the click listener is attached.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String failMsg) {
                // A failure is only logged, so the list stays empty with no message to the user.
                LogUtil.e("fail");
            }
        });
    }

}
