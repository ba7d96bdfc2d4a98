/*
 * Binds one downloaded or downloading record to a row of the user's download list. Each bind
 * applies the adapter's edit mode and the per-position selection flag. It then switches between a
 * finished view and a progress view by the record's status code, picks a title badge from the file
 * extension, and loads the cover. Tapping the cover of a finished record opens the file from the
 * external Download folder: videos in an in-app player, other files through a helper. Clicks on
 * the status label go to a listener supplied by the adapter.
 */
package com.galnovik.ctutmf.stu.ui.myresources.adapter.holder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.DownInfoBean;
import com.galnovik.ctutmf.stu.ui.courselearning.VideoDetailActivity;
import com.galnovik.ctutmf.stu.ui.myresources.adapter.AdapterMyDownload;
import com.galnovik.ctutmf.stu.utils.Utils;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.io.File;

public class ViewHolderMyDownloadItem extends BaseViewHolder<DownInfoBean> {
    private LinearLayout ll_cb;
    private TextView tv_title;
    private ImageView item_cb;
    private ImageView img;
    private TextView tv_state;
    private ProgressBar progressBar;
    private TextView tv_status;
    private FrameLayout fl_img;
    /**
     * Source of the edit-mode flag and of the selection flags, which are looked up by layout
     * position.
     */
    private AdapterMyDownload adapter;

    public ViewHolderMyDownloadItem(AdapterMyDownload adapter, ViewGroup parent, View.OnClickListener onClickListener) {
        super(parent, R.layout.ad_mydownload_item);
        ll_cb = $(R.id.ll_cb);
        tv_title = $(R.id.tv_title);
        item_cb = $(R.id.item_cb);
        img = $(R.id.img);
        tv_state = $(R.id.tv_state);
        progressBar = $(R.id.progressBar);
        tv_status = $(R.id.tv_status);
        fl_img = $(R.id.fl_img);
        this.adapter = adapter;
        // One listener is shared by all rows; the row a click came from is known only through the
        // tag set at the end of each bind.
        tv_status.setOnClickListener(onClickListener);
    }

    @Override
    public void setData(final DownInfoBean data) {
        super.setData(data);
        if (adapter.isShowEdit()) {
            ll_cb.setVisibility(View.VISIBLE);
            if (adapter.get(getLayoutPosition())) {
                item_cb.setImageResource(R.mipmap.item_cb_selected);
            } else {
                item_cb.setImageResource(R.mipmap.item_cb_unchecked);
            }
        } else {
            ll_cb.setVisibility(View.GONE);
        }
        // Status 6: download finished, so progress and controls are hidden
        if (6 == data.getStatus()) {
            progressBar.setVisibility(View.GONE);
            fl_img.setVisibility(View.GONE);
            tv_state.setVisibility(View.VISIBLE);
        }  else {
            tv_state.setVisibility(View.GONE);
            fl_img.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // Progress is set only for unfinished records; finished rows hide the bar instead.
            progressBar.setProgress(data.getProgress());
            // Codes 0 to 5 each set a label. Only status 3 uses the state icon, and the others use
            // the pause icon. A status outside 0 to 6 changes neither text nor icon, so a recycled
            // row keeps whatever its earlier item set.
            if (2 == data.getStatus()) {
                tv_status.setText("连接失败");
                tv_status.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_download_pause, 0, 0);
            } else if (data.getStatus() == 0) {
                tv_status.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_download_pause, 0, 0);
                tv_status.setText("未下载");
            } else if (1 == data.getStatus()) {
                tv_status.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_download_pause, 0, 0);
                tv_status.setText("连接中");
            } else if (4 == data.getStatus()) {
                tv_status.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_download_pause, 0, 0);
                tv_status.setText("暂停中");
            } else if (5 == data.getStatus()) {
                tv_status.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_download_pause, 0, 0);
                tv_status.setText("下载失败");
            } else if (3 == data.getStatus()) {
                tv_status.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_download_state, 0, 0);
                tv_status.setText("下载中");
            }
        }
        Drawable nav_up = null;
        // Extensions match exactly and case-sensitively, so "PDF" or "xlsx" get no badge. In that
        // case nav_up stays null, which clears any old badge.
        if ("mp4".equals(data.getType())) {
            nav_up = getContext().getResources().getDrawable(R.mipmap.video_mark);
        } else if ("doc".equals(data.getType()) || "docx".equals(data.getType())) {
            nav_up = getContext().getResources().getDrawable(R.mipmap.w);
        } else if ("xls".equals(data.getType())) {
            nav_up = getContext().getResources().getDrawable(R.mipmap.ic_excel_mark);
        } else if ("ppt".equals(data.getType()) || "pptx".equals(data.getType())) {
            nav_up = getContext().getResources().getDrawable(R.mipmap.ic_ppt_mark);
        } else if ("pdf".equals(data.getType())) {
            nav_up = getContext().getResources().getDrawable(R.mipmap.ic_pdf_mark);
        }
        tv_title.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
        Glide.with(getContext())
                .load(data.getImg())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(img);
        // The listener captures this item, so its status is checked at tap time, and a tap on an
        // unfinished record does nothing.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getStatus() == 6) {
                    // The file is expected directly under the Download folder of external storage,
                    // named after the last segment of its URL.
                    File mDownloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
                    String url = data.getUrl();
                    // Everything after the last slash is taken: for path/to/b.pdf, lastIndexOf
                    // returns 7, so the name is b.pdf. A URL with no slash gives -1 + 1 = 0, and
                    // the whole string is used.
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    if ("mp4".equals(data.getType())) {
                        String fileUrl = "file://" + mDownloadDir.getAbsolutePath() + "/" + fileName;
                        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", fileUrl);
                        bundle.putString("title", data.getTitle());
                        bundle.putString("img", data.getImg());
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    } else {
                        File file = new File(mDownloadDir, fileName);
                        LogUtil.e("file", "path:" + file.getAbsolutePath());
                        // Non-video files, including types with no badge, go to the shared opener.
                        Utils.openFile(getContext(), file);
                    }
                }
            }
        });
        VerificationUtil.setViewValue(tv_title, data.getTitle(), "");
        // Stores this row's position on the status label so clicks passed to the shared listener
        // carry it. It is set on every bind because the view may have held another position
        // before.
        tv_status.setTag(getLayoutPosition());
    }
}
