/*
 * Builds a full-size FrameLayout holding a screen's layout with a toolbar layered above it. The
 * layout gets a top margin of the theme's action bar size, plus the status bar height on KitKat
 * and later, unless the theme overlays the action bar. After the first layout pass the toolbar
 * grows and pads by that same status bar height, so the two line up.
 */
package com.galnovik.ctutmf.stu.toobar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.galnovik.bttenlibrary.util.DisplayUtil;
import com.galnovik.ctutmf.stu.R;

public class ToolBarHelper {
    /**
     * Indexed in this order by initUserView: 0 is the overlay flag, 1 the action bar height.
     */
    private static int[] ATTRS = new int[]{
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };

    private Context mContext;
    private FrameLayout mContentView;
    private Toolbar mToolBar;
    private View mUserView;
    private LayoutInflater mInflater;

    public ToolBarHelper(Context context, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        // The user view is added before the toolbar, so the toolbar is the later child and draws
        // on top.
        initUserView(layoutId);
        initToolBar();
    }

    private void initContentView() {
        mContentView = new FrameLayout(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        mContentView.setLayoutParams(params);
    }

    private void initToolBar() {
        //inflate 返回root
        View toolbar = mInflater.inflate(R.layout.layout_home_toolbar, mContentView);
        // Inflating with a root attaches the layout and returns mContentView, so the toolbar is
        // searched inside it.
        mToolBar = (Toolbar) toolbar.findViewById(R.id.toolbar);
        ViewTreeObserver vto = mToolBar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = mToolBar.getLayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int statusBarHeight = DisplayUtil.getStatusBarHeight(mContext);
                    // For example, 168 px plus a 63 px status bar gives 231 px with 63 px top
                    // padding, matching a 168 px actionBarSize margin plus 63.
                    params.height = params.height + statusBarHeight;
                    mToolBar.setPadding(0, statusBarHeight, 0, 0);
                }
                mToolBar.setLayoutParams(params);
                // Removed after one run; otherwise each layout pass would add the status bar
                // height again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mToolBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mToolBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void initUserView(int id) {
        mUserView = mInflater.inflate(id, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(ATTRS);
        boolean overly = typedArray.getBoolean(0, false); // 是否悬浮

        int toolBarSize = (int) typedArray.getDimension(1, mContext.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolBarSize += DisplayUtil.getStatusBarHeight(mContext);
        }
        typedArray.recycle();
        // Overlay themes let content start under the toolbar, so the computed margin is dropped.
        if (overly) {
            toolBarSize = 0;
        }
        params.topMargin = toolBarSize;
        mContentView.addView(mUserView, params);
    }

    public FrameLayout getContentView() {
        return mContentView;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

}
