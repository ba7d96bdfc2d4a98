/*
 * Supplies the app settings that ABaseConfig asks for: a release and a debug API base address, a
 * root directory name, and a 60-second read, write and connect timeout.
 */
package com.galnovik.ctutmf.stu.config;

import com.galnovik.bttenlibrary.base.config.ABaseConfig;

public class BaseConfig extends ABaseConfig {
    @Override
    protected String getReleaseUrl() {
        return "http://www.release-host.example/api/";
    }

    @Override
    protected String getDebugUrl() {
        return "http://test.debug-host.example/jiaocai/src/api/";
    }

    @Override
    protected String getRootDir() {
        return "CUTMF_STU";
    }

    @Override
    public int getReadTimeoutSec() {
        return 60;
    }

    @Override
    public int getWriteTimeoutSec() {
        return 60;
    }

    @Override
    public int getConnectTimeoutSec() {
        return 60;
    }
}
