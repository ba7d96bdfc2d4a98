/*
 * Shows a paged two-column grid of exam reference books for a single keyword and loads page 1 when
 * its data is initialised. Other code can change the keyword with setKeyword and then call
 * startRefresh, which asks the recycler view to refresh and so reaches onRefresh and page 1.
 * Paging, empty and failure handling follow the same rules as FragmentExamReferenceDrop.getData.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.TeachCenterBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;
import com.galnovik.ctutmf.stu.ui.home.adapter.AdapterTeachCenter;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

public class FragmentExamRefrenceItem extends FragmentSupport implements
        RecyclerArrayAdapter.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnMoreListener{
	private View footer;
	private EasyRecyclerView recyclerView;
	private AdapterTeachCenter adapter;
	/**
	 * Last page that loaded successfully; onMoreShow asks for currPage + 1.
	 */
	private int currPage = 1;
	private LoadManager loadManager;
	/**
	 * Nothing in this class assigns it, so every request sends an empty type id.
	 */
	private String currCid = "";//所选类型id
    private String keyword = "";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_exam_refrence_item, container, false);
	}

	@Override
	protected void initView() {
		loadManager = new LoadManager(getView(), getActivity());
		recyclerView = (EasyRecyclerView) findView(R.id.recyclerView);
		// Inflated with no parent and used as the adapter's load-more footer.
		footer = LayoutInflater.from(getContext()).inflate(R.layout.ad_footer, null);
	}

	@Override
	protected void initListener() {
		recyclerView.setRefreshListener(this);
	}

	@Override
	protected void initData() {
        adapter = new AdapterTeachCenter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(gridLayoutManager);
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dip2px(getActivity(), 5));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setMore(footer, this);
        // This reset overwrites any keyword stored by setKeyword before initData runs.
        keyword = "";
		getData(keyword, 1);
	}
	
	/**
	 * keyword shadows the field. The failure retry reuses this captured value and page, not the
	 * field's current value.
	 */
	private void getData(final String keyword, final int page){
		HttpManager.getExamRefrence(String.valueOf(page), keyword, currCid,
				new CallBackData<TeachCenterBean>() {
					@Override
					public void onSuccess(final ResponseBean<TeachCenterBean> t) {
						if(getActivity() != null){
							TeachCenterBean bean = (TeachCenterBean) t;
							// Set only on success, so after a failed load-more the same page is
							// requested again.
							currPage = page;
                            recyclerView.setRefreshing(false);
                            // Page 1 replaces the list, and an empty first page shows the empty
                            // view and skips loadSuccess.
                            if(page == 1){
                                adapter.clear();
                                if(!VerificationUtil.noEmpty(bean.getData())){
                                    loadManager.loadEmpty("暂无数据", R.mipmap.img_msg_empty);
                                    return;
                                }
                            }
                            loadManager.loadSuccess();
                            adapter.addAll(bean.getData());
                            // Fewer than 10 items ends paging; a full page of 10 keeps the footer
                            // for another request.
                            if(VerificationUtil.getSize(bean.getData()) < 10){
                                adapter.stopMore();
                            }else{
                                adapter.setMore(footer, FragmentExamRefrenceItem.this);
                            }
						}
					}

					@Override
					public void onFail(String failMsg) {
						if(getActivity() != null){
                            // A failure during the first load fills the screen with a retry
                            // button. Later failures pause the footer and show a toast.
                            if(LoadManager.STATE_LOADDING == loadManager.getLoadState()){
                                loadManager.loadFail(failMsg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadManager.loadding();
                                        getData(keyword, page);
                                    }
                                });
                            }else{
                                adapter.pauseMore();
                                recyclerView.setRefreshing(false);
                                ShowToast.showToast(failMsg);
                            }
						}
					}
				}
		);
	}

    /**
     * Only stores the term. Nothing reloads until startRefresh or a pull-to-refresh calls
     * onRefresh.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    /**
     * Needs initView to have run, since recyclerView is null before then. The second true makes
     * the refresh reach onRefresh.
     */
    public void startRefresh(){
        recyclerView.setRefreshing(true,true);
    }

	@Override
	public void onItemClick(int position) {
        jump(BookDetailActivity.class,adapter.getAllData().get(position).getId());
	}

	@Override
	public void onRefresh() {
		getData(keyword, 1);
	}

	@Override
	public void onMoreShow() {
		// Requests the page after the last one that loaded, using the current keyword.
		getData(keyword, currPage + 1);
	}

    @Override
    public void onMoreClick() {
    }


}
