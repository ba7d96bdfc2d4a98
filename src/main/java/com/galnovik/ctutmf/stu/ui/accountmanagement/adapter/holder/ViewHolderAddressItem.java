/*
 * Draws one address row and routes its controls back to the adapter's listeners. Binding fills the
 * name, phone and address text, sets the checkbox from the item status and records that state in
 * the adapter's map. Each control's tag holds the row position at bind time. The click and check
 * listeners read it from the tag and pass it as the first argument of their callback, and a check
 * change also toggles that position through the adapter's put.
 */
package com.galnovik.ctutmf.stu.ui.accountmanagement.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ReceivedAddressBean;
import com.galnovik.ctutmf.stu.ui.accountmanagement.adapter.AdapterAddressManage;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ViewHolderAddressItem extends BaseViewHolder<ReceivedAddressBean.DataBean> {
    private AdapterAddressManage.OnButtonClick onButtonClick;
    private AdapterAddressManage.OnCheckChange onCheckChange;
    private AdapterAddressManage adapter;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_edit;
    private TextView tv_del;
    private CheckBox ck_set;

    public ViewHolderAddressItem(AdapterAddressManage adapter, ViewGroup parent,
                                 AdapterAddressManage.OnButtonClick onButtonClick, AdapterAddressManage.OnCheckChange onCheckChange) {
        // Inflates ad_address_item in parent and keeps its child views for reuse across binds.
        super(parent, R.layout.ad_address_item);
        this.adapter = adapter;
        tv_name = (TextView) $(R.id.tv_name);
        tv_phone = (TextView) $(R.id.tv_phone);
        tv_address = (TextView) $(R.id.tv_address);
        tv_edit = (TextView) $(R.id.tv_edit);
        tv_del = (TextView) $(R.id.tv_del);
        ck_set = (CheckBox) $(R.id.ck_set);
        this.onButtonClick = onButtonClick;
        this.onCheckChange = onCheckChange;
    }

    @Override
    public void setData(final ReceivedAddressBean.DataBean data) {
        super.setData(data);
        // Status "1" marks the row checked. Binding also writes that state into the adapter's map
        // for this position, replacing whatever put() stored there. The previous row's listener is
        // removed first, so setting the box does not report a change.
        ck_set.setOnCheckedChangeListener(null);
        if ("1".equals(data.getStatus())) {
            adapter.getMap().put(getLayoutPosition(), true);
            ck_set.setChecked(true);
        } else {
            adapter.getMap().put(getLayoutPosition(), false);
            ck_set.setChecked(false);
        }
        VerificationUtil.setViewValue(tv_name, data.getName());
        // The phone text uses phone, falls back to tel and then to an empty string, through nested
        // verifyDefault calls.
        tv_phone.setText(VerificationUtil.verifyDefault(data.getPhone(), VerificationUtil.verifyDefault(data.getTel(), "")));
        String province = VerificationUtil.verifyDefault(data.getProvince_name(), "");
        String city = VerificationUtil.verifyDefault(data.getCity_name(), "");
        String region = VerificationUtil.verifyDefault(data.getRegion_name(), "");
        String address = VerificationUtil.verifyDefault(data.getAddress(), "");
        // The suffixes 省 and 市 are always added, so with an empty province and city the text
        // starts with 省市, followed by region and street.
        tv_address.setText(province + "省" + city + "市" + region + address);
        // Tags are rewritten on each bind because a recycled holder may now show another position.
        tv_edit.setTag(getLayoutPosition());
        tv_del.setTag(getLayoutPosition());
        ck_set.setTag(getLayoutPosition());
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (onButtonClick != null)
                    onButtonClick.onButtonClick(pos, AdapterAddressManage.OnButtonClick.TYPE_EDIT);
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (onButtonClick != null)
                    onButtonClick.onButtonClick(pos, AdapterAddressManage.OnButtonClick.TYPE_DEL);
            }
        });
        // This listener is attached only after the setChecked calls above, so the change made by
        // binding does not call put or the callback.
        ck_set.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Exceptions from the cast or the callbacks are printed and dropped, and the box
                // stays as the user set it.
                try {
                    int pos = (int) buttonView.getTag();

                    // put toggles the map entry instead of using isChecked. It matches the box
                    // when binding wrote the entry, e.g. status 1 stores true and unchecking flips
                    // it to false.
                    adapter.put(pos);
                    if (onCheckChange != null)
                        onCheckChange.onCheckChange(pos, isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
