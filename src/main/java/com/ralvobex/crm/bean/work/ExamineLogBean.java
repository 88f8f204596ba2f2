/*
 * Read-only approval log entry with author, time and remarks. It declares no setters, so values
 * arrive only through deserialization, and any field absent from the input stays null.
 */
package com.ralvobex.crm.bean.work;

import com.ralvobex.crm.bean.journal.MemberEntity;

import java.io.Serializable;

/**
 * 审批记录（审批回复）
 */
public class ExamineLogBean implements Serializable {

    private MemberEntity user;
    private String createTime;
    /**
     * 审批意见
     */
    private String remarks;

    public MemberEntity getUser() {
        return user;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemarks() {
        return remarks;
    }
}
