/*
 * Base activity for screens built on SecondActivitySupport that wraps each layout in a custom
 * toolbar, and optionally a side drawer. setCustonContentView chooses among the plain inherited
 * setter (style 0), the overridden setContentView that stacks the toolbar over the layout through
 * ToolBarHelper (style 1), and setDrawerLayoutContentView that puts that stack into a DrawerLayout
 * (style 2). Each toolbar path sets the support action bar, finds the title, right text and image
 * views, and routes their clicks to onClick. The setters and drawer methods rely on those found
 * views and on drawerLayout, so most need a toolbar path to have run.
 */
package com.galnovik.ctutmf.stu.toobar;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.ctutmf.stu.R;

public abstract class SecondAppNavigationActivity extends SecondActivitySupport implements View.OnClickListener {
    /**
     * Accepted style values of setCustonContentView: 0 plain, 1 toolbar, 2 toolbar and drawer.
     */
    public static int STYLE_CONTETN_NORAML = 0;
    public static int STYLE_CONTETN_TOOLBAR = 1;
    public static int STYLE_CONTETN_TOOLBARANDDRAWER = 2;

    /**
     * Position values understood by openMenu and closeMenu.
     */
    public static int POSITION_LEFT_DRAWERLAYOUT = 1;
    public static int POSITION_RIGHT_DRAWERLAYOUT = 2;


    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Filled by both toolbar paths; remains null when style 0 is used.
     */
    public Toolbar toolbar;
    private ToolBarHelper mToolBarHelper;

    /**
     * Only setDrawerLayoutContentView sets this; the drawer methods skip their work while it is
     * null.
     */
    private DrawerLayout drawerLayout;

    private LinearLayout contentLayout;
    private TextView tv_right;
    private TextView tv_toolBar_title;
    /**
     * Private here, so subclasses reach the image views only through the setters.
     */
    private ImageView img_tool_right;
    private ImageView img_tool_left;

