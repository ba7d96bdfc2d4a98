/*
 * Shows one book's detail screen. initData reads the book id from the "activity_str" extra, and
 * getData fetches its details, attaches a tab pager built over that data and sets the collection
 * icon. The footer buttons reuse the same id to add the book to the cart, to create an instant
 * order and open ConfirmOrderActivity, or to flip its collected state. mBean holds the loaded
 * details and is read by the collection and buy handlers, so those need a successful load first.
 * dialog is the single progress dialog shared by every request.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.FragmentSupport;
import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ImmediatelyBuyBean;
import com.galnovik.ctutmf.stu.bean.ShoppingCartBean;
import com.galnovik.ctutmf.stu.bean.TeachCenterDetailsBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.ConfirmOrderActivity;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter.SimpleFragmentPagerAdapter;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.fragment.FragmentIntroduce;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;

import java.util.ArrayList;

public class BookDetailActivity extends SecondActivitySupport {
  private RelativeLayout rl_title;
  private ImageView img_to_top;

  private TabLayout tabLayout;
  private ViewPager viewPager;
  private ImageView img_back;

  private SimpleFragmentPagerAdapter pagerAdapter;
  private TextView tv_buy, tv_add;
  private ImageView img_collection;
  private LoadManager loadManager;
  /**
   * Detail data from the last successful load, null until then; toggleCollect writes the new
   * is_collection value back here so the next tap sends the opposite state.
   */
  private TeachCenterDetailsBean.DataBean mBean;
  /**
   * Created in initData and reused by the collect, cart and buy requests, each of which shows it
   * and dismisses it in both callbacks.
   */
  private ProgressDialog dialog;

  @Override
  protected int getLayoutResId() {
    return R.layout.exam_book_detail;
  }

  @Override
  protected void initView() {
    rl_title = findView(R.id.rl_title);
    viewPager = findView(R.id.viewPager);
    img_back = findView(R.id.img_back);
    tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
    // Binds the tabs to the pager, so the tabs follow the adapter that getData attaches once the
    // details arrive.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabMode(tabLayout.MODE_FIXED);
    tv_buy = findView(R.id.tv_buy);
    tv_add = findView(R.id.tv_add);
    img_to_top = findView(R.id.img_to_top);
    img_collection = findView(R.id.img_collection);
    // Loading, success and failure states are drawn over the window's root view, reached through
    // the title bar.
    loadManager = new LoadManager(rl_title.getRootView(), this);
  }

  @Override
  protected void initListener() {
    img_back.setOnClickListener(this);
    tv_buy.setOnClickListener(this);
    tv_add.setOnClickListener(this);
    img_collection.setOnClickListener(this);
    img_to_top.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    dialog = new ProgressDialog(this);
    initToolbar();
    // The same "activity_str" extra is read again as the book id by every footer action in
    // onClick.
    getData(getIntent().getStringExtra("activity_str"));
  }

  // 设置状态栏
  private void initToolbar() {
    // The cast requires rl_title to sit directly in a LinearLayout; the top margin then pushes the
    // title bar below the status bar on KitKat and later.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
        rl_title.getLayoutParams();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
      params.topMargin = statusBarHeight;
      rl_title.setLayoutParams(params);
    }
  }

  private void getData(final String id) {
    HttpManager.getTeachCenterDetails(id, new CallBackData<TeachCenterDetailsBean>() {
      @Override
      public void onSuccess(ResponseBean<TeachCenterDetailsBean> t) {
        // The response itself is cast to TeachCenterDetailsBean, so the callback must deliver that
        // subclass; the adapter receives both the inner data and the full bean.
        TeachCenterDetailsBean bean = (TeachCenterDetailsBean) t;
        loadManager.loadSuccess();
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
            BookDetailActivity.this, bean.getData(), bean);
        viewPager.setAdapter(pagerAdapter);
        mBean = bean.getData();
        setCollection(mBean.getIs_collection());
      }

      @Override
      public void onFail(String failMsg) {
        // The retry listener shows the loading state again and repeats the request with the same
        // id, once per tap.
        loadManager.loadFail(failMsg, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            loadManager.loadding();
            getData(id);
          }
        });
      }
    });
  }

  public void setCollection(boolean isCollection) {
    img_collection.setImageResource(isCollection ? R.mipmap.icon_collection : R.mipmap.xin);
  }

  /**
   * Only "1" counts as collected; "0", any other text and null all show the uncollected icon.
   */
  private void setCollection(String status) {
    setCollection("1".equals(status));
  }

  /**
   * status is the requested state, not the current one: "1" collects and anything else uncollects.
   * On success the icon and mBean follow the requested state; on failure both stay as they were
   * and the server message is shown. Example: mBean holds "1", onClick passes "0", and success
   * shows the uncollected icon and stores "0".
   */
  public void toggleCollect(final String id, final String status) {
    dialog.setMessage("请稍候...");
    dialog.show();
    HttpManager.getMyDelPaper(id, status, new CallBackData<ResponseBean>() {
      @Override
      public void onSuccess(ResponseBean<ResponseBean> t) {
        dialog.dismiss();
        if ("1".equals(status)) {
          ShowToast.showToast("收藏成功");
          mBean.setIs_collection("1");
          setCollection("1");
        } else {
          ShowToast.showToast("取消收藏成功");
          mBean.setIs_collection("0");
          setCollection("0");
        }
      }

      @Override
      public void onFail(String failMsg) {
        dialog.dismiss();
        ShowToast.showToast(failMsg);
      }
    });
  }

  private void addShopCar(String id) {
    dialog.setMessage("请稍候...");
    dialog.show();
    HttpManager.addShopCar(id, new CallBackData<ResponseBean>() {
      @Override
      public void onSuccess(ResponseBean<ResponseBean> t) {
        dialog.dismiss();
        ShowToast.showToast("加入购物车成功");
      }

      @Override
      public void onFail(String failMsg) {
        dialog.dismiss();
        ShowToast.showToast(failMsg);
      }
    });
  }

  /**
   * Creates an order for the book, then hands ConfirmOrderActivity the returned order number under
   * "activity_str" and a one-item list under "beans". The item is built from mBean with quantity
   * "1" and with both unit and total set to the final price, so a final price of 30 gives a total
   * of 30, while the list price goes into original_price.
   */
  private void immediatelyBuy(String id) {
    dialog.setMessage("请稍候...");
    dialog.show();
    HttpManager.immediatelyBuy(id, new CallBackData<ImmediatelyBuyBean>() {
      @Override
      public void onSuccess(ResponseBean<ImmediatelyBuyBean> t) {
        dialog.dismiss();
        ImmediatelyBuyBean bean = (ImmediatelyBuyBean) t;
        Bundle bundle = new Bundle();
        bundle.putString("activity_str", bean.getData().getOrder_no());
        ArrayList<ShoppingCartBean.DataBean> cars = new ArrayList<>();
        ShoppingCartBean.DataBean car = new ShoppingCartBean.DataBean();
        car.setNumber("1");
        car.setBook_name(mBean.getBook_name());
        car.setUnit_price(mBean.getFinal_price());
        car.setOriginal_price(mBean.getPrice());
        car.setTotal_price(mBean.getFinal_price());
        car.setCover(mBean.getCover());
        cars.add(car);
        bundle.putParcelableArrayList("beans", cars);
        jump(ConfirmOrderActivity.class, bundle, false);
      }

      @Override
      public void onFail(String failMsg) {
        dialog.dismiss();
        ShowToast.showToast(failMsg);
      }
    });
  }

  /**
   * Only the introduce tab scrolls back to the top, and other tabs ignore the tap. This needs
   * pagerAdapter, which exists only after the details load, and the current page must be a
   * FragmentSupport for the cast.
   */
  private void toTop() {
    FragmentSupport fragment = (FragmentSupport)
        pagerAdapter.getItem(viewPager.getCurrentItem());
    if (fragment instanceof FragmentIntroduce) {
      FragmentIntroduce fragmentIntroduce = (FragmentIntroduce) fragment;
      fragmentIntroduce.toTop();
    }
  }

  /**
   * The button is shown when toggle is true and removed from layout otherwise.
   */
  public void toggleToTop(boolean toggle) {
    img_to_top.setVisibility(toggle ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.img_to_top:
        toTop();
        break;
      case R.id.tv_buy:
        immediatelyBuy(getIntent().getStringExtra("activity_str"));
        break;
      case R.id.tv_add:
        addShopCar(getIntent().getStringExtra("activity_str"));
        break;
      case R.id.img_collection:
        // Requests the opposite of the stored flag: "1" becomes "0" and anything else becomes "1".
        // This reads mBean, so the details must already have loaded.
        toggleCollect(getIntent().getStringExtra("activity_str"),
            "1".equals(mBean.getIs_collection()) ? "0" : "1");
        break;
    }
  }
}
