/*
 * Holds the fields of a visit journal being written as plain mutable properties. These are a
 * category string, the related record id, the customer name, the text, the problems met, and two
 * comma-separated id lists. There is no validation, so any combination can be set.
 */
package com.ralvobex.crm.bean.work;

/**
 * 拜访日志草稿的内容
 */
public class VisitJournalPostEntity {

    /**
     * "1" 日志，"2" 拜访审批
     */
    private String categoryId;
    /**
     * recordId is a primitive, so a draft with no linked record carries 0, not null.
     */
    private int recordId;
    private String customerName;
    private String content;
    /**
     * 遇到的问题
     */
    private String question;
    /**
     * 协同人员 id，逗号分隔
     */
    private String collaborators;
    /**
     * 发送人 id，逗号分隔
     */
    private String sendUserIds;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        // categoryId is a String, so the values in the comment above are the texts "1" and "2",
        // not numbers.
        this.categoryId = categoryId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCollaborators() {
        return collaborators;
    }

    /**
     * The whole id list is one string, for example "3,7,12" for three members. Joining and
     * splitting the ids happens outside this class.
     */
    public void setCollaborators(String collaborators) {
        this.collaborators = collaborators;
    }

    public String getSendUserIds() {
        return sendUserIds;
    }

    public void setSendUserIds(String sendUserIds) {
        // sendUserIds uses the same comma-separated form as collaborators.
        this.sendUserIds = sendUserIds;
    }
}
