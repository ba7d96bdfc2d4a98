/*
 * Grid adapter that shows image strings as square cells through Glide, fitted to the cell with a
 * cross-fade, and forwards any image tap to one listener without a position. The cell size can
 * change after creation through setItemSize, which rebuilds the shared layout params and redraws.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.ctutmf.stu.R;
import com.bumptech.glide.Glide;

public class AdapterImgShow extends BtAdapter<String> {
  private AbsListView.LayoutParams mItemLayoutParams;
  private int mItemSize;
  private int mWidth;
  private onImageClickListen setOnImageClickListen;

  public void setSetOnImageClickListen(onImageClickListen setOnImageClickListen) {
    this.setOnImageClickListen = setOnImageClickListen;
  }

  public AdapterImgShow(Context context, int itemSize, int width) {
    super(context);
    mItemSize = itemSize;
    mWidth = width;
    LogUtil.e("mItemSize=" + mItemSize);
    // An itemSize of 0 makes cells fill their parent in both directions instead of being square.
    if (mItemSize == 0)
      mItemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams
          .MATCH_PARENT);
    else
      mItemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
  }

  public void setItemSize(int columnWidth) {
    // Skips the rebuild and redraw when the size is unchanged; a new size such as 320 gives
    // 320x320 cells.
    if (mItemSize != columnWidth) {
      mItemSize = columnWidth;
      mItemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
      notifyDataSetChanged();
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.adapter_img_show, null);
    }

    ImageView img = (ImageView) convertView;
    // A fresh listener is set on every bind; a tap reaches the callback only if one is set, and it
    // carries no position.
    img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (setOnImageClickListen != null)
          setOnImageClickListen.onChick();
      }
    });
    Glide.with(context)
        .load(list.get(position))
        .placeholder(R.drawable.defaultpic)
        .error(R.drawable.defaultpic)
        .crossFade()
        .fitCenter()
        .into(img);
    // Params are applied on every bind, so recycled views pick up the current size.
    convertView.setLayoutParams(mItemLayoutParams);
    return convertView;
  }

  public interface onImageClickListen {
    void onChick();
  }
}
