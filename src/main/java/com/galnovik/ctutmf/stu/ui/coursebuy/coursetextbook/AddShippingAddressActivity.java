/*
 * Provides a form for adding a new shipping address or editing one passed in through the launching
 * intent. initData sets up a three-column province/city/district picker and, when a bean is
 * present, bindData fills the form and switches to edit mode. Tapping the region field loads
 * provinces once; each province choice fetches that province's cities and districts, and the
 * picker callbacks turn the chosen indices into provinceId, cityId and areaId. The toolbar's right
 * action validates the form and posts it through addAddress. Delete and default-address changes
 * use their own requests, and add, delete or an earlier default change end with result code 260.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.CityAreaBean;
import com.galnovik.ctutmf.stu.bean.ProvincesBean;
import com.galnovik.ctutmf.stu.bean.ReceivedAddressBean;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.view.wheelPicker.picker.ProvinceCityDistrictPicker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @说明 添加收货地址
 */
public class AddShippingAddressActivity extends SecondAppNavigationActivity implements ProvinceCityDistrictPicker.OnSelectListener, CompoundButton.OnCheckedChangeListener {

    private EditText ed_name, ed_phone, ed_content;
    private TextView tv_select,tv_delete;
    private CheckBox ck_set;
    /**
     * citys and districts are parallel lists: citys.get(i) names city i of the current province
     * and districts.get(i) holds that city's district names; both are rebuilt whenever a province
     * is chosen.
     */
    private ArrayList<String> citys;
    private ArrayList<ArrayList<String>> districts;
    private ProgressDialog dialog;
    private ProvinceCityDistrictPicker mPicker;
    /**
     * Cached after the first province load; onClick reloads only while this is null.
     */
    private ProvincesBean mProvinceBean;
    private CityAreaBean mCityAreaBean;

