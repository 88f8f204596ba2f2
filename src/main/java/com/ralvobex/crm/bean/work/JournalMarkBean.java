/*
 * Describes one location check-in with its position, time and attached image files. It is
 * Serializable so that a journal carrying a list of marks can be passed between screens, which
 * also needs every MarkFileBean in files to be serializable, as it is.
 */
package com.ralvobex.crm.bean.work;

import java.io.Serializable;
import java.util.List;

/**
 * 日志或拜访记录中的位置打卡
 */
public class JournalMarkBean implements Serializable {

    /**
     * markId and batchId have getters only, so callers can't change them; they stay 0 and null
     * until filled from parsed data.
     */
    private int markId;
    private String batchId;
    private String address;
    private String markTime;
    /**
     * Latitude and longitude are strings, not numbers, so map or distance code must parse them and
     * handle null or malformed text.
     */
    private String latitude;
    private String longitude;
    private List<MarkFileBean> files;

    public int getMarkId() {
        return markId;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<MarkFileBean> getFiles() {
        return files;
    }

    public void setFiles(List<MarkFileBean> files) {
        this.files = files;
    }
}
