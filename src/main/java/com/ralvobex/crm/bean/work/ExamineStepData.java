/*
 * Serializable holder for one step of an examine flow. It holds the admin user as a MemberEntity,
 * a check user id, a create time, the examine and step ids, a step number and type, and a steping
 * flag. It has only plain getters and setters with no checks, so each int field reads 0 and each
 * object field reads null until it is set.
 */
package com.ralvobex.crm.bean.work;

import com.ralvobex.crm.bean.journal.MemberEntity;

import java.io.Serializable;

public class ExamineStepData implements Serializable{

    private MemberEntity adminUser;
    /**
     * checkUserId is kept as a String while the other ids are ints, so it is compared as text
     * rather than as a number.
     */
    private String checkUserId;
    private String createTime;
    private int examineId;
    private String remarks;
    private int stepId;
    private int stepNum;
    private int stepType;
    /**
     * steping is a primitive boolean, so a step that never had it set reads as false.
     */
    private boolean steping;

    public MemberEntity getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(MemberEntity adminUser) {
        this.adminUser = adminUser;
    }

    public String getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(String checkUserId) {
        this.checkUserId = checkUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getExamineId() {
        return examineId;
    }

    public void setExamineId(int examineId) {
        this.examineId = examineId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public boolean isSteping() {
        return steping;
    }

    public void setSteping(boolean steping) {
        this.steping = steping;
    }
}
