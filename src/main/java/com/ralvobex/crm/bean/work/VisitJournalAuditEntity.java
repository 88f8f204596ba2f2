/*
 * Serializable holder that extends AvatarEntity. It can carry a VisitRecordBean, a
 * VisitJournalBean, a WorkMarkEntity and an AskForLeaveEntity, along with ids, text, time strings
 * and two flags. Every member is a plain getter or setter with no checks or conversions, so the
 * code that fills an instance decides which nested objects are set and which stay null. Java
 * serialization fails with NotSerializableException if a non-null nested object's class is not
 * Serializable.
 */
package com.ralvobex.crm.bean.work;

import com.ralvobex.crm.bean.AvatarEntity;
import com.ralvobex.crm.bean.crm.attendance.AskForLeaveEntity;
import com.ralvobex.crm.bean.crm.attendance.WorkMarkEntity;

import java.io.Serializable;

/**
 * 描述：拜访日志（拜访记录和拜访日志并列）审批对象
 */

public class VisitJournalAuditEntity extends AvatarEntity implements Serializable {

    private int actionId;
    /**
     * adminRecord and adminJournal are independent, so either or both may be null; nothing here
     * enforces that exactly one is set.
     */
    private VisitRecordBean adminRecord;
    private VisitJournalBean adminJournal;
    private String content;
    private String createTime;
    /**
     * deptIds and joinUserIds are single strings rather than lists, so any splitting into separate
     * ids happens outside this class.
     */
    private String deptIds;
    private String joinUserIds;
    private int logId;
    /**
     * querytype is a String while type is an int; the two are stored separately and never compared
     * here.
     */
    private String querytype;
    private int type;
    private int userId;
    private String startTime;
    private String endTime;
    /**
     * workMark and workHoliday, like the two admin beans, stay null until their setters are
     * called.
     */
    private WorkMarkEntity workMark;
    private AskForLeaveEntity workHoliday;
    /**
     * checked starts false and is not linked to any other field.
     */
    private boolean checked;
    private int operationId;
    /**
     * workId is a long while every other id here is an int, so only this field can hold values
     * above Integer.MAX_VALUE.
     */
    private long workId;

    /**
     * draftFlag starts false and stays false unless setDraftFlag(true) is called.
     */
    private boolean draftFlag;

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public VisitRecordBean getAdminRecord() {
        return adminRecord;
    }

    public void setAdminRecord(VisitRecordBean adminRecord) {
        this.adminRecord = adminRecord;
    }

    public VisitJournalBean getAdminJournal() {
        return adminJournal;
    }

    public void setAdminJournal(VisitJournalBean adminJournal) {
        this.adminJournal = adminJournal;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public String getJoinUserIds() {
        return joinUserIds;
    }

    public void setJoinUserIds(String joinUserIds) {
        this.joinUserIds = joinUserIds;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getQuerytype() {
        return querytype;
    }

    public void setQuerytype(String querytype) {
        this.querytype = querytype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public WorkMarkEntity getWorkMark() {
        return workMark;
    }

    public void setWorkMark(WorkMarkEntity workMark) {
        this.workMark = workMark;
    }

    public AskForLeaveEntity getWorkHoliday() {
        return workHoliday;
    }

    public void setWorkHoliday(AskForLeaveEntity workHoliday) {
        this.workHoliday = workHoliday;
    }

    public int getOperationId() {
        return operationId;
    }

    public void setOperationId(int operationId) {
        this.operationId = operationId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDraftFlag() {
        return draftFlag;
    }

    public void setDraftFlag(boolean draftFlag) {
        this.draftFlag = draftFlag;
    }

    public long getWorkId() {
        return workId;
    }

    public void setWorkId(long workId) {
        this.workId = workId;
    }
}
