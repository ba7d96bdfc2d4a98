/*
 * List of evaluation rows where only row 0 shows an image grid and every other row hides it;
 * getCount reports twelve rows. Row 0 fits three square images across the available width and
 * feeds the fixed list filled by inti to an AdapterImgShow. Tapping any image opens
 * ImageScelectDialog with that whole list.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.bttenlibrary.view.NoScrollGridView;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.fragment.dialogfragment.ImageScelectDialog;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BtAdapter<String> {
  /**
   * Width used for the grid when it has not been measured yet; 0 means fall back to the screen
   * width.
   */
  private int mWidth = 0;
  private List<String> lists = new ArrayList<>();

  public void setmWidth(int mWidth) {
    this.mWidth = mWidth;
  }

  public CommentListAdapter(Context context) {
    super(context);
    inti();
  }

  public void inti() {
    lists.add("http://pic30.nipic.com/20130615/12251844_141425397124_2.jpg");
    lists.add("http://i04.pictn.sogoucdn.com/be09ea66afb9926b");
    lists.add("http://pic30.nipic.com/20130615/12251844_141425397124_2.jpg");
    lists.add("http://i04.pictn.sogoucdn.com/be09ea66afb9926b");
    lists.add("http://pic19.nipic.com/20120313/9499529_100139187133_2.jpg");
  }

  @Override
  public int getCount() {
    return 12;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.evaluate_list_item, null);
    }
    NoScrollGridView gridView = ViewHolder.get(convertView, R.id.gridView);
    if (position == 0) {
      gridView.setVisibility(View.VISIBLE);
      // Before layout the measured width is 0, so the width is derived instead: mWidth or the
      // screen width, minus 10dp on each side.
      int width = (int) gridView.getMeasuredWidth();
      if (width == 0) {

        if (mWidth != 0) {
          width = mWidth;
          width = width - (DensityUtil.dip2px(context, 10) + DensityUtil.dip2px(context, 10));
        } else {
          width = DisplayUtil.getScreenSize(context).widthPixels;
          width = width - (DensityUtil.dip2px(context, 10)
              + DensityUtil.dip2px(context, 10));
        }
      }
      int columnSpace = DensityUtil.dip2px(context, 10);
      // Three columns with two 10dp gaps. Example at 3x density: a 1080px screen gives 1080 - 60 =
      // 1020, and (1020 - 2*30) / 3 = 320px cells.
      int mGridViewItemWidth = (width - columnSpace * (2)) / 3;
      // A new image adapter is built every time row 0 is bound.
      final AdapterImgShow adapter = new AdapterImgShow(context, mGridViewItemWidth, width);
      adapter.addList(lists, false);
      gridView.setAdapter(adapter);
      adapter.setSetOnImageClickListen(new AdapterImgShow.onImageClickListen() {
        @Override
        public void onChick() {
          ImageScelectDialog dialog = new ImageScelectDialog();
          // context must be an ActivitySupport for this cast, and the dialog is shown through its
          // fragment manager.
          ActivitySupport activitySupport = (ActivitySupport) context;
          dialog.getimage(lists);
          dialog.show(activitySupport.getSupportFragmentManager(), "ge");
        }
      });
    } else {
      gridView.setVisibility(View.GONE);
    }
    return convertView;
  }
}
