/*
 * Abstract source of network settings. Subclasses give the release and debug addresses and a root
 * directory. Timeouts default to 30 s for read and write and 15 s for connect, and subclasses may
 * override them. HttpGetData reads these values once, when it builds its client.
 */
package com.galnovik.bttenlibrary.base.config;

import android.text.TextUtils;

import com.galnovik.bttenlibrary.application.BtApplication;

/**
 * 基础配置：服务器地址、超时时间、根目录
 */
public abstract class ABaseConfig {

    protected abstract String getReleaseUrl();

    protected abstract String getDebugUrl();

    protected abstract String getRootDir();

    public int getReadTimeoutSec() {
        return 30;
    }

    public int getWriteTimeoutSec() {
        return 30;
    }

    public int getConnectTimeoutSec() {
        return 15;
    }

    /** 服务器地址：按 Application 的 isDebug 取调试或正式地址；设置了系统属性 baseUrl 时使用它 */
    public String getBaseUrl() {
        // A non-empty system property wins over both configured addresses, and an empty value
        // counts as unset.
        String url = System.getProperty("baseUrl");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        BtApplication app = BtApplication.getApplication();
        // With no Application yet (null), the release address is used.
        return app != null && app.isDebug() ? getDebugUrl() : getReleaseUrl();
    }
}
