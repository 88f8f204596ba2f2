/*
 * Carries a record id and a log id together. Both are plain ints and read 0 when unset.
 */
package com.ralvobex.crm.bean.work;

public class VisitAuditorsEvent {
    private int recordId;
    private int logId;

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
