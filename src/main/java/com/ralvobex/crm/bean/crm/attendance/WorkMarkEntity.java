/*
 * Records one attendance clock-in: where and when it happened, its type, status and validity, and
 * the user who made it. Copy and send recipients are each kept three ways: as an id string, as an
 * id list and as a MemberEntity list. The record also carries an optional visit record, attached
 * files and the previous on-duty and off-duty marks. Every field is set and read through plain
 * accessors with no derived logic, so any consistency between the parallel fields is left to the
 * caller.
 */
package com.ralvobex.crm.bean.crm.attendance;

import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.MarkFileBean;
import com.ralvobex.crm.bean.work.VisitRecordBean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, every field value held here must be serializable for an
 * instance to be written out. This includes the VisitRecordBean, MemberEntity and MarkFileBean
 * values.
 */
public class WorkMarkEntity implements Serializable {

    /**
     * 外勤记录单
     */
    private VisitRecordBean adminRecord;

    /**
     * 是否有效
     */
    private Integer effective;
    /**
     * 是否是申请
     */
    private Boolean apply = false;

    /**
     * The address text is stored beside separate latitude and longitude strings, and nothing here
     * checks that they agree.
     */
    private String address;
    /**
     * 上一次的下班打卡
     */
    private String lastOffMark;
    /**
     * 上一次的上班打卡
     */
    private String lastOnMark;
    /**
     * 打卡的纬度
     */
    private String latitude;
    /**
     * 打卡的经度
     */
    private String longitude;
    /**
     * 签到时间
     */
    private String markTime;

    /**
     * recordId and workMarkId are separate Integer ids, and both stay null until they are set.
     */
    private Integer recordId;

    /**
     * 打卡的备注
     */
    private String remark;
    /**
     * 状态
     */
    private Integer status;

    /**
     * 签到的类型
     */
    private Integer type;

    /**
     * 打卡集合
     */
    private List<Integer> types;

    /**
     * 打卡人
     * <p>
     * 打卡用户ID
     */
    private Integer userId;
    /**
     * 打卡人实体
     */
    private MemberEntity adminUser;

    private Integer workMarkId;

    /**
     * workOrHoliday is an Integer code stored as given; this class attaches no meaning or range to
     * it.
     */
    private Integer workOrHoliday;

    /**
     * The files list stays null until setFiles is called, and the setter keeps the passed list
     * itself rather than a copy.
     */
    private List<MarkFileBean> files;

    /**
     * 抄送人id
     */
    private String copyIds;

    /**
     * copyIds, copyUserIds and copyUserList give the same copy recipients in three forms. Each
     * setter stores its value independently, so changing one leaves the other two as they were.
     */
    private List<Integer> copyUserIds;

    private List<MemberEntity> copyUserList;


    /**
     * 批次标识
     */
    private String batchId;

    /**
     * The send recipients use the same three-form shape as the copy recipients. sendIds,
     * sendUserIds and sendUserList are likewise never synced with one another.
     */
    private String sendIds;

    private List<Integer> sendUserIds;

    private List<MemberEntity> sendUserList;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public VisitRecordBean getAdminRecord() {
        return adminRecord;
    }

    public void setAdminRecord(VisitRecordBean adminRecord) {
        this.adminRecord = adminRecord;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public List<MarkFileBean> getFiles() {
        return files;
    }

    public void setFiles(List<MarkFileBean> files) {
        this.files = files;
    }

    /**
     * effective is an Integer rather than a boolean, so it reads null until it is set.
     */
    public Integer getEffective() {
        return effective;
    }

    public void setEffective(Integer effective) {
        this.effective = effective;
    }

    public String getLastOffMark() {
        return lastOffMark;
    }

    public void setLastOffMark(String lastOffMark) {
        this.lastOffMark = lastOffMark;
    }

    public String getLastOnMark() {
        return lastOnMark;
    }

    public void setLastOnMark(String lastOnMark) {
        this.lastOnMark = lastOnMark;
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

    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * types holds a list of codes beside the single type field. The two are set separately and
     * never compared here.
     */
    public List<Integer> getTypes() {
        return types;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }


    public Integer getWorkMarkId() {
        return workMarkId;
    }

    public void setWorkMarkId(Integer workMarkId) {
        this.workMarkId = workMarkId;
    }

    public Integer getWorkOrHoliday() {
        return workOrHoliday;
    }

    public void setWorkOrHoliday(Integer workOrHoliday) {
        this.workOrHoliday = workOrHoliday;
    }

    /**
     * adminUser is kept apart from userId, and setting one does not update the other.
     */
    public MemberEntity getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(MemberEntity adminUser) {
        this.adminUser = adminUser;
    }

    public String getCopyIds() {
        return copyIds;
    }

    public void setCopyIds(String copyIds) {
        this.copyIds = copyIds;
    }

    public List<Integer> getCopyUserIds() {
        return copyUserIds;
    }

    public void setCopyUserIds(List<Integer> copyUserIds) {
        this.copyUserIds = copyUserIds;
    }

    public List<MemberEntity> getCopyUserList() {
        return copyUserList;
    }

    public void setCopyUserList(List<MemberEntity> copyUserList) {
        this.copyUserList = copyUserList;
    }

    public String getSendIds() {
        return sendIds;
    }

    public void setSendIds(String sendIds) {
        this.sendIds = sendIds;
    }

    public List<Integer> getSendUserIds() {
        return sendUserIds;
    }

    public void setSendUserIds(List<Integer> sendUserIds) {
        this.sendUserIds = sendUserIds;
    }

    public List<MemberEntity> getSendUserList() {
        return sendUserList;
    }

    public void setSendUserList(List<MemberEntity> sendUserList) {
        this.sendUserList = sendUserList;
    }

    /**
     * apply is a Boolean that starts false. setApply also accepts null, in which case this getter
     * returns null.
     */
    public Boolean getApply() {
        return apply;
    }

    public void setApply(Boolean apply) {
        this.apply = apply;
    }
}
