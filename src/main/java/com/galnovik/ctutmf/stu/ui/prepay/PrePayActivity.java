/*
 * Shows a textbook prepayment summary (available, paid and balance amounts), a school-year label,
 * and a book list split into a previous and a next semester. initData selects the previous
 * semester and requests data with an empty school year. On success, bindData fills the summary,
 * builds the year labels when none exist yet, stores both semester lists and reselects the
 * previous semester. The semester tabs load a copy of the stored list for that semester into the
 * adapter. The arrows move mCurrYearIndex through the year labels and update the label text. A
 * failed request shows the LoadManager's error view, and its retry repeats the request.
 */
package com.galnovik.ctutmf.stu.ui.prepay;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.Arithmetic;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.MaterialPrePayBean;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.prepay.adapter.AdapterBookInfo;

import java.util.ArrayList;

/**
 * <p>
 * 教材预付款
 */
public class PrePayActivity extends SecondAppNavigationActivity {
	/**
	 * Semester ids passed to switchSemester: 1 is the previous semester and 2 is the next.
	 */
	private final int INDEX_PREVIOUS = 1;
	private final int INDEX_NEXT = 2;
	private TextView tv_money, tv_consume_money, tv_remain_money,
			tv_school_year, tv_previous_semester, tv_next_semester,
			tv_total_price;
	private ImageView img_less, img_add;
	private LinearLayout ll_content_empty;
	/**
	 * Index into years. img_less increments it and img_add decrements it, each bounded by 0 and
	 * years.size() - 1.
	 */
	private int mCurrYearIndex = 0; // 学年下标
	private ArrayList<String> years;
	private ListView listView;
	private AdapterBookInfo adapter;
	private LoadManager loadManager;
	/**
	 * data_list holds the previous semester and data_down the next, both from a response. Each
	 * field is replaced only when the response carries a non-empty list for it.
	 */
	private ArrayList<MaterialPrePayBean.DataBean> data_list, data_down;

	@Override
	protected int getLayoutResId() {
		return R.layout.ac_pre_pay;
	}

	@Override
	protected void initView() {
		tv_money = (TextView) findView(R.id.tv_money);
		tv_consume_money = (TextView) findView(R.id.tv_consume_money);
		tv_remain_money = (TextView) findView(R.id.tv_remain_money);
		img_less = (ImageView) findView(R.id.img_less);
		tv_school_year = (TextView) findView(R.id.tv_school_year);
		img_add = (ImageView) findView(R.id.img_add);
		tv_previous_semester = (TextView) findView(R.id.tv_previous_semester);
		tv_next_semester = (TextView) findView(R.id.tv_next_semester);
		listView = (ListView) findView(R.id.listView);
		tv_total_price = (TextView) findView(R.id.tv_total_price);
		ll_content_empty = (LinearLayout) findView(R.id.ll_content_empty);
		loadManager = new LoadManager(tv_money.getRootView(), this);
	}

