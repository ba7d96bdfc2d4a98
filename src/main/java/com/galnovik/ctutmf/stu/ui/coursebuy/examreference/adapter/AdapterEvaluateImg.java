/*
 * Grid adapter that loads each image string with Glide into a square cell, showing the default
 * drawable while loading and on error.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.ctutmf.stu.R;
import com.bumptech.glide.Glide;

public class AdapterEvaluateImg extends BtAdapter<String> {

  private AbsListView.LayoutParams mItemLayoutParams;

  public AdapterEvaluateImg(Context context, int itemSize) {
    super(context);

    // Cell size depends on screen width in pixels: wider than 720 gets 275x275, otherwise 185x185.
    // A 1080-wide screen gets 275, and exactly 720 gets 185.
    DisplayMetrics ss = DisplayUtil.getScreenSize(context);
    if (ss.widthPixels > 720) {
      mItemLayoutParams = new AbsListView.LayoutParams(275, 275);
    } else {
      mItemLayoutParams = new AbsListView.LayoutParams(185, 185);
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // The inflated root must itself be an ImageView, since it is cast directly below.
      convertView = LayoutInflater.from(context).inflate(R.layout.ad_evaluate_img, null);
    }
    ImageView img = (ImageView) convertView;

    img.setLayoutParams(mItemLayoutParams);
    Glide.with(context)
        .load(getItem(position))
        .placeholder(R.drawable.ic_default)
        .error(R.drawable.ic_default)
        .into(img);
    return convertView;
  }

}