    private Toolbar toolbarback;//顶部bar的背景条


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces the layout-id overload and passes the helper's FrameLayout to the View overload, so
     * there is no recursion; the action bar and view lookups follow because the toolbar's children
     * are findable only once the stack is the content.
     */
    @Override
    public void setContentView(int layoutResID) {
        mToolBarHelper = new ToolBarHelper(this, layoutResID);
        toolbar = mToolBarHelper.getToolBar();
        setContentView(mToolBarHelper.getContentView());

        //把toolbar设置到Activity
        setSupportActionBar(toolbar);
        //自定义
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);//设置true向上
        // Runs before initToolListener, which needs the views this assigns.
        onCreateCustomToolBar(toolbar);
        initToolListener();
    }

    /**
     * 自定义内容view,集成drawerlayouy
     *
     * @param layoutResID
     */
    public void setDrawerLayoutContentView(int layoutResID) {
        //返回被填充的xml生成的view
        View mainView = LayoutInflater.from(this).inflate(
                R.layout.main_drawer, null);
        // main_drawer has no parent when inflated, so these views stay detached until
        // super.setContentView attaches the DrawerLayout.
        drawerLayout = (DrawerLayout) mainView.findViewById(R.id.drawer_layout);
        contentLayout = (LinearLayout) mainView.findViewById(R.id.content_frame);
        mToolBarHelper = new ToolBarHelper(this, layoutResID);
        toolbar = mToolBarHelper.getToolBar();

        //添加侧滑布局
        createDrawableMenu();
        // commit in createDrawableMenu only schedules the replace, so R.id.left_drawer need not be
        // attached yet when it is called.
        contentLayout.addView(mToolBarHelper.getContentView(),
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // Uses the inherited View overload so the DrawerLayout becomes the content root.
        super.setContentView(drawerLayout);
        //把toolbar设置到Activity
        setSupportActionBar(toolbar);
        //自定义
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);//设置true向上
        onCreateCustomToolBar(toolbar);
        initToolListener();

    }


    /**
     * 设置侧滑的界面
     */
    public void createDrawableMenu() {
        // When getDrwableFragement returns null, as by default, nothing is committed and the
        // drawer stays empty.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (getDrwableFragement() != null) {
            t.replace(R.id.left_drawer, getDrwableFragement());
            t.commit();
        }
    }


    /**
     * @return 侧滑布局的fragment
     */
    public Fragment getDrwableFragement() {
        return null;
    }

    public enum ViewStatus {
        VIEW_GONE,
        VIEW_VISIBILE,
        VIEW_INVISBILE
    }

    /**
     * 自定义view
     *
     * @param style      Content的样式：0-> 无导航 1->有导航
     * @param layoutResID
     */
    public void setCustonContentView(int style, int layoutResID) {
        // Values outside 0..2, e.g. -1, throw IllegalArgumentException before the switch.
        if (style > 2 || style < 0) {
            throw new IllegalArgumentException("style must from 0 to 2");
        }

        switch (style) {
            case 0:
                // This path builds no toolbar, finds no views and sets no listeners; toolbar stays
                // null.
                super.setContentView(layoutResID);
                break;
            case 1:
                setContentView(layoutResID);
                break;
            case 2:
                setDrawerLayoutContentView(layoutResID);
                break;
        }
    }

    /**
     * 在setSupportActionBar(toolbar)之后查找标题栏中的控件
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);

        tv_toolBar_title = (TextView) findViewById(R.id.tv_tool_title);
        tv_right = (TextView) findViewById(R.id.tv_tool_right);

        img_tool_left = (ImageView) findViewById(R.id.img_tool_left);
        img_tool_right = (ImageView) findViewById(R.id.img_tool_right);

        toolbarback = (Toolbar) findViewById(R.id.toolbar);

    }


    /**
     * 设置左侧和右侧的点击监听
     */
    public void initToolListener() {
        // All three views must have been found, so the toolbar layout must contain each of these
        // ids.
        img_tool_left.setOnClickListener(this);
        img_tool_right.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Identity check: the left image calls actionToolLeft, which finishes the activity unless
        // overridden, and the right image or text calls actionToolRight.
        if (view == img_tool_left) {
            actionToolLeft();
        } else if (view == img_tool_right || view == tv_right) {
            actionToolRight();
        }
    }

    /**
     * toolbar左按钮
     */
    public void actionToolLeft() {
        finish();
    }

    /**
     * toolbar右侧图片和文字按钮的点击事件
     */
    public void actionToolRight() {
    }

    /**
     * 设置标题 (null)不显示
     *
     * @param title
     */
    public void setTitle(String title) {
        // This String overload writes the custom title view rather than the action bar title; null
        // or empty text clears it.
        if (!TextUtils.isEmpty(title)) {
            if (tv_toolBar_title != null) {
                tv_toolBar_title.setText(title);
            }
        } else if (tv_toolBar_title != null) {
            tv_toolBar_title.setText("");
        }
    }

    /**
     * 设置顶部背景
     *
     * @param color
     */
    public void setToolBarBack(int color) {
        // Expects a resource id, not a color value, and has no null check, so
        // onCreateCustomToolBar must have run.
        toolbarback.setBackgroundResource(color);
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    public void setTitleTextColor(int color) {
        if (tv_toolBar_title != null) {
            tv_toolBar_title.setTextColor(color);
        }
    }


    //设置view隐藏显示
    public void setViewStatus(View view, ViewStatus style) {
        // Null views are skipped, so calls before the toolbar setup or with style 0 have no
        // effect; a null style makes the switch throw.
        if (view != null)
            switch (style) {
                case VIEW_GONE:
                    view.setVisibility(View.GONE);
                    break;
                case VIEW_INVISBILE:
                    view.setVisibility(View.INVISIBLE);
                    break;
                case VIEW_VISIBILE:
                    view.setVisibility(View.VISIBLE);
                    break;
            }
    }

    public void setTitleStatus(ViewStatus style) {
        setViewStatus(tv_toolBar_title, style);
    }

    public void setImgLeftStatus(ViewStatus style) {
        setViewStatus(img_tool_left, style);
    }

    public void setImageRightStatus(ViewStatus style) {
        setViewStatus(img_tool_right, style);
    }

    public void setRightSaveStatus(ViewStatus style) {
        setViewStatus(tv_right, style);
    }

    /**
     * 设置右标题(null)不显示
     *
     * @param rightText
     */
    public void setRightText(String rightText) {
        // Null or empty text leaves the previous text and visibility untouched.
        if (!TextUtils.isEmpty(rightText)) {
            if (tv_right != null) {
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(rightText);
            }
        }
    }

    public void setToolImageResource(ImageView imageView, int resource) {
        // Not null-checked, so the left and right image setters require the toolbar views to be
        // found first.
        imageView.setImageResource(resource);
    }

    public void setImgLeftResource(int resource) {
        setToolImageResource(img_tool_left, resource);
    }

    public void setImgRightResource(int resource) {
        setToolImageResource(img_tool_right, resource);
    }

    public void setToolbarBackgroundColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void setToolBarRightTextColor(ColorStateList color) {
        tv_right.setTextColor(color);
    }

    //drawerlayout----------------------------

    /**
     * 禁止侧滑
     */
    public void notAllowSwipMenu() {
        if (drawerLayout != null) {
            // LOCKED_CLOSED shuts an open drawer and blocks swipe opening until allowSwipMenu
            // unlocks it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * 允许侧滑
     */
    public void allowSwipMenu() {
        if (drawerLayout != null)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * @return 是否显示
     */
    public boolean drawerLayouShowing() {
        if (drawerLayout == null) {
            return false;
        } else {
            // True when either the left or the right drawer is open; false when no drawer layout
            // was set up.
            return drawerLayout.isDrawerOpen(Gravity.LEFT) || drawerLayout.isDrawerOpen(Gravity.RIGHT);
        }
    }

    /**
     * 关闭drawerlayout
     *
     * @param position void
     */
    public void closeMenu(int position) {
        // Closes the chosen drawer, then closeDrawers closes every drawer, so positions 1, 2 or
        // any other value all end with no drawer open.
        if (drawerLayout != null) {
            if (position == POSITION_LEFT_DRAWERLAYOUT) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (position == POSITION_RIGHT_DRAWERLAYOUT) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
            drawerLayout.closeDrawers();
        }
    }

    /**
     * 打开侧滑
     *
     * @param position void
     */
    public void openMenu(int position) {
        if (drawerLayout != null) {
            // Only positions 1 and 2 open a drawer; other values do nothing.
            if (position == POSITION_LEFT_DRAWERLAYOUT) {
                drawerLayout.openDrawer(Gravity.LEFT);
            } else if (position == POSITION_RIGHT_DRAWERLAYOUT) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
    }
}