	@Override
	protected void initListener() {
		img_less.setOnClickListener(this);
		img_add.setOnClickListener(this);
		tv_previous_semester.setOnClickListener(this);
		tv_next_semester.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		setTitle("教材预付款");
		setToolbarBackgroundColor(Color.parseColor("#fc7476"));
		adapter = new AdapterBookInfo(this);
		listView.setAdapter(adapter);
		// Runs before any response has arrived, so both lists are still null and the empty view
		// shows until bindData reselects.
		switchSemester(INDEX_PREVIOUS);
		materialPrepay("");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_less:
			// Example: with three year labels and index 0, img_less moves to 1 and then 2. A third
			// tap toasts that there is no previous year.
			if (VerificationUtil.noEmpty(years) && (mCurrYearIndex + 1) < years.size()) {
				mCurrYearIndex++;
				tv_school_year.setText(years.get(mCurrYearIndex));
			} else {
				ShowToast.showToast("暂无上一个学年");
			}
			break;
		case R.id.img_add:
			// The mirror bound: from index 0, img_add toasts that there is no next year.
			if (VerificationUtil.noEmpty(years) && (mCurrYearIndex - 1) >= 0) {
				mCurrYearIndex--;
				tv_school_year.setText(years.get(mCurrYearIndex));
			} else {
				ShowToast.showToast("暂无下一个学年");
			}
			break;
		case R.id.tv_previous_semester:
			switchSemester(INDEX_PREVIOUS);
			break;
		case R.id.tv_next_semester:
			switchSemester(INDEX_NEXT);
			break;
		}
	}

	/**
	 * 切换上下学期列表选中状态
	 * 
	 * @param index
	 */
	private void switchSemester(int index) {
		// For index 1 or 2, exactly one tab is marked selected.
		tv_previous_semester.setSelected(INDEX_PREVIOUS == index);
		tv_next_semester.setSelected(INDEX_NEXT == index);
		if ((INDEX_PREVIOUS == index && VerificationUtil.noEmpty(data_list))
				|| (INDEX_NEXT == index && VerificationUtil
						.noEmpty(data_down))) {
			// A fresh list is handed to addList, so the object given to the adapter is never the
			// stored semester field itself.
			ArrayList<MaterialPrePayBean.DataBean> list = new ArrayList<MaterialPrePayBean.DataBean>();
			if (INDEX_PREVIOUS == index) {
				for (int i = 0; i < data_list.size(); i++) {
					list.add(data_list.get(i));
				}
			} else {
				for (int i = 0; i < data_down.size(); i++) {
					list.add(data_down.get(i));
				}
			}
			adapter.addList(list, false);
			ll_content_empty.setVisibility(View.GONE);
			tv_total_price.setVisibility(View.GONE);
		} else {
			tv_total_price.setVisibility(View.GONE);
			ll_content_empty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置 部分文字变大
	 * 
	 * @param price
	 * 
	 */
	private void setSpanner(String price) {
		Spannable spannable = new SpannableString(price);
		if (price.contains("¥")) {
			spannable
					.setSpan(
							new ForegroundColorSpan(Color.parseColor("#e3282f")),
							price.lastIndexOf("¥"), price.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(
					new AbsoluteSizeSpan(DensityUtil.sp2px(this, 15)),
					price.lastIndexOf("¥") + 1, price.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv_total_price.setText(spannable);
	}

	/**
	 * 绑定数据
	 * 
	 * @param bean
	 */
	private void bindData(MaterialPrePayBean bean) {
		if (null != bean) {
			// 信息概览
			VerificationUtil.setViewValue(tv_money, bean.getAvailable_price());
			VerificationUtil.setViewValue(tv_consume_money, bean.getPay_price());
			VerificationUtil.setViewValue(tv_remain_money, bean.getBalance());
			// Labels are built only when none exist yet and the response has years. Each entry y
			// becomes "y-(y+1)学年". A non-numeric entry makes Integer.parseInt throw
			// NumberFormatException, which this method does not catch.
			if (!VerificationUtil.noEmpty(years)
					&& VerificationUtil.noEmpty(bean.getYear())) {
				years = new ArrayList<String>();
				for (int i = 0; i < bean.getYear().size(); i++) {
					int year = Integer.parseInt((String) bean.getYear().get(i));
					years.add(year + "-" + (year + 1) + "学年");
				}
				// The label shown is the one at mCurrYearIndex, which starts at 0 for the first
				// entry the response lists.
				tv_school_year.setText(years.get(mCurrYearIndex));
				img_less.setVisibility(View.VISIBLE);
				img_add.setVisibility(View.VISIBLE);
			} else {
				tv_school_year.setText("暂无学年信息");
				img_less.setVisibility(View.GONE);
				img_add.setVisibility(View.GONE);
			}
			// 列表信息
			if (VerificationUtil.noEmpty(bean.getData_list())) {
				data_list = bean.getData_list();
				ll_content_empty.setVisibility(View.GONE);
			} else {
				ll_content_empty.setVisibility(View.VISIBLE);
			}
			if (VerificationUtil.noEmpty(bean.getData_down())) {
				data_down = bean.getData_down();
			}
			// Reselecting the previous semester makes every successful load show data_list and
			// highlight that tab.
			switchSemester(INDEX_PREVIOUS);
		}
	}

	/**
	 * 计算总价
	 * 
	 * @return
	 */
	private float countTotalPrice() {
		float price = 0f;
		for (int i = 0; i < adapter.getCount(); i++) {
			try {
				float singlePrice = Float.parseFloat(adapter.getItem(i)
						.getSingle_price());
				int num = Integer.parseInt(adapter.getItem(i).getBook_cnt());
				price = Arithmetic.add(price, Arithmetic.mul(singlePrice, num));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return price;
	}

	/**
	 * 教材预付款接口
	 * 
	 * @param schoolYear
	 */
	private void materialPrepay(final String schoolYear) {
		// schoolYear is captured by the callback, so the retry repeats exactly the same request.
		// On success the data is bound before the loader is marked done.
		HttpManager.materialPrePay(
				schoolYear, new CallBackData<MaterialPrePayBean>() {

					@Override
					public void onSuccess(ResponseBean<MaterialPrePayBean> bean) {
						bindData((MaterialPrePayBean) bean);
						loadManager.loadSuccess();
					}

					@Override
					public void onFail(String failMsg) {
						loadManager.loadFail(failMsg, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								loadManager.loadding();
								materialPrepay(schoolYear);
							}
						});
					}
				});
	}
}
