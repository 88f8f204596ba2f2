/*
 * Holds one visit journal as received: its content, creator, collaborator and recipient members,
 * check-in marks, and read and reply flags. It is Serializable so it can travel in an Intent. That
 * needs every MemberEntity and JournalMarkBean it holds to be serializable too; JournalMarkBean
 * is. The ids, creation time and both status flags have no setters, so they keep whatever the
 * parsed input gave them.
 */
package com.ralvobex.crm.bean.work;

import com.ralvobex.crm.bean.journal.MemberEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 拜访日志
 */
public class VisitJournalBean implements Serializable {

    /**
     * journalId and recordId are primitives, so a missing value reads as 0 rather than null.
     */
    private int journalId;
    /**
     * 关联的拜访审批 id
     */
    private int recordId;
    private String journalcontent;
    /**
     * 遇到的问题
     */
    private String trouble;
    private String createTime;
    private MemberEntity adminUser;
    /**
     * 协同人员 id（逗号分隔）及成员
     */
    private String userIds;
    /**
     * userIds and users describe the same collaborators but are set independently. Nothing here
     * keeps the comma-separated string and the member list in step, so whoever updates one must
     * update the other.
     */
    private List<MemberEntity> users;
    /**
     * 发送人 id（逗号分隔）及成员
     */
    private String sendUserIds;
    /**
     * The same rule holds for sendUserIds and sendUsers: changing one leaves the other as it was.
     */
    private List<MemberEntity> sendUsers;
    private List<JournalMarkBean> marks;
    /**
     * 1 表示已读、已回复
     */
    private int readStatus;
    /**
     * Both status flags default to 0 when absent from the input, so an unset status reads as a
     * value other than 1.
     */
    private int replyStatus;

    public int getJournalId() {
        return journalId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getJournalcontent() {
        return journalcontent;
    }

    public void setJournalcontent(String journalcontent) {
        this.journalcontent = journalcontent;
    }

    public String getTrouble() {
        return trouble;
    }

    public void setTrouble(String trouble) {
        this.trouble = trouble;
    }

    public String getCreateTime() {
        return createTime;
    }

    public MemberEntity getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(MemberEntity adminUser) {
        this.adminUser = adminUser;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public List<MemberEntity> getUsers() {
        return users;
    }

    public void setUsers(List<MemberEntity> users) {
        this.users = users;
    }

    public String getSendUserIds() {
        return sendUserIds;
    }

    public void setSendUserIds(String sendUserIds) {
        this.sendUserIds = sendUserIds;
    }

    public List<MemberEntity> getSendUsers() {
        return sendUsers;
    }

    public void setSendUsers(List<MemberEntity> sendUsers) {
        this.sendUsers = sendUsers;
    }

    public List<JournalMarkBean> getMarks() {
        return marks;
    }

    /**
     * The marks list is kept by reference, not copied.
     */
    public void setMarks(List<JournalMarkBean> marks) {
        this.marks = marks;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getReplyStatus() {
        return replyStatus;
    }
}
