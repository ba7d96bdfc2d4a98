/*
 * Builds the home tab: a toolbar pushed below the status bar, an unread-message badge, and a week
 * pager filled from the server. initView finds the views and creates the LoadManager that the week
 * request reports to. initData then fires two independent requests. One sets the badge and may pop
 * a notification dialog. The other builds the list of week labels and hands it to initBottomItem,
 * which configures the pager. The toolbar's left icon toggles the host HomeActivity, and the
 * message area opens the message screen.
 */
package com.galnovik.ctutmf.stu.ui.home.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.bttenlibrary.view.convenientbanner.CBLoopViewPager;
import com.galnovik.bttenlibrary.view.convenientbanner.ViewPagerScroller;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.adapter.AdapterHomeBottomItem;
import com.galnovik.ctutmf.stu.adapter.HomePageAdapter;
import com.galnovik.ctutmf.stu.bean.HomeMsgNotifyBean;
import com.galnovik.ctutmf.stu.bean.MaxWeekResp;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.message.MyMessageActivity;
import com.galnovik.ctutmf.stu.view.ScalePageTransformer;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;

public class FragmentMainpage extends FragmentSupport {
    private RollPagerView carousel_figure;

    private LinearLayout lin_viewpage;
    private TextView tv_content;
    private ImageView img_left;
    private FrameLayout re_msg;
    private TextView tv_msg_num;
    /**
     * Wraps the root view to show loading, failure and success states; only the week request
     * reports to it, so the message request never changes what it shows.
     */
    private LoadManager loadManager;

