/*
 * Shows the user's shopping cart from the server and lets them tick rows, change quantities and
 * delete rows, then sends the ticked rows on to order confirmation. Row events come back from
 * AdapterShoppingLIstView through its three listener interfaces. Quantity changes and deletions go
 * to HttpManager first, and the local row is changed only in the success callback. The adapter's
 * position-keyed tick map is the only record of selection: the footer total, the checkout count
 * and the submitted ids are all recomputed from it, so any change to ticks or rows must be
 * followed by setTotalPrice and a tv_buy update. Each load through getShopCar clears all ticks and
 * resets the footer.
 */
package com.galnovik.ctutmf.stu.ui.shoppingcart;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ShopCarSubmitBean;
import com.galnovik.ctutmf.stu.bean.ShoppingCartBean;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.ConfirmOrderActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.view.SwipeListView;
import com.galnovik.ctutmf.stu.view.VerticalSwipeRefreshLayout;
import com.jaltato.customview.RefreshLoadMoreLayout;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShoppingCartActivity extends AppNavigationActivity implements AdapterShoppingLIstView.OnNumChangeListener, AdapterShoppingLIstView.OnDeleteClickListener, RefreshLoadMoreLayout.CallBack,AdapterShoppingLIstView.onItemClickListener{
    private SwipeListView listView;
    private AdapterShoppingLIstView adapter;
    private TextView tv_check, tv_buy,tv_price;
    private VerticalSwipeRefreshLayout refreshloadmore;
    private LoadManager loadManager;
    /**
     * One progress dialog is shared by the submit and delete requests; each request shows it, and
     * both of its callbacks dismiss it.
     */
    private ProgressDialog dialog;


    private int currPage = 1;

    /**
     * Mirrors the select-all icon. After a single toggle it is recomputed from the tick count, and
     * each reload resets it.
     */
    private boolean isCheckAll = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.shoppingcart;
    }

    @Override
    protected void initView() {
        listView = (SwipeListView) findView(R.id.listview);
        tv_check = (TextView) findView(R.id.tv_check);
        tv_buy = (TextView) findView(R.id.tv_buy);
        tv_price = (TextView)findView(R.id.tv_price);
        refreshloadmore = (VerticalSwipeRefreshLayout) findView(R.id.refreshloadmore);

        loadManager = new LoadManager(listView.getRootView(), this);
        // Load-more is turned off, so onLoadMore stays empty and only pull-to-refresh triggers
        // reloads.
        refreshloadmore.init(new RefreshLoadMoreLayout.Config(this).showLastRefreshTime(ShoppingCartActivity.class).canLoadMore(false));
    }

    @Override
    protected void initListener() {
        tv_check.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("购物车");
        setToolBarBack(R.color.red);
        dialog = new ProgressDialog(this);
        adapter = new AdapterShoppingLIstView(this);
        adapter.setOnNumChangeListener(this);
        adapter.setOnDeleteClickListener(this);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // Width of the area swiped in on the right of each row: 64 dp converted to pixels for this
        // screen.
        listView.setRightViewWidth(DensityUtil.dip2px(this, 64));
        getShopCar();
    }

    /**
     * Fetches the whole cart and replaces the list with it.
     */
    private void getShopCar() {
        HttpManager.getShopCar(new CallBackData<ShoppingCartBean>() {
            @Override
            public void onSuccess(ResponseBean<ShoppingCartBean> t) {
                refreshloadmore.stopRefresh();
                ShoppingCartBean bean = (ShoppingCartBean) t;
                // Ticks are cleared before the new rows go in, because an old position could now
                // point at a different item. The footer is reset to 0 to match, and setTotalPrice
                // shows "0.00" because nothing is ticked.
                adapter.getIsCheckMap().clear();
                isCheckAll = false;
                tv_check.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.unselected, 0, 0, 0);
                tv_buy.setText("结算（0）");
                setTotalPrice();
                if (!VerificationUtil.noEmpty(bean.getData())) {
                    adapter.clearList();
                    loadManager.loadEmpty("购物车空空如也", R.mipmap.ic_empty_notify_msg);
                } else {
                    // The new rows start with an empty tick map, which every reader treats as
                    // unticked.
                    adapter.addList(bean.getData(), false);
                    loadManager.loadSuccess();
                }
            }

            @Override
            public void onFail(String failMsg) {
                refreshloadmore.stopRefresh();
                // Only a failure during the initial loading state becomes a full-screen error with
                // a retry that reloads. A failed pull-to-refresh over existing content shows a
                // toast instead.
                if(LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                    loadManager.loadFail(failMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadManager.loadding();
                            getShopCar();
                        }
                    });
                }else{
                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    /**
     * Asks the server for checkout parameters for comma-separated row ids, then opens
     * ConfirmOrderActivity with the returned get_parameter under "activity_str" and the ticked
     * beans under "beans". The beans are read from the tick map when the response arrives, not
     * when the button was pressed.
     */
    private void getSubmitParame(String ids){
        dialog.setMessage("请稍候...");
        dialog.show();
        HttpManager.getShopcarSubmitParam(ids, new CallBackData<ShopCarSubmitBean>() {
            @Override
            public void onSuccess(ResponseBean<ShopCarSubmitBean> t) {
                dialog.dismiss();
                ShopCarSubmitBean bean = (ShopCarSubmitBean) t;
                Bundle bundle = new Bundle();
                bundle.putString("activity_str",bean.getData().getGet_parameter());
                bundle.putParcelableArrayList("beans",getSelectBean());
                jump(ConfirmOrderActivity.class,bundle,false);
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(failMsg);
            }
        });
    }

    /**
     * Sends the new quantity for one row. Only after success are the row's number and total
     * rewritten locally; a unit price of "12.50" and number 3 give a total of "37.50". The footer
     * is recomputed only when that row is ticked, because unticked rows do not count towards it.
     */
    private void modifyShopCarInfo(final int pos, String id, final int number) {
        HttpManager.modifyShopCarInfo(id, String.valueOf(number), new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                adapter.getItem(pos).setNumber(String.valueOf(number));
                adapter.getItem(pos).setTotal_price(String.valueOf(countPrice(adapter.getItem(pos).getUnit_price(), number)));
                adapter.notifyDataSetChanged();
                if (adapter.getIsCheckMap().get(pos) != null) {
                    if (adapter.getIsCheckMap().get(pos)) {
                        setTotalPrice();
                    }
                }
            }

            @Override
            public void onFail(String failMsg) {
                ShowToast.showToast(failMsg);
            }
        });
    }

    /**
     * The row is removed by position after the server confirms. The ticks of the rows after it
     * move up with them, and the footer is recomputed.
     */
    private void deleteShopCar(final int pos, final String id) {
        dialog.setMessage("请稍候...");
        dialog.show();
        HttpManager.deleteShopCar(id, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                dialog.dismiss();
                ShowToast.showToast("删除成功");
                adapter.remove(pos);
                // The inclusive bound also clears the vacated last slot. With ticks {0:false,
                // 1:true, 2:true}, deleting row 1 leaves two rows. Then i=1 takes slot 2 (true),
                // and i=2 reads the missing slot 3 and becomes false.
                for (int i = pos; i <= adapter.getCount(); i++) {
                    adapter.getIsCheckMap().put(i, Boolean.TRUE.equals(adapter.getIsCheckMap().get(i + 1)));
                }
                setTotalPrice();
                tv_buy.setText("结算（"+getSelectCount()+"）");
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(failMsg);
            }
        });
    }

    /**
     * Multiplies with BigDecimal, so the result keeps the unit price's decimal places and avoids
     * float rounding; "0.10" times 3 is "0.30". A unit price that fails to parse gives "0.00".
     */
    private String countPrice(String unitPrice, int num) {
        String price = "0.00";
        try {
            BigDecimal b1 = new BigDecimal(unitPrice);
            BigDecimal b2 = new BigDecimal(num);
            price = b1.multiply(b2).toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return price;
    }

    /**
     * Draws the ticked total with the integer part at 16 sp and the fraction at the TextView's own
     * size; in "47.50" only "47" is enlarged. A string without a point is enlarged as a whole.
     */
    private void setTotalPrice(){
        String totalPrice = getTotalPrice();
        Spannable spannable = new SpannableString(totalPrice);
        if(totalPrice.contains(".")){
            spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(this, 16)),
                    0, totalPrice.lastIndexOf("."),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(this, 16)),
                    0, totalPrice.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_price.setText(spannable);
    }

    /**
     * Adds up total_price over the ticked rows with BigDecimal, starting from "0.00"; ticked
     * totals "37.50" and "10" give "37.50" and then "47.50". A total that fails to parse is
     * skipped, and map keys at or beyond getCount() are ignored.
     */
    private String getTotalPrice(){
        String price = "0.00";
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getIsCheckMap().get(i) != null) {
                if (adapter.getIsCheckMap().get(i)) {
                    try {
                        BigDecimal b1 = new BigDecimal(adapter.getItem(i).getTotal_price());
                        BigDecimal b2 = new BigDecimal(price);
                        price = b1.add(b2).toString();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return String.valueOf(price);
    }

    /**
     * Counts ticked rows among the current positions; this is the number shown in the checkout
     * label.
     */
    private int getSelectCount(){
        int count = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getIsCheckMap().get(i) != null) {
                if (adapter.getIsCheckMap().get(i)) {
                    count ++;
                }
            }
        }
        return count;
    }

    /**
     * Collects the ticked beans in list order for the confirmation bundle.
     */
    private ArrayList<ShoppingCartBean.DataBean> getSelectBean(){
        ArrayList<ShoppingCartBean.DataBean> beans = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getIsCheckMap().get(i) != null) {
                if(adapter.getIsCheckMap().get(i)) {
                    beans.add(adapter.getItem(i));
                }
            }
        }
        return beans;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_check:
                // Select-all flips its own flag instead of reading the ticks, writes that value to
                // every row, and then refreshes the total and the count.
                isCheckAll = !isCheckAll;
                tv_check.setCompoundDrawablesWithIntrinsicBounds(isCheckAll ? R.mipmap.all_select : R.mipmap.unselected, 0, 0, 0);
                adapter.checkAll(isCheckAll);
                setTotalPrice();
                tv_buy.setText("结算（"+getSelectCount()+"）");
                break;
            case R.id.tv_buy:
                // Joins the ticked ids, each followed by a comma, then cuts the last comma; ids 5
                // and 9 give "5,9," and then "5,9". No comma means nothing was ticked, so a toast
                // asks the user to select items and no request is sent.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getIsCheckMap().get(i) != null) {
                        if (adapter.getIsCheckMap().get(i)) {
                            sb.append(adapter.getItem(i).getId());
                            sb.append(",");
                        }
                    }
                }
                String ids = sb.toString();
                if(ids.contains(",")) {
                    ids = ids.substring(0, ids.lastIndexOf(","));
                    getSubmitParame(ids);
                }else{
                    ShowToast.showToast("请选择商品");
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List item clicks only reach the base class; ticking goes through the adapter's tick-area
        // callback to onOnitem.
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onNumChange(int pos, int num) {
        // The server id is looked up when the change happens, so pos must still index the same
        // row.
        modifyShopCarInfo(pos, adapter.getItem(pos).getId(), num);
    }

    @Override
    public void onDelete(int pos) {
        // Resolves the row's server id now; the row is removed by position only after the server
        // confirms.
        deleteShopCar(pos, adapter.getItem(pos).getId());
    }

    @Override
    public void onRefresh() {
        getShopCar();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload is asynchronous, so the total written just after it comes from the ticks
        // still held, as plain text without the size span. The reload's success then clears the
        // ticks and restyles the total through setTotalPrice. Any exception falls back to "0.00".
        getShopCar();
        String contnet = "0.00";
        try{
            contnet = getTotalPrice();
        }catch (Exception e){

        }
        if(tv_price != null) {
            tv_price.setText(contnet);
        }
    }

    @Override
    public void onOnitem(int pos) {
        // Toggles the row, refreshes the footer, then derives select-all. It turns on only when
        // every current row is ticked, as with 3 of 3, and turns off again at 2 of 3.
        adapter.toggle(pos);
        setTotalPrice();
        tv_buy.setText("结算（"+getSelectCount()+"）");
        int count = getSelectCount();
        isCheckAll = (count == adapter.getCount());
        tv_check.setCompoundDrawablesWithIntrinsicBounds(isCheckAll ? R.mipmap.all_select : R.mipmap.unselected, 0, 0, 0);
    }
}
