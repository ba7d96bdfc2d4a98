/*
 * Shows the paged list of reviews for one book, using the book id from the host activity's intent
 * extra "activity_str". Every load goes through getEvaluateList. Page 1 comes from initData and
 * from pull-to-refresh and replaces the list. Each later page is requested at currPage + 1 when
 * the load-more footer appears, and a page shorter than 10 items ends paging. Tapping a review
 * picture opens the multi-image preview with that review's picture list.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.ui.img.MultiImagePreviewActivity;
import com.galnovik.bttenlibrary.util.ResourceHelper;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.EvaluateBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.BookDetailActivity;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter.AdapterComment;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

public class FragmentComment extends FragmentSupport implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener,AdapterComment.onClickImageview {


    private EasyRecyclerView recyclerView;
    private AdapterComment adapter;
    private LoadManager loadManager;
    private EvaluateBean bean;
    /**
     * Last page that loaded successfully. It changes only in onSuccess, so after a failed
     * next-page request the same page is asked for again next time.
     */
    private int currPage = 1;

    private View footer;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_book_comment,container,false);
        return v;
    }

    @Override
    protected void initView() {
        recyclerView  = findView(R.id.recyclerView);
        loadManager = new LoadManager(getView(),getActivity());
        // Footer view shown for loading more rows. It is inflated with no parent and handed to the
        // adapter in setMore.
        footer = LayoutInflater.from(getContext()).inflate(R.layout.ad_footer, null);

    }

    @Override
    protected void initListener() {
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Relies on initView having already set recyclerView, loadManager and footer.
        adapter = new AdapterComment(getActivity());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        SpaceDecoration itemDecoration = new SpaceDecoration(1);//你可以直接自定义一个Decoration不用这个也行的
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

        adapter.setMore(footer, this);

        adapter.setOnClickImageview(this);

        ((BookDetailActivity) getActivity()).toggleToTop(false);
        // The cast above requires the host to be BookDetailActivity. Page 1 is then requested for
        // the id in the intent.
        getEvaluateList(getActivity().getIntent().getStringExtra("activity_str"), 1);
    }


    private void getEvaluateList(final String id, final int page) {
        HttpManager.getEvaluateList(id, page + "", new CallBackData<EvaluateBean>() {
            @Override
            public void onSuccess(ResponseBean<EvaluateBean> t) {
                // A response can arrive after the fragment has left its activity; the null check
                // drops it in that case.
                if (getActivity() != null) {
                    bean = (EvaluateBean) t;
                    currPage = page;
                    recyclerView.setRefreshing(false);
                    // Page 1 clears the old rows first, so a refresh replaces the list. An empty
                    // first page shows the empty state and returns before loadSuccess.
                    if (page == 1) {
                        adapter.clear();
                        if (!VerificationUtil.noEmpty(bean.getData())) {
                            loadManager.loadEmpty("暂无评价", R.mipmap.ic_empty_evaluate);
                            return;
                        }
                    }
                    loadManager.loadSuccess();
                    adapter.addAll(bean.getData());
                    // Fewer than 10 rows is taken as the last page. For example, 7 rows on page 3
                    // call stopMore, while exactly 10 rows re-arm the footer so that page 4 is
                    // requested.
                    if (VerificationUtil.getSize(bean.getData()) < 10) {
                        adapter.stopMore();
                    } else {
                        adapter.setMore(footer, FragmentComment.this);
                    }
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() != null) {
                    // In the first loading state nothing is on screen yet, so a full failure view
                    // is shown whose retry repeats the same id and page. Otherwise the existing
                    // rows stay, the footer is paused and a toast shows the message.
                    if (LoadManager.STATE_LOADDING == loadManager.getLoadState()) {
                        loadManager.loadFail(failMsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadManager.loadding();
                                getEvaluateList(id, page);
                            }
                        });
                    } else {
                        adapter.pauseMore();
                        recyclerView.setRefreshing(false);
                        ShowToast.showToast(failMsg);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getEvaluateList(getActivity().getIntent().getStringExtra("activity_str"),1);
    }

    @Override
    public void onMoreShow() {
        getEvaluateList(getActivity().getIntent().getStringExtra("activity_str"), currPage + 1);
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onClickImage(int position, int clickpos) {

        Bundle bundle = new Bundle();
        // position counts over all loaded pages, so read from the adapter rather than the last page
        bundle.putStringArrayList("default_list", adapter.getItem(position).getImg_url() );
        Intent intent = new Intent(getActivity(), MultiImagePreviewActivity.class);
        intent.putExtras(bundle);
        // Only the review's picture list is passed, and the preview opens under request code 128.
        startActivityForResult(intent, 128);
        getActivity().overridePendingTransition(ResourceHelper.getInstance(getActivity()).getAnimId("right_in_anim"), ResourceHelper.getInstance(getActivity()).getAnimId("left_out_anim"));

    }
}
