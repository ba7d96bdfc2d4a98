/*
 * Drives a loading overlay inside a caller-supplied root view, switching it between loading,
 * failure, empty and hidden states. The constructor looks up the overlay's child views by id and
 * immediately enters the loading state. After that, the caller invokes loadding, loadFail,
 * loadEmpty or loadSuccess as its request progresses. Each of these methods shows one panel, hides
 * the others and records the matching STATE_ constant, which getLoadState reports. The animated
 * GIF in the loading panel is started only by loadding and released by Glide.clear in every other
 * state.
 */
package com.galnovik.ctutmf.stu.ui.load_manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.ctutmf.stu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class LoadManager {

    /**
     * Values held in state and returned by getLoadState; each show method sets exactly one of
     * them.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADDING = 1;
    public static final int STATE_FAIL = 2;
    public static final int STATE_EMPTY = 3;

    /**
     * 状态
     */
    private int state = STATE_NORMAL;

    private View view;

    private Context context;

    private RelativeLayout layout_load;

    private LinearLayout ll_load_fail;

    private LinearLayout ll_loading;

    private LinearLayout ll_empty;

    private Button btn_reload;

    private TextView tv_load_empty, tv_load_fail, tv_server_error;

    private ImageView img_loadding, img_network_error, img_load_empty;

    // 网络连接相关的提示
    private ArrayList<String> networkTips = new ArrayList<String>();

    /**
     * The root view must contain every id looked up in init, or the later visibility calls throw.
     * The context is used only for Glide. Because init ends with loadding, a new instance is
     * already in STATE_LOADDING rather than the field's initial STATE_NORMAL.
     */
    public LoadManager(View view, Context context) {
        if (view == null) {
            throw new NullPointerException("The rootView can't be null");
        }
        this.view = view;
        this.context = context;
        init();
    }

    private void init() {
        layout_load = (RelativeLayout) view.findViewById(R.id.layout_load);
        ll_load_fail = (LinearLayout) view.findViewById(R.id.ll_load_fail);
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_load_empty = (TextView) view.findViewById(R.id.tv_load_empty);
        img_load_empty = (ImageView) view.findViewById(R.id.img_load_empty);
        img_loadding = (ImageView) view.findViewById(R.id.img_loadding);
        btn_reload = (Button) view.findViewById(R.id.btn_reload);
        tv_load_fail = (TextView) view.findViewById(R.id.tv_load_fail);
        img_network_error = (ImageView) view.findViewById(R.id.img_network_error);
        tv_server_error = (TextView) view.findViewById(R.id.tv_server_error);

        loadding();
    }

    /**
     * 正在加载的提示
     */
    public void loadding() {
        // isShown is false when this view or any ancestor is not visible, but setVisibility only
        // changes this view itself.
        if (!layout_load.isShown()) {
            layout_load.setVisibility(View.VISIBLE);
        }
        ll_loading.setVisibility(View.VISIBLE);
        ll_load_fail.setVisibility(View.GONE);
        tv_load_empty.setVisibility(View.GONE);
        ll_empty.setVisibility(View.GONE);
        state = STATE_LOADDING;
        // Loads the GIF animation from resources into img_loadding; the other states stop it with
        // Glide.clear.
        Glide.with(context).load(R.drawable.img_load).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_loadding);
    }

    /**
     * 刷新失败提示
     *
     * @param listener
     */
    public void loadFail(String msg, View.OnClickListener listener) {
        if (!layout_load.isShown()) {
            layout_load.setVisibility(View.VISIBLE);
        }
        // Releases the loading GIF so it does not keep animating behind the failure panel.
        Glide.clear(img_loadding);
        ll_load_fail.setVisibility(View.VISIBLE);
        ll_loading.setVisibility(View.GONE);
        ll_empty.setVisibility(View.GONE);
        tv_load_empty.setVisibility(View.GONE);
        state = STATE_FAIL;
        // A message found in networkTips shows the network-error image; any other non-empty
        // message shows the server-error text instead.
        if (!TextUtils.isEmpty(msg)) {
            if (networkTips.contains(msg)) {
                img_network_error.setVisibility(View.VISIBLE);
                tv_server_error.setVisibility(View.GONE);
            } else {
                img_network_error.setVisibility(View.GONE);
                tv_server_error.setVisibility(View.VISIBLE);
            }
            tv_load_fail.setText(msg);
        } else {
            // With an empty or null message, tv_load_fail keeps whatever text it showed before,
            // and the network-error image is used.
            img_network_error.setVisibility(View.VISIBLE);
            tv_server_error.setVisibility(View.GONE);
        }
        // A non-null listener replaces any earlier reload handler. A null listener hides the
        // button, so loadFail() offers no retry.
        if (listener != null) {
            btn_reload.setOnClickListener(listener);
            btn_reload.setVisibility(View.VISIBLE);
        } else {
            btn_reload.setVisibility(View.GONE);
        }

    }

    public void loadFail(View.OnClickListener listener) {
        loadFail("", listener);
    }

    public void loadFail() {
        loadFail("", null);
    }

    /**
     * 空数据显示
     */
    public void loadEmpty(String msg, int resId) {
        if (!layout_load.isShown()) {
            layout_load.setVisibility(View.VISIBLE);
        }
        Glide.clear(img_loadding);
        state = STATE_EMPTY;
        ll_empty.setVisibility(View.VISIBLE);
        tv_load_empty.setVisibility(View.VISIBLE);
        ll_load_fail.setVisibility(View.GONE);
        ll_loading.setVisibility(View.GONE);
        // resId is applied only together with a non-empty message, so loadEmpty("", id) leaves the
        // previous image and text in place.
        if (!TextUtils.isEmpty(msg)) {
            tv_load_empty.setText(msg);
            img_load_empty.setBackgroundResource(resId);
        }
    }

    /**
     * 空数据显示
     */
    public void loadEmpty(String msg) {
        // Same as the two-argument form, except the empty-state image is never changed.
        if (!layout_load.isShown()) {
            layout_load.setVisibility(View.VISIBLE);
        }
        Glide.clear(img_loadding);
        state = STATE_EMPTY;
        ll_empty.setVisibility(View.VISIBLE);
        tv_load_empty.setVisibility(View.VISIBLE);
        ll_load_fail.setVisibility(View.GONE);
        ll_loading.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            tv_load_empty.setText(msg);
        }
    }

    /**
     * 加载成功之后的显示
     */
    public void loadSuccess() {
        Glide.clear(img_loadding);
        state = STATE_NORMAL;
        // Hides the whole overlay, so unlike the other states it needs no isShown check.
        layout_load.setVisibility(View.GONE);
        tv_load_empty.setVisibility(View.GONE);
        ll_empty.setVisibility(View.GONE);
        ll_load_fail.setVisibility(View.GONE);
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * 获取当前加载状态
     */
    public int getLoadState() {
        return state;
    }
}
