/*
 * Binds each book entry of the resource data to a list row, reusing a recycled row when one is
 * passed in. It shows the book name, fills a string template with the author and ISBN, each
 * falling back to 暂无 when missing, and shows the publisher, adding the version after a slash only
 * when a version is present.
 */
package com.galnovik.ctutmf.stu.ui.courselearning.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ResourceInfoBean;

/**
 * 教材适配器
 */
public class AdapterResourceBook extends BtAdapter<ResourceInfoBean.DataBean.BookBean> {
    public AdapterResourceBook(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated with no parent, so the root layout parameters from the XML
            // are not applied against the list.
            convertView = mInflater.inflate(R.layout.ad_resource_book, null);
        }

        TextView tv_book_name = ViewHolder.get(convertView, R.id.tv_book_name);
        TextView tv_des = ViewHolder.get(convertView, R.id.tv_des);
        TextView tv_press = ViewHolder.get(convertView, R.id.tv_press);

        VerificationUtil.setViewValue(tv_book_name, getItem(position).getBook_name());
        //作者和ISBN
        tv_des.setText(String.format(context.getResources().getString(R.string.resource_book_describe_tips),
                VerificationUtil.verifyDefault(getItem(position).getAuthor(), "暂无"),
                VerificationUtil.verifyDefault(getItem(position).getISBN(),"暂无")));
        //出版社和版本
        if (TextUtils.isEmpty(getItem(position).getBook_version())) {
            // An empty or null version shows the publisher name alone, with no trailing slash.
            VerificationUtil.setViewValue(tv_press, getItem(position).getName());
        } else {
            // For publisher A and version 2, this shows A/2.
            VerificationUtil.setViewValue(tv_press, getItem(position).getName() + "/" + getItem(position).getBook_version());
        }
        return convertView;
    }
}
