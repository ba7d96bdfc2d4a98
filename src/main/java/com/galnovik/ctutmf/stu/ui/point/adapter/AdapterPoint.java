/*
 * Fills each point-record row with its explanation, creation time and point amount. It reuses
 * convertView and looks up child views through ViewHolder.get. The amount gets a leading plus sign
 * only when status_info equals "0". VerificationUtil.verifyDefault supplies "0" as the fallback
 * amount.
 */
package com.galnovik.ctutmf.stu.ui.point.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.PointBean;

public class AdapterPoint extends BtAdapter<PointBean.DataBean> {

	public AdapterPoint(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ad_point, null);
		}
		TextView tv_point = (TextView) ViewHolder.get(convertView, R.id.tv_point);
		TextView tv_content = (TextView) ViewHolder.get(convertView, R.id.tv_content);
		TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
		VerificationUtil.setViewValue(tv_content, getItem(position)
				.getExplain_info());
		VerificationUtil.setViewValue(tv_time, getItem(position)
				.getCreate_time());
		// Example: a status of "0" with detail_number "20" shows "+20". Any other status shows
		// "20" as given.
		if ("0".equals(getItem(position).getStatus_info())) {
			tv_point.setText("+"
					+ VerificationUtil.verifyDefault(getItem(position)
							.getDetail_number(), "0"));
		} else {
			tv_point.setText(VerificationUtil.verifyDefault(getItem(position)
					.getDetail_number(), "0"));
		}
		return convertView;
	}

}