    /**
     * The region ids start empty, so the required-field check in actionToolRight rejects saving
     * until a region is picked or bound from an existing address.
     */
    private String provinceId = "";
    private String cityId = "";
    private String areaId = "";
    /**
     * Empty for a new address. In edit mode it holds the bound address id, which is sent with the
     * save request and used by delete and the default-address change.
     */
    private String id = "";
    /**
     * Set when a default-address change succeeds, so finish reports 260 even if the form is never
     * saved.
     */
    private boolean isModify = false;
    /**
     * True when the bound address is already the default. While it is true, checking the box sends
     * no default-change request, including the setChecked(true) call in bindData.
     */
    private boolean isInit = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.add_shipping_address;
    }

    @Override
    protected void initView() {
        ed_name = findView(R.id.ed_name);
        ed_phone = findView(R.id.ed_phone);
        tv_select = findView(R.id.tv_select);
        ed_content = findView(R.id.ed_content);
        ck_set = findView(R.id.ck_set);
        tv_delete = findView(R.id.tv_delete);
    }

    @Override
    protected void initListener() {
        tv_select.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        ck_set.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        dialog = new ProgressDialog(this);
        setTitle("添加新地址");
        setRightText("保存");
        setToolBarBack(R.color.toolbar_bg);
        citys = new ArrayList<>();
        districts = new ArrayList<>();
        mPicker = new ProvinceCityDistrictPicker(this);
        mPicker.setCancelVisible(true);
        mPicker.setTextSize(14);
        mPicker.setLineVisible(false);
        mPicker.setTextColor(Color.parseColor("#7A7A7A"), Color.parseColor("#A1A0A1"));
        mPicker.setSubmitTextColor(Color.parseColor("#F18200"));
        mPicker.setOnSelectListener(this);
        Intent intent = getIntent();
        // With no "bean" extra this is null, and the screen stays in add mode with the delete
        // button hidden.
        ReceivedAddressBean.DataBean bean = intent.getParcelableExtra("bean");
        bindData(bean);
    }

    private void bindData(ReceivedAddressBean.DataBean bean) {
        if (bean == null) {
            tv_delete.setVisibility(View.GONE);
        }else {
            setTitle("修改收货地址");
            id = bean.getId();
            tv_delete.setVisibility(View.VISIBLE);
            VerificationUtil.setViewValue(ed_name, bean.getName());
            VerificationUtil.setViewValue(ed_phone, bean.getPhone());
            VerificationUtil.setViewValue(ed_content, bean.getAddress());
            // Each name part falls back to an empty string, so a missing part shows as a blank gap
            // in the label.
            String ss = VerificationUtil.verifyDefault(bean.getProvince_name(), "");
            String ss1 = VerificationUtil.verifyDefault(bean.getCity_name(), "");
            String ss2 = VerificationUtil.verifyDefault(bean.getRegion_name(), "");
            tv_select.setText(ss + " " + ss1 + " " + ss2);
            provinceId = bean.getProvince();
            cityId = bean.getCity();
            areaId = bean.getArea();
            // A status of "1" marks the default address. isInit is set before setChecked(true) so
            // the checked-change listener skips the request.
            if ("1".equals(bean.getStatus())){
                isInit = true;
                ck_set.setChecked(true);
            }else {
                ck_set.setChecked(false);
            }
        }
    }

    /**
     * Here ss, ss1 and ss2 are the province, city and area ids, ss3 is the detailed address, and i
     * is the status (1 = default, 0 = not). On success the screen closes with result 260.
     */
    private void addAddress(String name, String ss, String ss1, String ss2, String ss3, String phone, int i, String id) {
        dialog.setMessage("请稍候...");
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        // Keys and values are matched by position, so both arrays must keep the same order.
        setMapParams(params, new String[]{"name", "province", "city", "area", "address", "phone", "status","id"},
                new String[]{name, ss, ss1, ss2, ss3, phone, String.valueOf(i),id});
        HttpManager.addAddress(params, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> responses) {
                dialog.dismiss();
                ShowToast.showToast("添加成功");
                setResult(260);
                finish();
            }

            @Override
            public void onFail(String msg) {
                dialog.dismiss();
                ShowToast.showToast(msg);
            }
        });
    }

    private void getProvince() {
        dialog.setMessage("请稍候...");
        dialog.show();
        HttpManager.getProvince(new CallBackData<ProvincesBean>() {
            @Override
            public void onSuccess(ResponseBean<ProvincesBean> responses) {
                dialog.dismiss();
                ArrayList<String> ss = new ArrayList<>();
                // Province names are added in data order, so picker index n maps to
                // getData().get(n) in onFirst and onPicked.
                mProvinceBean = (ProvincesBean) responses;
                for (int i = 0; i < mProvinceBean.getData().size(); i++) {
                    ss.add(mProvinceBean.getData().get(i).getRegion_name());
                }
                mPicker.show();
                mPicker.bindFirstItems(ss);
            }

            @Override
            public void onFail(String msg) {
                dialog.dismiss();
                ShowToast.showToast(AddShippingAddressActivity.this, msg);
            }
        });
    }

    private void getCityArea(String proId) {
        dialog.setMessage("请稍候...");
        dialog.show();
        HttpManager.getCityArea(proId, new CallBackData<CityAreaBean>() {
            @Override
            public void onSuccess(ResponseBean<CityAreaBean> responses) {
                dialog.dismiss();
                mCityAreaBean = (CityAreaBean) responses;
                // Clearing first keeps the indices of citys and districts aligned with
                // mCityAreaBean for the newly chosen province.
                citys.clear();
                districts.clear();
                for (int i = 0; i < mCityAreaBean.getData().size(); i++) {
                    citys.add(mCityAreaBean.getData().get(i).getRegion_name());
                    ArrayList<String> ss = new ArrayList<>();
                    for (int j = 0; j < mCityAreaBean.getData().get(i).getDistrict().size(); j++) {
                        ss.add(mCityAreaBean.getData().get(i).getDistrict().get(j).getRegion_name());
                    }
                    districts.add(ss);
                }
                // Only the city column is filled here. The district column is filled in onSecond
                // from districts.
                mPicker.bindSecondItems(citys);
            }

            @Override
            public void onFail(String msg) {
                dialog.dismiss();
                ShowToast.showToast(AddShippingAddressActivity.this, msg);
            }
        });
    }

    private void deleteAddress(String id){
        dialog.setMessage("请稍候...");
        dialog.show();
        HttpManager.deleteAddress(id, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> responses) {
                dialog.dismiss();
                ShowToast.showToast("删除成功");
                setResult(260);
                finish();
            }

            @Override
            public void onFail(String msg) {
                dialog.dismiss();
                ShowToast.showToast(msg);
            }
        });
    }

    private void modifyDefaultAddress(String id){
        dialog.setMessage("请稍候...");
        dialog.show();
        HttpManager.modifyDefaultAddress(id, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> responses) {
                dialog.dismiss();
                ShowToast.showToast("修改成功");
                isModify = true;
            }

            @Override
            public void onFail(String msg) {
                dialog.dismiss();
                // A failed request unchecks the box again. That fires the listener with isChecked
                // false, which sends nothing.
                ck_set.setChecked(false);
                ShowToast.showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_select:
                // The first tap fetches provinces and opens the picker when they arrive. Later
                // taps reuse the cached provinces and the last loaded city lists.
                if (mProvinceBean == null) {
                    getProvince();
                } else {
                    mPicker.show();
                }
                break;
            case R.id.tv_delete:
                deleteAddress(id);
                break;
            default:
                break;
        }
    }

    @Override
    public void actionToolRight() {
        if (VerificationUtil.requiredFieldValidator(this, new View[]{ed_name, ed_phone, ed_content},
                new String[]{"请输入收货人", "请输入手机号码", "请输入详细地址"})) {
            if (VerificationUtil.requiredFieldValidator(this, new String[]{provinceId, cityId},
                    new String[]{"请选择省份", "请选择城市"})) {
                // For example, a checked box sends status 1 and an unchecked one sends 0.
                int i = 0;
                if (ck_set.isChecked()) {
                    i = 1;
                }
                // Arguments follow addAddress's parameter order. The detailed address comes before
                // the phone number.
                addAddress(getTextView(ed_name), provinceId, cityId, areaId, getTextView(ed_content), getTextView(ed_phone), i, id);
            }
        }
    }

    @Override
    public void finish() {
        // Covers leaving after only changing the default: the caller still receives 260 and can
        // refresh.
        if (isModify){
            setResult(260);
        }
        super.finish();
    }

    @Override
    public void onPicked(int firstIndex, int secondIndex, int thirdIndex, String ss1, String ss2, String ss3) {
        // Indices are resolved against the cached beans, whose order matches the lists bound to
        // the picker columns.
        provinceId = mProvinceBean.getData().get(firstIndex).getRegion_id();
        cityId = mCityAreaBean.getData().get(secondIndex).getRegion_id();
        // Some cities have no districts. In that case areaId is left empty and thirdIndex is
        // ignored, so a city with an empty district list saves with area "".
        if (mCityAreaBean.getData().get(secondIndex).getDistrict().size() == 0) {
            areaId = "";
        } else {
            areaId = mCityAreaBean.getData().get(secondIndex).getDistrict().get(thirdIndex).getRegion_id();
        }
        tv_select.setText(ss1 + " " + ss2 + " " + ss3);
    }

    @Override
    public void onFirst(int index, String ss1) {
        // Each province selection triggers a new city and district request for that province's
        // region id.
        getCityArea(mProvinceBean.getData().get(index).getRegion_id());
    }

    @Override
    public void onSecond(int index, String ss1) {
        // index selects the district list that getCityArea built for the same city position.
        mPicker.bindThirdItems(districts.get(index));
    }

    @Override
    public void onThird(int index, String ss1) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            // Only existing addresses (non-empty id) that were not already the default send the
            // request. A new address carries its default flag in the save request instead.
            if (!TextUtils.isEmpty(id) &&!isInit){
                isInit = false;
                modifyDefaultAddress(id);
            }
        }
    }
}
