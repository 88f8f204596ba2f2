/*
 * Models a leave request: its period, reason, type and status codes, the applicant, reviewers and
 * copied users, the approval steps and the attached files. Reviewers and copied users are kept
 * both as id lists and as MemberEntity lists. Plain getters and setters move each field in and
 * out. Two helpers turn the numeric codes into display text: typeDesc maps type codes 1 to 10 to
 * leave names, and statusDesc maps status codes 0 to 3 to approval states. Both return an empty
 * string for null or unlisted codes.
 */
package com.ralvobex.crm.bean.crm.attendance;

import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.ExamineStepData;
import com.ralvobex.crm.bean.work.MarkFileBean;

import java.util.List;

/**
 * 请假
 */
public class AskForLeaveEntity {

    private String batchId;
    /**
     * Times are kept as Strings and this class never parses or compares them, so their format is
     * whatever the setter received.
     */
    private String createtime;
    private String endTime;
    private Integer id;
    private String introduce;
    private String reason;
    /**
     * reviewer holds a single Integer beside the reviewerIds and reviewerUsers lists. Nothing in
     * this class keeps the three in step, so each must be set separately.
     */
    private Integer reviewer;
    private String revieweOpinion;
    private String reviewtime;
    private String startTime;
    /**
     * statusDesc reads this status code: 0 to 3 have text, while null and any other value give an
     * empty string.
     */
    private Integer status;
    /**
     * typeDesc reads this leave type code: values 1 to 10 have names, and any other value gives an
     * empty string.
     */
    private Integer type;
    private Integer userId;
    /**
     * copyerIds and copyerUsers describe the same copied users, once as ids and once as
     * MemberEntity objects. Each setter stores its list as given, with no syncing between them.
     */
    private List<Integer> copyerIds;
    private List<MemberEntity> copyerUsers;
    private List<ExamineStepData> examinesteps;
    private List<MarkFileBean> files;
    private List<Integer> reviewerIds;
    private List<MemberEntity> reviewerUsers;
    private MemberEntity adminUser;

    private String remark;

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public List<Integer> getCopyerIds() {
        return copyerIds;
    }

    public void setCopyerIds(List<Integer> copyerIds) {
        this.copyerIds = copyerIds;
    }

    public List<MemberEntity> getCopyerUsers() {
        return copyerUsers;
    }

    public void setCopyerUsers(List<MemberEntity> copyerUsers) {
        this.copyerUsers = copyerUsers;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<MarkFileBean> getFiles() {
        return files;
    }

    public void setFiles(List<MarkFileBean> files) {
        this.files = files;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getReviewer() {
        return reviewer;
    }

    public void setReviewer(Integer reviewer) {
        this.reviewer = reviewer;
    }

    public List<Integer> getReviewerIds() {
        return reviewerIds;
    }

    public void setReviewerIds(List<Integer> reviewerIds) {
        this.reviewerIds = reviewerIds;
    }

    public List<MemberEntity> getReviewerUsers() {
        return reviewerUsers;
    }

    public void setReviewerUsers(List<MemberEntity> reviewerUsers) {
        this.reviewerUsers = reviewerUsers;
    }

    public List<ExamineStepData> getExaminesteps() {
        return examinesteps;
    }

    public void setExaminesteps(List<ExamineStepData> examinesteps) {
        this.examinesteps = examinesteps;
    }

    public String getRevieweOpinion() {
        return revieweOpinion;
    }

    public void setRevieweOpinion(String revieweOpinion) {
        this.revieweOpinion = revieweOpinion;
    }

    public String getReviewtime() {
        return reviewtime;
    }

    public void setReviewtime(String reviewtime) {
        this.reviewtime = reviewtime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public MemberEntity getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(MemberEntity adminUser) {
        this.adminUser = adminUser;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the display name for type. The null check comes first because the later comparisons
     * unbox type, which cannot be done on null. For example, type 3 returns "病假", while type 11
     * falls through every branch to an empty string.
     */
    public String typeDesc() {
        if (type == null) {
            return "";
        }
        if (type == 1) {
            return "年假";
        } else if (type == 2) {
            return "事假";
        } else if (type == 3) {
            return "病假";
        } else if (type == 4) {
            return "调休";
        } else if (type == 5) {
            return "产假";
        } else if (type == 6) {
            return "陪产假";
        } else if (type == 7) {
            return "婚假";
        } else if (type == 8) {
            return "例假";
        } else if (type == 9) {
            return "丧假";
        } else if (type == 10) {
            return "哺乳假";
        } else {
            return "";
        }
    }

    /**
     * Follows the same pattern as typeDesc, but for status. Null returns "" before any unboxing, 0
     * gives "审批中", 2 gives "审批拒绝", and 4 or any negative code gives "".
     */
    public String statusDesc() {
        if (status == null) {
            return "";
        }
        if (status == 0) {
            return "审批中";
        } else if (status == 1) {
            return "审批通过";
        } else if (status == 2) {
            return "审批拒绝";
        } else if (status == 3) {
            return "已撤销";
        } else {
            return "";
        }
    }


}
