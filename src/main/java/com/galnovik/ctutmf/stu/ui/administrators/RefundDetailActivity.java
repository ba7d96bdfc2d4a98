/*
 * Shows one refund's details. initData fills the header views from Intent extras, then getData
 * asks HttpManager.getRefundDetail for the refund lines and shows them in the grid. initView must
 * have found the views before initData sets them. initData also creates the adapter and the
 * progress dialog before calling getData, which uses both. The dialog is shown for the request and
 * dismissed in both onSuccess and onFail.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.adapter.RefundDeTailsAdapter;
import com.galnovik.ctutmf.stu.bean.RefundOrderBean;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefundDetailActivity extends AppNavigationActivity {
	private GridView gridview;
	private RefundDeTailsAdapter adapter;
	private ProgressDialog dialog;
	private RefundOrderBean bean;
	/**
	 * Refund key read from the "ids" extra and sent to getRefundDetail; it stays null when that
	 * extra is missing or fails VerificationUtil.validator.
	 */
	private String ids;
	private String isbn;
	private String new_order;
	private String order_no;
	private TextView isbntext,order_status;
	private TextView order_id, add_time, book_name,tv_apply,refundnum,refundmoney,return_id;
	private ImageView img_back;
	@Override
	protected int getLayoutResId() {

		return R.layout.activity_refund_detail;
	}
	private void getData() {
		dialog.show();
		HttpManager.getRefundDetail(ids,
				new CallBackData<RefundOrderBean>() {
			@Override
			public void onSuccess(ResponseBean<RefundOrderBean> t) {
				dialog.dismiss();
				bean = (RefundOrderBean) t;
				// Every returned item is appended to adapter.namelist, and only the first one
				// supplies the total price and book count shown above the grid.
				for (int i = 0; i < bean.getData().size(); i++) {

					adapter.namelist.add(bean.getData().get(i));

				}

				// The guard keeps get(0) from throwing when the response holds no items; the two
				// summary views then keep their previous text.
				if (!adapter.namelist.isEmpty()) {
					refundmoney.setText("¥"+adapter.namelist.get(0).getAll_final_price());
					refundnum.setText(adapter.namelist.get(0).getStu_book_cnt());
				}
				adapter.addList(adapter.namelist, false);
				// The adapter is attached only here, once the list has been filled.
				gridview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			@Override
			public void onFail(String failMsg) {
				dialog.dismiss();
				ShowToast.showToast(failMsg);
			}
		});
	}
	@Override
	protected void initView() {
		gridview = (GridView)findViewById(R.id.gridview);
		order_id = (TextView) findViewById(R.id.order_id);
		add_time = (TextView) findViewById(R.id.add_time);
		book_name = (TextView) findViewById(R.id.book_name);
		tv_apply = (TextView) findViewById(R.id.tv_apply);
		refundmoney = (TextView) findViewById(R.id.refundmoney);
		refundnum = (TextView) findViewById(R.id.refundnum);
		return_id = (TextView) findViewById(R.id.return_id);
		isbntext = (TextView) findViewById(R.id.isbn);
		img_back = (ImageView) findViewById(R.id.img_back);
		order_status = (TextView)findViewById(R.id.order_status);
	}
	
	@Override
	protected void initListener() {
	
	}
	/**
	 * Turns a Unix time in seconds, given as a decimal string, into a "yyyy-MM-dd HH:mm:ss" string
	 * in the device's default time zone. For "60" the Date gets 60 * 1000 = 60000 ms, one minute
	 * past the epoch. The 1000L literal makes the product a long, so large second values do not
	 * overflow. A string that is not a valid int throws NumberFormatException.
	 */
	public static String times(String time) {
		// 参数用来定义时间的显示模式
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Long.valueOf(time);
		// 显示时间
		int i = Integer.parseInt(time);

		String times = sdr.format(new Date(i * 1000L));
		return times;
	}
	@Override
	protected void initData() {
		Bundle bundle = this.getIntent().getExtras();
		// Each extra is used only when the bundle exists and VerificationUtil.validator accepts
		// the value; otherwise its view keeps the text it had from the layout.
		if(bundle != null && VerificationUtil.validator(bundle.getString("book_name"))){
			book_name.setText(bundle.getString("book_name"));
		}
		if(bundle != null && VerificationUtil.validator(bundle.getString("ids"))){
			ids = bundle.getString("ids");
		}
		if(bundle != null && VerificationUtil.validator(bundle.getString("order_no"))){
			order_no = bundle.getString("order_no");
			order_id.setText("订单编号："+order_no);
		}
		if(bundle != null && VerificationUtil.validator(bundle.getString("addtime"))){
			add_time.setText("创建时间: "+times(bundle.getString("addtime")));
		}
		if(bundle != null && VerificationUtil.validator(bundle.getString("new_order"))){
			new_order = bundle.getString("new_order");
			return_id.setText("退货单号 :"+new_order);
		}

		if(bundle != null && VerificationUtil.validator(bundle.getString("order_status"))){
			VerificationUtil.setViewValue(order_status, bundle.getString("order_status"));
		}

		if(bundle != null && VerificationUtil.validator(bundle.getString("imgurl"))){
			Glide.with(this).load(bundle.getString("imgurl"))
					.centerCrop()
					.placeholder(R.drawable.ic_default)
					.error(R.drawable.ic_default)
					.into(img_back);
		}

		if(bundle != null && VerificationUtil.validator(bundle.getString("isbn"))){
			isbn = bundle.getString("isbn");
			isbntext.setText("ISBN:"+isbn);
		}
		setTitle("退货详情");
		setToolBarBack(R.color.red);
		adapter = new RefundDeTailsAdapter(this);
		dialog= new ProgressDialog(this);
		dialog.setMessage("请稍候...");
		getData();
	}
}
