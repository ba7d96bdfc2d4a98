/*
 * Shows the user's points balance and a paged list of point records for one of three time filters,
 * which the two arrow images cycle through. initData builds the filters and requests page 1 of the
 * current filter. The arrows, pull-to-refresh and load-more all go through getPointList, which
 * stores the requested page in mPageNum. The response callback reads mPageNum to decide whether
 * the list starts over (page 1) or grows. The LoadManager's state decides whether a failure
 * appears on its full-page error view with a retry, or as a toast after the progress dialog
 * closes.
 */
package com.galnovik.ctutmf.stu.ui.point;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.PointBean;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.point.adapter.AdapterPoint;
import com.jaltato.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;

public class MyPointActivity extends SecondAppNavigationActivity implements
		RefreshLoadMoreLayout.CallBack {
	private ListView listView;
	private RefreshLoadMoreLayout refreshloadmore;
	private TextView tv_point, tv_month_filter;
	private ArrayList<Filter> filters;
	private ProgressDialog dialog;
	private LoadManager loadManager;
	private LinearLayout ll_content_empty;
	private ImageView img_less, img_add;

	private AdapterPoint adapter;
	/**
	 * The page most recently requested. Page 1 starts the list over on success; onLoadMore raises
	 * it before each further request.
	 */
	private int mPageNum = 0; // 分页页数
	/**
	 * Index into filters. onClick wraps it at both ends, so it stays between 0 and filters.size()
	 * - 1.
	 */
	private int currIndex = 0; // 积分筛选下标

	@Override
	protected int getLayoutResId() {
		return R.layout.ac_my_point;
	}

	@Override
	protected void initView() {
		tv_point = (TextView) findView(R.id.tv_point);
		img_less = (ImageView) findView(R.id.img_less);
		tv_month_filter = (TextView) findView(R.id.tv_month_filter);
		img_add = (ImageView) findView(R.id.img_add);
		listView = (ListView) findView(R.id.listView);
		ll_content_empty = (LinearLayout) findView(R.id.ll_content_empty);
		refreshloadmore = (RefreshLoadMoreLayout) findView(R.id.refreshloadmore);
		// The loader's state, not the dialog, decides how getPointList shows progress and how its
		// failure handler reports errors.
		loadManager = new LoadManager(tv_month_filter.getRootView(), this);
	}

	@Override
	protected void initListener() {
		img_less.setOnClickListener(this);
		img_add.setOnClickListener(this);
		// This activity is passed as the CallBack, so this layout drives onRefresh and onLoadMore
		// below. Each request stops both indicators when it finishes.
		refreshloadmore.init(new RefreshLoadMoreLayout.Config(this).showLastRefreshTime(
				MyPointActivity.class).autoLoadMore());
	}

	@Override
	protected void initData() {
		setTitle("我的积分");
		setToolbarBackgroundColor(Color.parseColor("#fc7476"));
		dialog = new ProgressDialog(this);
		dialog.setMessage("请稍候...");
		adapter = new AdapterPoint(this);
		listView.setAdapter(adapter);

		// filters must exist before the lookups below. currIndex starts at 0, so the first request
		// uses filter id "1".
		getFilters();
		tv_month_filter.setText(filters.get(currIndex).text);

		getPointList(filters.get(currIndex).id, 1);
	}

	private void getFilters() {
		filters = new ArrayList<Filter>();
		filters.add(new Filter("近三个月", "1"));
		filters.add(new Filter("近半年", "2"));
		filters.add(new Filter("近一年", "3"));
	}

	private static class Filter {
		String text;
		String id;

		Filter() {
		}

		Filter(String text, String id) {
			this.text = text;
			this.id = id;
		}
	}

	/**
	 * Requests one page of records for the filter id in time. mPageNum is set first, so the
	 * callback and a failure retry both read the page that was asked for. The progress dialog is
	 * skipped while the full-page loader is showing, which avoids two progress indicators on the
	 * first load.
	 */
	private void getPointList(final String time, int page) {
		this.mPageNum = page;
		String nowpage = String.valueOf(page);
		// 状态 1 表示加载页正在显示，此时不弹出进度框
		if (LoadManager.STATE_LOADDING != loadManager.getLoadState()) {
			dialog.show();
		}
		HttpManager.getPointList(time, nowpage,
				new CallBackData<PointBean>() {
					@Override
					public void onSuccess(ResponseBean<PointBean> t) {
						dialog.dismiss();
						loadManager.loadSuccess();
						refreshloadmore.stopRefresh();
						refreshloadmore.stopLoadMore();
						// The response object passed to the callback is itself the PointBean, so
						// it is cast and not unwrapped.
						PointBean bean = (PointBean) t;
						VerificationUtil.setViewValue((TextView) tv_point,
								bean.getUse_integral());
						// On page 1, data goes to addList with false, and an empty result clears
						// the adapter and shows the empty view. Later pages pass true, or show a
						// no-more toast when nothing comes back.
						if (mPageNum == 1) {
							if (bean.getData() != null
									&& bean.getData().size() != 0) {
								ll_content_empty.setVisibility(View.GONE);
								adapter.addList(bean.getData(), false);
							} else {
								ll_content_empty.setVisibility(View.VISIBLE);
								adapter.clearList();
							}
						} else {
							if (VerificationUtil.noEmpty(bean.getData())
									&& bean.getData().size() != 0) {
								adapter.addList(bean.getData(), true);
							} else {
								ShowToast.showToast("没有更多啦");
							}
						}
					}

					@Override
					public void onFail(String failMsg) {
						refreshloadmore.stopRefresh();
						refreshloadmore.stopLoadMore();
						// When the full-page loader is up, the failure turns into its error view,
						// and the retry asks again for the same filter and page. Otherwise the
						// dialog was shown, so it is dismissed and the message is toasted.
						if (LoadManager.STATE_LOADDING == loadManager
								.getLoadState()) {
							loadManager.loadFail(failMsg,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											loadManager.loadding();
											getPointList(time, mPageNum);
										}
									});
						} else {
							dialog.dismiss();
							ShowToast.showToast(MyPointActivity.this, failMsg);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_less:
			// Left arrow steps back and wraps from the first filter to the last. With three
			// filters, index 0 becomes 2.
			currIndex--;
			if (currIndex < 0) {
				currIndex = filters.size() - 1;
			}
			tv_month_filter.setText(filters.get(currIndex).text);
			getPointList(filters.get(currIndex).id, 1);
			break;
		case R.id.img_add:
			// Right arrow wraps from the last filter to the first, for example 2 becomes 0. Either
			// arrow restarts at page 1.
			currIndex++;
			if (currIndex > filters.size() - 1) {
				currIndex = 0;
			}
			tv_month_filter.setText(filters.get(currIndex).text);
			getPointList(filters.get(currIndex).id, 1);
			break;
		}
	}

	@Override
	public void onRefresh() {
		getPointList(filters.get(currIndex).id, 1);
	}

	@Override
	public void onLoadMore() {
		// Advance the page before requesting, so getPointList stores a value above 1 and the
		// callback takes the branch for later pages.
		mPageNum++;
		getPointList(filters.get(currIndex).id, mPageNum);
	}
}
