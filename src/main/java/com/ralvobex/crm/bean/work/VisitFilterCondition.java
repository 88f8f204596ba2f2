/*
 * Holds visit filter values: three int codes and a journal time string, each read back exactly as
 * it was set.
 */
package com.ralvobex.crm.bean.work;

/**
 * 描述：拜访日志筛选条件<br><br>
 */

public class VisitFilterCondition {
    /**
     * Each int code defaults to -1 rather than 0, so a filter left unset can be told apart from
     * one set to 0. journalTime starts as null.
     */
    private int visitType = -1;
    private int auditType = -1;
    private int operationId = -1;
    private String journalTime;

    public int getVisitType() {
        return visitType;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public int getOperationId() {
        return operationId;
    }

    public void setOperationId(int operationId) {
        this.operationId = operationId;
    }

    public String getJournalTime() {
        return journalTime;
    }

    public void setJournalTime(String journalTime) {
        this.journalTime = journalTime;
    }
}