    private CBLoopViewPager viewpager;
    /**
     * Number of week labels in the latest list handed to the pager, reset on each successful week
     * response.
     */
    private int size;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_index, container, false);
        return v;
    }

    @Override
    protected void initView() {
        re_msg = (FrameLayout) findView(R.id.re_msg);
        tv_content = (TextView) findView(R.id.tv_content);
        img_left = (ImageView) findView(R.id.img_left);
        viewpager = (CBLoopViewPager) findView(R.id.viewpager);
        tv_msg_num = (TextView) findView(R.id.tv_msg_num);
        RelativeLayout rl_toolbar = (RelativeLayout) findView(R.id.rl_toolbar);
        initToolbar(rl_toolbar);
        // getView() returns the root built in onCreateView, so this can only be created once the
        // layout is inflated.
        loadManager = new LoadManager(getView(), getActivity());
    }


    @Override
    protected void initListener() {
        img_left.setOnClickListener(this);
        re_msg.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // When the fragment has no activity, nothing is set and neither request is sent.
        if (getActivity() != null) {
            tv_content.setText("中国大学精准综合平台");
            img_left.setImageResource(R.mipmap.img_hone_left);
            // The badge starts hidden; getMsgNotify reveals it only for a non-empty count other
            // than "0".
            tv_msg_num.setVisibility(View.GONE);
            getMsgNotify();
            getMaxWeek();
        }
    }

    private void initToolbar(RelativeLayout toolbar) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // On KitKat and later the top margin is replaced, not increased, by the status bar height,
        // so the toolbar starts just below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(getActivity());
            params.topMargin = statusBarHeight;
            toolbar.setLayoutParams(params);
        }
    }

    /**
     * havaMaxWeek says whether weeks holds real week labels, and currWeekPos, the zero-based page
     * to open, is used only in that case; returns early if the response arrives after the fragment
     * lost its activity.
     */
    private void initBottomItem(ArrayList<String> weeks, final int currWeekPos, boolean havaMaxWeek, String batch) {
        if (getActivity() == null || null == viewpager)
            return;
        ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
        AdapterHomeBottomItem adapter = new AdapterHomeBottomItem(getActivity(), weeks, batch, havaMaxWeek);
        viewpager.setPageTransformer(true, new ScalePageTransformer());
        // Keeps every week page alive, so swiping back and forth never rebuilds one.
        viewpager.setOffscreenPageLimit(weeks.size());
        viewpager.setScroller(scroller);
        viewpager.setBoundaryCaching(true);
        viewpager.setAdapter(adapter);
        // Placeholder mode: the listener returns true for every event, so the pager's own touch
        // handling never runs and it cannot be dragged. MOVE also stops parent views from taking
        // over the gesture, and UP or CANCEL lets them intercept again.
        if (!havaMaxWeek) {
            viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            viewpager.requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            viewpager.requestDisallowInterceptTouchEvent(false);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            viewpager.requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    return true;
                }
            });
            // Opens the middle one of the three placeholder labels.
            viewpager.setCurrentItem(1, false);
        } else {
            // Opens the server's current week, e.g. my_week "3" gives position 2.
            viewpager.setCurrentItem(currWeekPos, false);
        }
    }

    private void initCarFig() {
        carousel_figure.setPlayDelay(2000);
        carousel_figure.setAdapter(new HomePageAdapter(carousel_figure, new int[]{R.mipmap.imgone, R.mipmap.imgtwo, R.mipmap.imgthree}));
    }

    public void closeViewPage() {

    }

    private void getMaxWeek() {
        HttpManager.getMaxWeek(new CallBackData<MaxWeekResp>() {
            @Override
            public void onSuccess(ResponseBean<MaxWeekResp> t) {
                // The loading state is cleared before parsing, so a malformed body still shows the
                // page.
                loadManager.loadSuccess();
                MaxWeekResp bean = (MaxWeekResp) t;
                ArrayList<String> weeks = new ArrayList<>();
                int maxWeek = 0;
                int currWeek = 0;
                // Labels run from 1 to max_week, and currWeek is the zero-based index whose label
                // equals my_week. For example, max_week "5" and my_week "3" give labels 1 to 5 and
                // currWeek 2. If my_week matches no label, currWeek stays 0.
                try {
                    maxWeek = Integer.parseInt(bean.getMax_week());
                    for (int i = 0; i < maxWeek; i++) {
                        String week = String.valueOf(i + 1);
                        if (week.equals(bean.getMy_week())) {
                            currWeek = i;
                        }
                        weeks.add(week);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Zero or unparsable max_week yields three placeholder labels and passes
                // havaMaxWeek as false, so initBottomItem locks the pager on the middle label.
                if (maxWeek == 0) {
                    weeks.add("0");
                    weeks.add("1");
                    weeks.add("2");
                }
                size = weeks.size();
                initBottomItem(weeks, currWeek, maxWeek != 0, bean.getBatch());
            }


            @Override
            public void onFail(String failMsg) {
                // The retry button switches back to the loading state and repeats the whole
                // request.
                loadManager.loadFail(failMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadManager.loadding();
                        getMaxWeek();
                    }
                });
            }
        });
    }

    private void getMsgNotify() {
        HttpManager.getHomeMsgNotify(new CallBackData<HomeMsgNotifyBean>() {
            @Override
            public void onSuccess(ResponseBean<HomeMsgNotifyBean> t) {
                // The response can arrive after the fragment is detached, and both the badge and
                // the dialog need a live activity.
                if (getActivity() == null)
                    return;
                HomeMsgNotifyBean bean = (HomeMsgNotifyBean) t;
                // An empty school_cnt ends the callback early, so the badge keeps the hidden state
                // set in initData.
                if (TextUtils.isEmpty(bean.getData().getSchool_cnt()))
                    return;
                String content = bean.getData().getSchool_cnt();
                String contentnum = bean.getData().getCount();
                // The badge shows count exactly as sent, e.g. "12", and stays hidden for empty or
                // "0".
                if (TextUtils.isEmpty(contentnum) || contentnum.equals("0")) {
                    tv_msg_num.setVisibility(View.GONE);
                } else {
                    tv_msg_num.setVisibility(View.VISIBLE);
                    tv_msg_num.setText(contentnum);
                }

                // school_cnt decides the dialog: any non-zero integer shows it, while text that
                // fails to parse counts as 0 and shows nothing.
                int count = 0;
                try {
                    count = Integer.parseInt(content);
                } catch (Exception e) {
                }
                if (count != 0) {
                    // Errors while building or showing the dialog are only logged and leave the
                    // rest of the screen as is.
                    try {
                        DialogMsgNotify dialogMsgNotify = new DialogMsgNotify(getActivity(),
                                bean.getData());
                        dialogMsgNotify.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (getActivity() == null)
                    return;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_left:
                // Relies on the host being HomeActivity; any other host makes this cast throw.
                HomeActivity home = (HomeActivity) getActivity();
                home.toggle();
                break;
            case R.id.re_msg:
                jump(MyMessageActivity.class, false);
                break;
        }
    }

    //页面变化监听
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        private int currentPosition;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (currentPosition == viewpager.getAdapter().getCount() - 1) {//尾页时，选到头页
                    viewpager.setCurrentItem(1, false);
                } else if (currentPosition == 0) {
                    viewpager.setCurrentItem(viewpager.getAdapter().getCount() - 2, false);
                }
            }
        }

        @Override
        public void onPageScrolled(int scrolledPosition, float percent, int pixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
        }
    }
}
