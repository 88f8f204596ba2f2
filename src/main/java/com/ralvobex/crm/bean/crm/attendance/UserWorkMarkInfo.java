/*
 * Extends a punch record with constants for punch type, status and range, plus the id of the
 * visited object linked to the record.
 */
package com.ralvobex.crm.bean.crm.attendance;

/**
 * 用户当前班次的打卡信息，也用于把外出签到信息传给签到页
 */
public class UserWorkMarkInfo extends WorkMarkEntity {

    /**
     * 打卡类型：上班、下班
     */
    public static final int TYPE_WORK_ON = 1;
    /**
     * Counterpart of TYPE_WORK_ON for the end-of-day punch.
     */
    public static final int TYPE_WORK_OFF = 2;
    /**
     * 打卡状态：正常
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * 在考勤范围内
     */
    public static final int EFFECTIVE_IN = 1;

    /**
     * 关联的拜访对象 id
     */
    private Integer recordRelId;

    public Integer getRecordRelId() {
        return recordRelId;
    }

    public void setRecordRelId(Integer recordRelId) {
        this.recordRelId = recordRelId;
    }
}
