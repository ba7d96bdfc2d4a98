/*
 * Holds process-wide state for the app. On start it records itself as the shared instance, starts
 * crash reporting and opens the greenDAO database. It then serves the DAO session, the logged-in
 * user and chat info to the rest of the program. The login bean is cached in memory and rebuilt
 * from saved preferences when it is absent. Callers must wait until onCreate has run, since the
 * instance and the session are null before it.
 */
package com.galnovik.ctutmf.stu.application;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.galnovik.bttenlibrary.application.BtApplication;
import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.ctutmf.stu.bean.DaoMaster;
import com.galnovik.ctutmf.stu.bean.DaoSession;
import com.galnovik.ctutmf.stu.bean.LoginBean;
import com.galnovik.ctutmf.stu.bean.RongyunInfoBean;
import com.galnovik.ctutmf.stu.config.BaseConfig;
import com.tencent.bugly.crashreport.CrashReport;

public class Application extends BtApplication {


    /**
     * Set in onCreate, so getInstance returns null until then.
     */
    private static Application myApplication;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper mHelper;
    private LoginBean mLoginBean;
    private RongyunInfoBean.DataBean mRongyunInfoDataBean;
    /**
     * Plain in-memory value with no persistence, so it is lost when the process ends.
     */
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        initBugLy();
        // getDaoSession returns null until this call completes.
        setDatabase();
    }

    public static Application getInstance() {
        return myApplication;
    }

    @Override
    protected void setBaseConfig() {
        mAbaseConfig = new BaseConfig();
    }

    @Override
    protected void setDebug() {
        isDebug = false;
    }
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public void setmLoginBean(LoginBean mLoginBean) {
        this.mLoginBean = mLoginBean;
    }

    /**
     * Returns the cached bean if one is set; otherwise it rebuilds the bean from saved
     * preferences. TextUtils.isEmpty treats both a null and an empty uid as logged out, so in that
     * case it returns null and caches nothing. The other fields are copied as stored, without
     * checks. After a rebuild the bean is reused until setmLoginBean or setLoginInfo replaces it,
     * so later preference changes are not picked up.
     */
    public LoginBean getmLoginBean()
    {
        if (mLoginBean==null)
        {
            String uid=SharePreferenceUtils.getValueByString("uid");
            String token=SharePreferenceUtils.getValueByString("token");
            String type=SharePreferenceUtils.getValueByString("type");
            if (TextUtils.isEmpty(uid))
            {
                return null;
            }
            else
            {
                mLoginBean=new LoginBean();
                mLoginBean.setUid(uid);
                mLoginBean.setToken(token);
                mLoginBean.setType(type);
                mLoginBean.setUsername(SharePreferenceUtils.getValueByString("username"));
                mLoginBean.setClasses(SharePreferenceUtils.getValueByString("classes"));
                mLoginBean.setImg(SharePreferenceUtils.getValueByString("img"));
                mLoginBean.setPhone(SharePreferenceUtils.getValueByString("phone"));
                mLoginBean.setDepartment(SharePreferenceUtils.getValueByString("department"));
                mLoginBean.setMajor(SharePreferenceUtils.getValueByString("major"));
                mLoginBean.setSchool(SharePreferenceUtils.getValueByString("school"));
                mLoginBean.setEmail(SharePreferenceUtils.getValueByString("email"));
                mLoginBean.setNumber(SharePreferenceUtils.getValueByString("number"));
                mLoginBean.setSex(SharePreferenceUtils.getValueByString("sex"));
            }
        }
        return mLoginBean;
    }

    /**
     * Same effect as setmLoginBean. Passing null makes the next getmLoginBean read preferences
     * again.
     */
    public void setLoginInfo(LoginBean mLoginInfo) {
        mLoginBean = mLoginInfo;
    }

    private void setDatabase() {
        // 通过 DaoMaster 的内部类 DevOpenHelper，你可以得到一个便利的 SQLiteOpenHelper 对象。
        // 可能你已经注意到了，你并不需要去编写「CREATE TABLE」这样的 SQL 语句，因为 greenDAO 已经帮你做了。
        // 注意：默认的 DaoMaster.DevOpenHelper 会在数据库升级时，删除所有的表，意味着这将导致数据的丢失。
        mHelper = new DaoMaster.DevOpenHelper(this, "cutmf_stu.db", null);
        // Opens or creates the cutmf_stu.db file on the main thread while onCreate runs.
        db = mHelper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }
    public RongyunInfoBean.DataBean getRongyunInfo() {
        return mRongyunInfoDataBean;
    }

    public void setRongyunInfo(RongyunInfoBean.DataBean mRongyunInfoDataBean) {
        this.mRongyunInfoDataBean = mRongyunInfoDataBean;
    }
    /**
     * MultiDex.install runs here, after super.attachBaseContext, because it needs the base context
     * and must finish before onCreate loads classes from secondary dex files.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    private void initBugLy() {
        // The third argument turns off Bugly's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
