/*
 * Shows the user's orders of one type as an always-expanded list, with pull-to-refresh, paging
 * when scrolled to the bottom, and keyword search. Every load goes through getData, whose reply
 * either sets the load overlay or fills the adapter and records the page. Button taps on a row
 * arrive in onClick(int, int): they open detail or evaluation screens, confirm receipt, cancel an
 * order, or open a payment popup. Cancelling, confirming receipt, returning from the detail screen
 * with a matching result, and every onResume all reload page 1.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.PersonOrderBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.AcOnlinePay;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.ordermanagement.EvaluateActivity;
import com.galnovik.ctutmf.stu.ui.ordermanagement.OrderDetailActivity;
import com.galnovik.ctutmf.stu.ui.ordermanagement.adapter.AdapterAllOrderByExpand;

public class FragmentAllOrder extends FragmentOrderSearch implements SwipeRefreshLayout.OnRefreshListener, AdapterAllOrderByExpand.OnButtonClick {

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Every group is kept expanded: expandAll runs after each load, and group clicks are consumed.
     */
    private ExpandableListView listView;
    private AdapterAllOrderByExpand adapter;

    /**
     * Last page loaded successfully; the next scroll load asks for currPage + 1.
     */
    private int currPage = 1;
    /**
     * True only when the last reply held exactly 10 orders, so a shorter page stops scroll
     * loading.
     */
    private boolean isEnableLoadMore = false;
    /**
     * Blocks repeat page requests while one is in flight; both callbacks of getData reset it.
     */
    private boolean isLoadMoring = false;

    private String keyword = "";
    private LoadManager loadManager;

    private ProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fagment_all_order, container, false);
        return v;
    }

    @Override
    protected void initView() {
        swipeRefresh = (SwipeRefreshLayout) findView(R.id.swipeRefresh);
        listView = (ExpandableListView) findView(R.id.listView);
        loadManager = new LoadManager(getView(), getActivity());
    }

    @Override
    protected void initListener() {
        swipeRefresh.setOnRefreshListener(this);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so a group header tap never collapses its
                // group.
                return true;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. For example, firstVisibleItem 6 plus
                // visibleItemCount 4 equals totalItemCount 10, so page currPage + 1 is requested
                // once.
                if (isEnableLoadMore && (visibleItemCount + firstVisibleItem == totalItemCount) && !isLoadMoring) {
                    isLoadMoring = true;
                    getData(keyword, currPage + 1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        dialog = new ProgressDialog(getActivity());
        adapter = new AdapterAllOrderByExpand(getActivity());
        adapter.setOnButtonClick(this);
        listView.setAdapter(adapter);

        // A non-zero "activity_num" argument skips the first request and clears the overlay;
        // onResume still reloads page 1 each time it runs.
        if (null != getArguments() && 0 != getArguments().getInt("activity_num", 0)) {
            loadManager.loadSuccess();
        } else {
            getData(keyword, 1);
        }

    }

    /**
     * Loads one page for the keyword and the "type" argument. On success it updates paging state,
     * settles the overlay on page 1, and adds rows. On failure it shows a retry overlay or a
     * toast.
     */
    private void getData(String keyword, int page) {
        // An open payment popup is closed before each request.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        HttpManager.getAllOrder(keyword, "", getArguments().getString("type"), page, new CallBackData<PersonOrderBean>() {
            @Override
            public void onSuccess(ResponseBean<PersonOrderBean> response) {
                // Replies can arrive after the fragment has left its activity; the UI is not
                // touched then.
                if (getActivity() != null) {
                    PersonOrderBean bean = (PersonOrderBean) response;
                    // The page is recorded only on success, so after a failed scroll load the same
                    // page is asked for next time.
                    currPage = page;
                    isLoadMoring = false;

                    swipeRefresh.setRefreshing(false);
                    // While the overlay shows (loading, empty or failed), page 1 decides whether
                    // it stays (no orders) or goes.
                    if (1 == page && LoadManager.STATE_NORMAL != loadManager.getLoadState()) {
                        if (!VerificationUtil.noEmpty(bean.getData())) {
                            loadManager.loadEmpty("暂无订单数据", R.mipmap.ic_empty_order);
                            return;
                        } else {
                            loadManager.loadSuccess();
                        }
                    }

                    isEnableLoadMore = bean.getData().size() == 10;

                    // The second argument is false only for page 1.
                    adapter.addData(bean.getData(), 1 == page ? false : true);
                    expandAll();
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() != null) {
                    isLoadMoring = false;
                    // Only while the overlay is still loading (for example, after search) does a
                    // failure replace the screen with a retry button. Otherwise the current list
                    // stays and only a toast shows.
                    if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                        loadManager.loadFail(failMsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadManager.loadding();
                                // Retry repeats the same keyword and page.
                                getData(keyword, page);
                            }
                        });
                    } else {
                        swipeRefresh.setRefreshing(false);
                        ShowToast.showToast(failMsg);
                    }
                }
            }
        });
    }

    //取消订单
    private void cancelOrder(String orderId) {
        // A progress dialog blocks the screen until the cancel request answers, and both callbacks
        // dismiss it.
        dialog.setMessage("请稍候...");
        dialog.show();
        HttpManager.cancelOrder(orderId, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> response) {
                if (getActivity() != null) {
                    dialog.dismiss();
                    ShowToast.showToast("您已成功取消订单");
                    // On success the refresh spinner is shown and page 1 reloads, so the cancelled
                    // order shows its new state.
                    swipeRefresh.setRefreshing(true);
                    onRefresh();
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() != null) {
                    dialog.dismiss();
                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    //确认收货
    private void confirmReceive(String order_no) {
        dialog.setMessage("请稍候...");
        dialog.show();
        // Confirms receipt by order number rather than by order id, which cancelOrder uses.
        HttpManager.confirmReceive(order_no, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> response) {
                if (getActivity() != null) {
                    dialog.dismiss();
                    ShowToast.showToast("确认收货成功");
                    swipeRefresh.setRefreshing(true);
                    onRefresh();
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() != null) {
                    dialog.dismiss();
                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    /**
     * Expands every group the adapter now holds; it runs after each successful load because new
     * groups start collapsed.
     */
    private void expandAll() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Asks before confirming receipt of the order in group groupPos. Only the positive button
     * sends the request; the neutral button just closes the prompt.
     */
    private void confirmTips(final int groupPos) {
        // This local builder shadows the ProgressDialog field of the same name.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("确认收货");
        dialog.setMessage("您已确定收货吗?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                confirmReceive(adapter.getGroup(groupPos).getOrder_no());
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
    public void onRefresh() {
        getData(keyword, 1);
    }

    @Override
    public void onClick(int groupPos, int type) {
        switch (type) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", (Parcelable) adapter.getData().get(groupPos));
                // Request code 0x83 pairs with result 0x103 in onActivityResult to reload the
                // list.
                jump(OrderDetailActivity.class, bundle, 0x83);
                break;
            case 1:
                Bundle bundle_eva = new Bundle();
                bundle_eva.putParcelableArrayList("beans", adapter.getGroup(groupPos).getShopping_cart());
                jump(EvaluateActivity.class, bundle_eva, false);
                break;
            case 2:
                confirmTips(groupPos);
                break;
            case 3:
                cancelOrder(adapter.getGroup(groupPos).getId());
                break;
            case 4:
                // Keeps this order's payment data so the pay button in the popup can pass it on.
                orderRSA = adapter.getGroup(groupPos).getUrl_data();
                String fpay = adapter.getGroup(groupPos).getActual_payment();
                initAndShowPop(fpay);
                break;
            default:
                break;
        }
    }

    private PopupWindow mPopWindow;
    private RadioGroup rg_pay;
    private TextView tv_pay;
    private String orderRSA;

    /**
     * Builds a full-screen popup for the order, showing the amount and a WeChat/UnionPay choice,
     * and pins it to the bottom of the root view. Its close and pay views are handled by
     * onClick(View), and touching the backing area dismisses it. A new popup is built on each
     * call.
     */
    private void initAndShowPop(String peymoney) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_confirm_order, null);
        View touch_view = contentView.findViewById(R.id.touch_view);

        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        getActivity().getWindow().setAttributes(lp);

        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        // A transparent background lets the popup cover the screen while the list stays visible
        // beneath it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        ImageView img_close = (ImageView) contentView.findViewById(R.id.img_close);
        rg_pay = (RadioGroup) contentView.findViewById(R.id.rg_pay);
        isFlagPay = rg_pay.getCheckedRadioButtonId() == R.id.rb_union;
        RadioButton button = (RadioButton) contentView.findViewById(R.id.rb_wechat);
        RadioButton button1 = (RadioButton) contentView.findViewById(R.id.rb_union);
        tv_pay = (TextView) contentView.findViewById(R.id.tv_pay);
        TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        img_close.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        VerificationUtil.setViewValue(tv_money, "¥" + peymoney);

        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wechat:
                        isFlagPay = false;
                        break;
                    case R.id.rb_union:
                        isFlagPay = true;
                        break;
                }
            }
        });
        touch_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mPopWindow.dismiss();
                // Returning false leaves the touch unconsumed after dismissing.
                return false;
            }
        });
        mPopWindow.showAtLocation(listView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * False selects WeChat, true UnionPay; only UnionPay goes on to payment. It is set from the
     * checked option when a new popup opens.
     */
    private boolean isFlagPay = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these request/result pairs trigger a reload; any other result is ignored.
        if (0x83 == requestCode && 0x103 == resultCode) {
            swipeRefresh.setRefreshing(true);
            onRefresh();
        } else if (0x85 == requestCode && 0x105 == resultCode) {
            swipeRefresh.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this switch then handles the popup's close and
        // pay views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_close:
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                break;
            case R.id.tv_pay:
                if (!isFlagPay) {
                    ShowToast.showToast(getActivity(), "微信支付暂未开通");
                } else {

                    if (tv_pay != null) {
                        // The pay button stays disabled after opening the payment screen so
                        // repeated taps can't open it twice; onResume enables it again.
                        tv_pay.setEnabled(false);
                    }
                    jump(AcOnlinePay.class, orderRSA, false);
                }
                break;
        }
    }

    @Override
    public void search(String content) {
        keyword = content;
        // Putting the overlay into its loading state means a failed search shows the retry overlay
        // rather than a toast.
        loadManager.loadding();
        getData(keyword, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tv_pay!=null){
            tv_pay.setEnabled(true);
        }
        // Every return to this fragment shows the spinner and reloads page 1 with the current
        // keyword.
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }
}
