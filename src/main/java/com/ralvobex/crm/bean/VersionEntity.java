/*
 * Holds the newest app version the server reports: version string, download url, forced-update
 * threshold and release notes. With no setters, the fields are filled only by reflection.
 */
package com.ralvobex.crm.bean;

/**
 * 最新版本信息
 */
public class VersionEntity {

    private String version;
    private String url;
    /**
     * 低于此版本须强制更新
     */
    private String forcedversion;
    private String versiondescription;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getForcedversion() {
        return forcedversion;
    }

    public String getVersiondescription() {
        return versiondescription;
    }
}
