/*
 * Pages through the user's shipping addresses in a ViewPager, one card per address. Each page view
 * is inflated once and cached in views by position. instantiateItem attaches it and rebinds the
 * name, phone and address, while destroyItem only detaches it, so the view is reused later.
 * Tapping a card opens AddShippingAddressActivity for that address and expects a result back.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.bttenlibrary.util.ResourceHelper;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ReceivedAddressBean;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.AddShippingAddressActivity;

import java.util.ArrayList;

/**
 * 收货地址 页签包裹的导向图
 */

public class PageAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<ReceivedAddressBean.DataBean> datas;
    /**
     * Holds one cached page per address and is allocated only when datas is non-empty; otherwise
     * getCount returns 0, so instantiateItem is not reached while views is null.
     */
    private View[] views;

    public PageAdapter(Context context, ArrayList<ReceivedAddressBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        if (VerificationUtil.noEmpty(datas)) {
            views = new View[datas.size()];
        }
    }
    public ArrayList<ReceivedAddressBean.DataBean> getData(){
        return datas;
    }

    @Override
    public int getCount() {
        return VerificationUtil.noEmpty(datas) ? datas.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison matches each
        // page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (views[position] == null) {
            views[position] = LayoutInflater.from(context).inflate(R.layout.address_recyclerview_item,null);
        }
        container.addView(views[position]);
        bindData(position);
        views[position].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context passed to the constructor must be an ActivitySupport, or this cast
                // throws ClassCastException.
                ActivitySupport activity = (ActivitySupport) context;
                Intent intent = new Intent(activity, AddShippingAddressActivity.class);
                // The address bean must be Parcelable for this cast. It is sent under the key
                // "bean", and the result returns to the activity with request code 132.
                intent.putExtra("bean",(Parcelable) datas.get(position));
                activity.startActivityForResult(intent, 132);
                // The animation resources are looked up by name through ResourceHelper.
                activity.overridePendingTransition(ResourceHelper.getInstance(activity).getAnimId("right_in_anim"),
                        ResourceHelper.getInstance(activity).getAnimId("left_out_anim"));
            }
        });
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the views array, so a later instantiateItem for this position re-adds
        // the same view.
        container.removeView(views[position]);//删除页卡
    }

    private void bindData(int position){
        TextView tv_name, tv_tel, tv_address;
        tv_name = ViewHolder.get(views[position],R.id.tv_name);
        tv_tel = ViewHolder.get(views[position],R.id.tv_tel);
        tv_address = ViewHolder.get(views[position],R.id.tv_address);
        tv_name.setText("收货人："+ VerificationUtil.verifyDefault(datas.get(position).getName(),""));
        // The phone falls back to tel, then to an empty string.
        tv_tel.setText(VerificationUtil.verifyDefault(datas.get(position).getPhone(),VerificationUtil.verifyDefault(datas.get(position).getTel(),"")));
        // The address reads as province + 省 + city + 市 + region + street line.
        tv_address.setText("收货地址："+ VerificationUtil.verifyDefault(datas.get(position).getProvince_name(),"")+"省"
                +VerificationUtil.verifyDefault(datas.get(position).getCity_name(),"")+"市"
                +VerificationUtil.verifyDefault(datas.get(position).getRegion_name(),"")
                +VerificationUtil.verifyDefault(datas.get(position).getAddress(),""));
    }
}
