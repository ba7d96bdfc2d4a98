/*
 * Recycler adapter for evaluation entries: each row holder is a ViewHolderComment that receives
 * the image-click callback set through setOnClickImageview.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.ctutmf.stu.bean.EvaluateBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AdapterComment extends RecyclerArrayAdapter<EvaluateBean.DataBean> {
  public AdapterComment(Context context) {
    super(context);
  }

  private onClickImageview onClickImageview;

  /**
   * Must be set before rows are created, because holders made earlier keep the callback they were
   * built with, which may be null.
   */
  public void setOnClickImageview(AdapterComment.onClickImageview onClickImageview) {
    this.onClickImageview = onClickImageview;
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolderComment(parent, onClickImageview);
  }

  public interface onClickImageview {
    void onClickImage(int position, int currIndex);
  }
}
