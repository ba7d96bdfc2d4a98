/*
 * Shows a paged two-column grid of exam reference books, filtered by a type picked from a
 * drop-down popup and by a keyword typed in the search bar or picked from a hot-search list.
 * initData builds the adapters and the popup, then requests the type list, the hot terms and the
 * first page. Every reload goes through recyclerView.setRefreshing(true,true), which reaches
 * onRefresh; onRefresh reads the shared fields keyword and currCid and asks for page 1. Reaching
 * the footer calls onMoreShow for currPage + 1. Tapping a book opens its detail screen with that
 * book's id.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.view.NoScrollGridView;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.BookTypeBean;
import com.galnovik.ctutmf.stu.bean.TeachCenterBean;
import com.galnovik.ctutmf.stu.bean.TeachCenterHotSearchBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;
import com.galnovik.ctutmf.stu.ui.coursebuy.fragment.adapter.AdapterExamType;
import com.galnovik.ctutmf.stu.ui.home.adapter.AdapterTeachCenter;
import com.galnovik.ctutmf.stu.ui.home.adapter.AdapterTeachCenterHot;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.view.CompatiblePopupwindow;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

public class FragmentExamReferenceDrop extends
		FragmentSupport implements RecyclerArrayAdapter.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnMoreListener{
	private LinearLayout ll_toolbar;
	private TextView tv_title;
	private ImageView img_right;
	private FrameLayout fl_drop;

	private View footer;
	private EasyRecyclerView recyclerView;
	private AdapterTeachCenter adapter;
	/**
	 * Last page that loaded successfully; onMoreShow asks for the page after it.
	 */
	private int currPage = 1;
	private LoadManager loadManager;


	/**
	 * An empty string means no type filter; the popup sets it back to "" when its selection is
	 * cleared.
	 */
	private String currCid = "";//所选类型id

	private TextView tv_type;
	
	//搜索
	private LinearLayout ll_search;
	private LinearLayout ll_search_bar;
	private EditText ed_search;
	private TextView tv_cancel;
	private ListView listView;
	/**
	 * Search term that onRefresh and onMoreShow send with every request; empty means no keyword.
	 */
	private String keyword = "";

	// typePop
	private CompatiblePopupwindow mPopWindow;
	private AdapterExamType adapterExamType;
	private AdapterTeachCenterHot adapterTeachCenterHot;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_exam_refrence_drop, container, false);
	}

	@Override
	protected void initView() {
		ll_toolbar = (LinearLayout) findView(R.id.ll_toolbar);
		tv_title = (TextView) findView(R.id.tv_title);
		img_right = (ImageView) findView(R.id.img_right);
		fl_drop = (FrameLayout) findView(R.id.fl_drop);
		recyclerView = (EasyRecyclerView) findView(R.id.recyclerView);
		tv_type = (TextView) findView(R.id.tv_type);
		ll_search = (LinearLayout) findView(R.id.ll_search);
		ll_search_bar = (LinearLayout) findView(R.id.ll_search_bar);
		ed_search = (EditText) findView(R.id.ed_search);
		tv_cancel = (TextView) findView(R.id.tv_cancel);
		listView = (ListView) findView(R.id.listView);
		// getData reads this manager's state to choose between a full-screen failure view and a
		// toast.
		loadManager = new LoadManager(getView(), getActivity());
		// Inflated with no parent and handed to the adapter as the load-more footer.
		footer = LayoutInflater.from(getContext()).inflate(R.layout.ad_footer, null);
	}

	@Override
	protected void initListener() {
		img_right.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		recyclerView.setRefreshListener(this);
		fl_drop.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled, and returning false leaves any
				// default handling in place. The text is saved into keyword before the box is
				// cleared, and the refresh then reads that field.
				if(EditorInfo.IME_ACTION_SEARCH == actionId){
					keyword = getTextView(ed_search);
					recyclerView.setRefreshing(true,true);
					ed_search.setText("");
					toggleSearch();
				}
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		initToolbar();
		tv_title.setText("考试教辅");
		adapter = new AdapterTeachCenter(getContext());
        adapter.setOnItemClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(gridLayoutManager);
		SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dip2px(getActivity(), 3));
		itemDecoration.setPaddingEdgeSide(true);
		itemDecoration.setPaddingStart(true);
		itemDecoration.setPaddingHeaderFooter(false);
		recyclerView.addItemDecoration(itemDecoration);
		adapter.setImgSize(getImgSize());
        recyclerView.setAdapter(adapter);
        adapter.setMore(footer, this);

		currCid = "";
		keyword = "";

		// These must exist before initPop, which binds adapterExamType to the popup grid, and
		// before getType and getHotSearch, whose callbacks fill them.
		adapterExamType = new AdapterExamType(getActivity());
		adapterTeachCenterHot = new AdapterTeachCenterHot(getActivity());
		listView.setAdapter(adapterTeachCenterHot);

		setCurrType("全部");

		initPop();
		// Each request starts at attempt 1, and the three run independently of each other.
		getType(1);
		getHotSearch(1);
		getData(keyword, currCid, 1);
	}

	/**
	 * On API 19 and above, the toolbar and the search bar each grow by the status bar height and
	 * get the same top padding, so their content starts below that strip. The casts require
	 * ll_toolbar to sit in a RelativeLayout and ll_search_bar in a LinearLayout.
	 */
	private void initToolbar(){
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_toolbar.getLayoutParams();
		LinearLayout.LayoutParams params_search = (LinearLayout.LayoutParams) ll_search_bar.getLayoutParams();
		if(Build.VERSION.SDK_INT >= 19) {
			int statusBarHeight = DisplayUtil.getStatusBarHeight(getActivity());
			params.height += statusBarHeight;
			params_search.height += statusBarHeight;

			ll_toolbar.setLayoutParams(params);
			ll_search_bar.setLayoutParams(params_search);

			ll_toolbar.setPadding(0,statusBarHeight,0,0);
			ll_search_bar.setPadding(0,statusBarHeight,0,0);
		}
	}

	/**
	 * The popup fills the screen and takes focus. With a background drawable set and outside touch
	 * enabled, it can be dismissed from outside its content.
	 */
	private void initPop(){
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_exam_refrence_drop, null);
		NoScrollGridView gridView = (NoScrollGridView) contentView.findViewById(R.id.gridView);
		FrameLayout fl_content = (FrameLayout) contentView.findViewById(R.id.fl_content);
		mPopWindow = new CompatiblePopupwindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);
		gridView.setAdapter(adapterExamType);
		
		// tapping outside the grid closes the popup
		fl_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopWindow.dismiss();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A false result from select is treated as clearing the choice: the filter goes
				// back to "" and the label to the all-types text.
				boolean result = adapterExamType.select(position);
				if(result){
					currCid = adapterExamType.getItem(position).getBook_type_id();
					setCurrType(adapterExamType.getItem(position).getTitle());
				}else{
					currCid = "";
					setCurrType("全部");
				}
				// Reloads page 1 with the new currCid and then closes the popup.
				recyclerView.setRefreshing(true,true);
				mPopWindow.dismiss();
			}
		});
	}

	/**
	 * Puts the type label into the format string resource shown in tv_type.
	 */
	private void setCurrType(String type){
		tv_type.setText(String.format(
				getResources().getString(R.string.f_exam_refrence_drop_type), type));
	}
	
	/**
	 * isShown is also false when an ancestor is hidden, and in that case this method shows the
	 * panel. The keyboard is hidden only while ed_search is attached to a window, because only
	 * then does it have a token.
	 */
	private void toggleSearch(){
		if(ll_search.isShown()){
			ll_search.setVisibility(View.GONE);
			if(ed_search.getWindowToken() != null){
				InputMethodManager im = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(ed_search.getWindowToken(), 2);
			}
		}else{
			ll_search.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Leaves room for three 3dp gaps: both edges and the middle. For example, a 1080 px screen at
	 * 3x density gives 3dp = 9 px, so (1080 - 27) / 2 = 526 px per image.
	 */
	private int getImgSize(){
		int screenWidth = DisplayUtil.getScreenSize(getActivity()).widthPixels;
		int imgSize = (screenWidth - DensityUtil.dip2px(getActivity(), 3) * 3) / 2;
		return imgSize;
	}

	/**
	 * On failure it calls itself again with retry + 1, so there are at most three attempts in all.
	 * After the third it stops without telling the user.
	 */
	private void getHotSearch(final int retry){
		HttpManager.getTeachCenterHotSearch(
				new CallBackData<TeachCenterHotSearchBean>() {
					@Override
					public void onSuccess(final ResponseBean<TeachCenterHotSearchBean> t) {
						// A null activity means the fragment is no longer attached, so the result
						// is dropped.
						if(getActivity() != null) {
							TeachCenterHotSearchBean bean = (TeachCenterHotSearchBean) t;
							adapterTeachCenterHot.addList(bean.getData(), false);
						}
					}

					@Override
					public void onFail(String failMsg) {
						if(getActivity() != null){
							if(retry < 3){
								getHotSearch(retry+1);
							}
						}
					}
				}
		);
	}

	/**
	 * Same retry rule as getHotSearch, with at most three attempts. The loaded types fill the
	 * popup grid.
	 */
	private void getType(final int retry){
		HttpManager.getExamRefrenceType(
				new CallBackData<BookTypeBean>() {
					@Override
					public void onSuccess( final ResponseBean<BookTypeBean>  t) {
						if(getActivity() != null) {
							BookTypeBean bean = (BookTypeBean) t;
							adapterExamType.addList(bean.getData(), false);
						}
					}
					@Override
					public void onFail(String failMsg) {
						if(getActivity() != null){
							if(retry < 3){
								getType(retry + 1);
							}
						}
					}
				}
		);
	}

	/**
	 * The parameters shadow the fields of the same names. Callbacks use these captured values, so
	 * a retry repeats the same query even if the fields have changed since.
	 */
	private void getData(final String keyword, final String currCid, final int page){
		HttpManager.getExamRefrence(String.valueOf(page), keyword, currCid,
				new CallBackData<TeachCenterBean>() {
					@Override
					public void onSuccess(final ResponseBean<TeachCenterBean> t) {
						if(getActivity() != null){
							TeachCenterBean bean = (TeachCenterBean) t;
							// currPage advances only on success, so a failed page is asked for
							// again on the next load-more.
							currPage = page;
							recyclerView.setRefreshing(false);
							// Page 1 replaces the list. An empty first page shows the empty state
							// and returns before loadSuccess.
							if(page == 1){
								adapter.clear();
								if(!VerificationUtil.noEmpty(bean.getData())){
									loadManager.loadEmpty("暂无数据", R.mipmap.img_msg_empty);
									return;
								}
							}
							loadManager.loadSuccess();
							adapter.addAll(bean.getData());
							// Fewer than 10 items is taken as the last page: 7 items stops the
							// footer, while 10 keeps it. After a full last page, the next request
							// returns nothing and stops it then.
							if(VerificationUtil.getSize(bean.getData()) < 10){
								adapter.stopMore();
							}else{
								adapter.setMore(footer, FragmentExamReferenceDrop.this);
							}
						}
					}

					@Override
					public void onFail(String failMsg) {
						if(getActivity() != null){
							// While the first load is still pending, the failure fills the screen
							// with a retry that repeats the same page. Once content is showing,
							// the spinner stops, the footer pauses and a toast shows instead.
							if(LoadManager.STATE_LOADDING == loadManager.getLoadState()){
								loadManager.loadFail(failMsg, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										loadManager.loadding();
										getData(keyword, currCid, page);
									}
								});
							}else{
								recyclerView.setRefreshing(false);
								adapter.pauseMore();
								ShowToast.showToast(failMsg);
							}
						}
					}
				}
		);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_cancel:
				toggleSearch();
				break;
			case R.id.img_right:
				toggleSearch();
				break;
			case R.id.fl_drop:
				// The popup opens anchored below the toolbar.
				mPopWindow.showAsDropDown(ll_toolbar);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The tapped term becomes the keyword and reloads page 1, like the keyboard search.
		keyword = adapterTeachCenterHot.getItem(position).getName();
		recyclerView.setRefreshing(true,true);
		toggleSearch();
	}

	@Override
	public void onItemClick(int position) {
        // position indexes the adapter's data list, and the book's id is passed on to
        // BookDetailActivity.
        jump(BookDetailActivity.class,adapter.getAllData().get(position).getId());
	}

	@Override
	public void onRefresh() {
		// Always starts again at page 1 with the current keyword and currCid.
		getData(keyword, currCid, 1);
	}

	@Override
	public void onMoreShow() {
		getData(keyword, currCid, currPage + 1);
	}

    @Override
    public void onMoreClick() {
    }
}
