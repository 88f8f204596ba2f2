package com.ralvobex.crm;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.ralvobex.crm.bean.VersionEntity;

import update.UpdateAppUtils;

public class CRMApplication extends Application {

    private static CRMApplication instance;

    /** The newest version the server reported, kept for the update checks in settings and mine. */
    private VersionEntity versionEntity;

    public static CRMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Sets up the libraries. Called by SplashActivity only after the privacy agreement has been
     * accepted.
     */
    public void initComponents() {
        Utils.init(this);
        UpdateAppUtils.init(this);
    }

    public VersionEntity getVersionEntity() {
        return versionEntity;
    }

    public void setVersionEntity(VersionEntity versionEntity) {
        this.versionEntity = versionEntity;
    }
}
