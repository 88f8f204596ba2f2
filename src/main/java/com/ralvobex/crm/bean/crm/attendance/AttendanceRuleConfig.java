/*
 * Holds the attendance rule: work start and end times as strings, the location and the photo flag.
 * It is read-only and Serializable so it can travel in an Intent.
 */
package com.ralvobex.crm.bean.crm.attendance;

import java.io.Serializable;

/**
 * 考勤规则，随 Intent 传给规则页
 */
public class AttendanceRuleConfig implements Serializable {

    /**
     * 上班时间，如 "09:00"
     */
    private String onWork;
    /**
     * 下班时间，如 "18:00"
     */
    private String offWork;
    /**
     * 考勤地点
     */
    private String address;
    /**
     * 1 表示打卡须拍照
     */
    private int takePicture;

    public String getOnWork() {
        return onWork;
    }

    public String getOffWork() {
        return offWork;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the raw flag, which is 0 when the data omits it.
     */
    public int getTakePicture() {
        return takePicture;
    }
}
