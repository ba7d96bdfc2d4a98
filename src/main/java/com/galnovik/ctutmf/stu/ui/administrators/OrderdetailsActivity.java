/*
 * Shows one order's details by combining extras from the caller with a server lookup. initView and
 * initData read the order id, price, book count, image, pay status and return flag from the
 * intent, then getData fetches the order by id and fills the order number, time, book fields and
 * the student grid. The apply button opens the refund screen with book fields from the intent and
 * the order number from the response, unless the return flag says every book has already been
 * returned.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.adapter.OrderDeTaillsAdapter;
import com.galnovik.ctutmf.stu.bean.OrderDetailBean;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单详情
 */
public class OrderdetailsActivity extends AppNavigationActivity {
    private GridView gridview;
    private ImageView img_back;
    private TextView order_id;
    private TextView add_time;
    private TextView book_name;
    private TextView book_num;
    private TextView fina_price;
    private TextView isbn;
    private TextView final_price_txt;
    private OrderDetailBean bean;
    private OrderDeTaillsAdapter adapter;
    /**
     * Order id; first read from the "ids" extra in initView, then replaced in initData by the "id"
     * extra when that one passes the validator.
     */
    private String ids;
    /**
     * Filled by a successful getData and forwarded to the refund screen.
     */
    private String order_no;
    private TextView tv_apply;

    /**
     * Holds the "return_check" extra; the value "0" blocks the refund screen.
     */
    private String return_check;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_orderdetai;
    }
    private TextView pay_status;
    @Override
    protected void initView() {
        gridview = (GridView) findViewById(R.id.gridview);
        order_id = (TextView) findViewById(R.id.order_id);
        add_time = (TextView) findViewById(R.id.add_time);
        book_name = (TextView) findViewById(R.id.book_name);
        book_num = (TextView) findViewById(R.id.book_num);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        fina_price = (TextView) findViewById(R.id.fina_price);
        isbn = (TextView) findViewById(R.id.isbn);
        final_price_txt = (TextView) findViewById(R.id.final_price_txt);
        pay_status = (TextView) findViewById(R.id.pay_status);
        img_back = (ImageView) findViewById(R.id.img_back);
        Intent bundle = getIntent();
        ids = bundle.getStringExtra("ids");

    }

    @Override
    protected void initListener() {
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The literal "0" is the receiver, so a missing flag simply fails the check and
                // leads to the refund screen.
                if ("0".equals(return_check)){
                    Toast.makeText(OrderdetailsActivity.this, "书本已经全部退完", Toast.LENGTH_SHORT).show();
                }else
                {
                    Bundle bundle2 = new Bundle();
                    Bundle bundle = getIntent().getExtras();
                    bundle2.putString("book_name", bundle.getString("book_name"));
                    bundle2.putString("id", ids);
                    bundle2.putString("book_num", bundle.getString("book_num"));
                    bundle2.putString("book_price", bundle.getString("book_price"));
                    bundle2.putString("order_no",order_no);
                    jump(ActivityRefund.class, bundle2, true);
                }

            }
        });
    }

    /**
     * Treats the string as Unix time in seconds and formats it as yyyy-MM-dd HH:mm:ss in the
     * device's default time zone; for example, "60" becomes 60000 ms after the epoch. A
     * non-numeric string throws NumberFormatException.
     */
    public static String times(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        String times = sdr.format(new Date(i * 1000L));
        return times;

    }

    /**
     * Fetches the order by ids; on success it fills the text fields, copies every student into the
     * adapter's namelist, passes that list to addList and attaches the adapter to the grid. A
     * failure only shows a toast, leaving the fields set from the intent.
     */
    private void getData() {
        HttpManager.getOrderDetail(ids, new CallBackData<OrderDetailBean>() {
            @Override
            public void onSuccess(ResponseBean<OrderDetailBean> t) {
                bean = (OrderDetailBean) t;
                order_no = bean.getData().getOrder_no();
                order_id.setText("订单号: "+ bean.getData().getOrder_no());
                add_time.setText("下单时间: " + times(bean.getData().getAdd_time()));
                book_name.setText(bean.getData().getBook_name());
                // Overwrites any book count set from the intent; for example, a count of 2 is
                // shown as X2.
                book_num.setText("X" + bean.getData().getBook_cnt());
                isbn.setText("ISBN:" + bean.getData().getISBN());
                for (int i = 0; i < bean.getData().getStudents().size(); i++) {
                    adapter.namelist.add(bean.getData().getStudents().get(i));
                }
                adapter.addList(adapter.namelist,false);
                gridview.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String failMsg) {
                ShowToast.showToast(failMsg);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();

        // Each extra is applied only when present and accepted by the validator, so missing values
        // leave the layout's defaults.
        if (bundle != null && VerificationUtil.validator(bundle.getString("fina_price"))) {
            final_price_txt.setText("¥" + bundle.getString("fina_price"));
        }
        if (bundle != null && VerificationUtil.validator(bundle.getString("id"))) {
            ids =bundle.getString("id");
        }

        if (bundle != null&&VerificationUtil.validator(bundle.getString("book_num"))) {
            book_num.setText(bundle.getString("book_num"));
        }
        if (bundle != null && VerificationUtil.validator(bundle.getString("return_check"))) {
            return_check = bundle.getString("return_check");
        }

        if (bundle != null&&VerificationUtil.validator(bundle.getString("imgurl"))) {
            Glide.with(this)
                    .load(bundle.getString("imgurl"))
                    .centerCrop()
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(img_back);
        }
        if (bundle != null && VerificationUtil.validator(bundle.getString("pay_status"))) {
            pay_status.setText(bundle.getString("pay_status"));
            // The refund button is made visible only when the pay status equals 已完成.
            if (bundle.getString("pay_status").toString().equals("已完成")){
                tv_apply.setVisibility(View.VISIBLE);
            }
        }

        setTitle("订单详情");
        setToolBarBack(R.color.red);
        // The adapter must exist before getData runs, because the success callback writes into it.
        adapter = new OrderDeTaillsAdapter(this);
        getData();
    }


}
