/*
 * Serializable holder for one visit record. It holds status and type codes, text fields, times
 * kept as strings, the creator and member lists, examine steps and logs, and the linked customers,
 * contacts and businesses. Apart from the accessors, its only logic is recordStatusDesc and
 * recordTypeDesc, which turn two int codes into display text. Linked subjects appear in several
 * overlapping forms: single beans and bare ids, parallel lists of ids, beans and addresses, and
 * copy users as both a string and lists. Nothing here keeps those forms consistent, so the code
 * that fills a record decides which are set.
 */
package com.ralvobex.crm.bean.work;

import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.ralvobex.crm.bean.journal.MemberEntity;

import java.io.Serializable;
import java.util.List;

public class VisitRecordBean implements Serializable {

    private String batchId;
    private String category;
    private String content;
    private String createTime;
    private int createUserId;
    /**
     * crmCustomer is the single-customer form and customerId a bare id, while customerIds and
     * crmCustomers below hold the multi-customer form. Each can be set without the others, and a
     * mismatch between them is never detected.
     */
    private CrmCustomerBean crmCustomer;
    private int customerId;
    private int examineId;
    private int examineStepId;
    private String joinUserIds;
    private String journalcontent;
    private String nextTime;
    private int recordId;
    /**
     * recordStatusDesc maps these codes to labels, and because case 0 falls through to case 3,
     * both return the same label.
     */
    private int recordStatus;//0、3 审批中 1 已通过 2 已拒绝 4 已撤回
    private String trouble;
    private String types;
    private int typesId;
    private String updateTime;
    private String userIds;
    private String visitTime;
    private String visitEndTime;
    private MemberEntity adminUser;
    private List<MemberEntity> users;
    /**
     * examineId and examineStepId above are bare ids; nothing here checks them against the entries
     * in examinesteps or examineLogs.
     */
    private List<ExamineStepData> examinesteps;
    private List<ExamineLogBean> examineLogs;
    private CrmContactsBean contacts;
    private CrmBusinessBean business;

    private List<JournalMarkBean> marks;
    /**
     * readStatus and replyStatus are ints with no mapping in this class, and both read 0 when
     * unset.
     */
    private int readStatus;
    private int replyStatus;

    /**
     * Customers, contacts and businesses each get a parallel triple of lists: ids, beans and
     * address beans. The lists are separate references, so they may differ in length, be empty or
     * be null.
     */
    private List<Integer> customerIds;
    private List<CrmCustomerBean> crmCustomers;
    private List<VisitSubjectAddressBean> customerAddressList;

    private List<Integer> contactsIds;
    private List<CrmContactsBean> crmContacts;
    private List<VisitSubjectAddressBean> contactsAddressList;

    private List<Integer> businessIds;
    private List<CrmBusinessBean> crmBusinesses;
    private List<VisitSubjectAddressBean> businessAddressList;


    /**
     * mobaiStatus is a boxed Integer, so it can be null when absent, unlike the int status fields
     * that default to 0. Assigning a null value to an int throws NullPointerException.
     */
    private Integer mobaiStatus;//魔白状态
    private String mobaiName;//魔白名称
    private String mobaiContent;//魔白内容
    private String mobaiUpdateTime;//魔白更新时间
    private MemberEntity updateUserInfo;//更新人

    /**
     * copyIds is one string, while copyUserIds and copyUserList are lists; nothing here converts
     * between the string and the lists.
     */
    private String copyIds;
    private List<Integer> copyUserIds;
    private List<MemberEntity> copyUserList;

    /**
     * The field starts at 0, so a record whose type was never set makes recordTypeDesc return
     * "外出拜访".
     */
    private int recordTpye = 0;//0 外出 1 电话

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public CrmCustomerBean getCrmCustomer() {
        return crmCustomer;
    }

    public void setCrmCustomer(CrmCustomerBean crmCustomer) {
        this.crmCustomer = crmCustomer;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getExamineId() {
        return examineId;
    }

    public void setExamineId(int examineId) {
        this.examineId = examineId;
    }

    public int getExamineStepId() {
        return examineStepId;
    }

    public void setExamineStepId(int examineStepId) {
        this.examineStepId = examineStepId;
    }

    public String getJoinUserIds() {
        return joinUserIds;
    }

    public void setJoinUserIds(String joinUserIds) {
        this.joinUserIds = joinUserIds;
    }

    public String getJournalcontent() {
        return journalcontent;
    }

    public void setJournalcontent(String journalcontent) {
        this.journalcontent = journalcontent;
    }

    public String getNextTime() {
        return nextTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getTrouble() {
        return trouble;
    }

    public void setTrouble(String trouble) {
        this.trouble = trouble;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public int getTypesId() {
        return typesId;
    }

    public void setTypesId(int typesId) {
        this.typesId = typesId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisitEndTime() {
        return visitEndTime;
    }

    public void setVisitEndTime(String visitEndTime) {
        this.visitEndTime = visitEndTime;
    }

    public MemberEntity getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(MemberEntity adminUser) {
        this.adminUser = adminUser;
    }

    public List<MemberEntity> getUsers() {
        return users;
    }

    public void setUsers(List<MemberEntity> users) {
        this.users = users;
    }

    public List<ExamineStepData> getExaminesteps() {
        return examinesteps;
    }

    public void setExaminesteps(List<ExamineStepData> examinesteps) {
        this.examinesteps = examinesteps;
    }

    public List<ExamineLogBean> getExamineLogs() {
        return examineLogs;
    }

    public void setExamineLogs(List<ExamineLogBean> examineLogs) {
        this.examineLogs = examineLogs;
    }

    public CrmContactsBean getContacts() {
        return contacts;
    }

    public void setContacts(CrmContactsBean contacts) {
        this.contacts = contacts;
    }

    public CrmBusinessBean getBusiness() {
        return business;
    }

    public void setBusiness(CrmBusinessBean business) {
        this.business = business;
    }

    public List<JournalMarkBean> getMarks() {
        return marks;
    }

    public void setMarks(List<JournalMarkBean> marks) {
        this.marks = marks;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public List<Integer> getCustomerIds() {
        return customerIds;
    }

    public void setCustomerIds(List<Integer> customerIds) {
        this.customerIds = customerIds;
    }

    public List<CrmCustomerBean> getCrmCustomers() {
        return crmCustomers;
    }

    public void setCrmCustomers(List<CrmCustomerBean> crmCustomers) {
        this.crmCustomers = crmCustomers;
    }

    public List<VisitSubjectAddressBean> getCustomerAddressList() {
        return customerAddressList;
    }

    public void setCustomerAddressList(List<VisitSubjectAddressBean> customerAddressList) {
        this.customerAddressList = customerAddressList;
    }

    public List<Integer> getContactsIds() {
        return contactsIds;
    }

    public void setContactsIds(List<Integer> contactsIds) {
        this.contactsIds = contactsIds;
    }

    public List<CrmContactsBean> getCrmContacts() {
        return crmContacts;
    }

    public void setCrmContacts(List<CrmContactsBean> crmContacts) {
        this.crmContacts = crmContacts;
    }

    public List<VisitSubjectAddressBean> getContactsAddressList() {
        return contactsAddressList;
    }

    public void setContactsAddressList(List<VisitSubjectAddressBean> contactsAddressList) {
        this.contactsAddressList = contactsAddressList;
    }

    public List<Integer> getBusinessIds() {
        return businessIds;
    }

    public void setBusinessIds(List<Integer> businessIds) {
        this.businessIds = businessIds;
    }

    public List<CrmBusinessBean> getCrmBusinesses() {
        return crmBusinesses;
    }

    public void setCrmBusinesses(List<CrmBusinessBean> crmBusinesses) {
        this.crmBusinesses = crmBusinesses;
    }

    public List<VisitSubjectAddressBean> getBusinessAddressList() {
        return businessAddressList;
    }

    public void setBusinessAddressList(List<VisitSubjectAddressBean> businessAddressList) {
        this.businessAddressList = businessAddressList;
    }

    public Integer getMobaiStatus() {
        return mobaiStatus;
    }

    public void setMobaiStatus(Integer mobaiStatus) {
        this.mobaiStatus = mobaiStatus;
    }

    public String getMobaiName() {
        return mobaiName;
    }

    public void setMobaiName(String mobaiName) {
        this.mobaiName = mobaiName;
    }

    public String getMobaiContent() {
        return mobaiContent;
    }

    public void setMobaiContent(String mobaiContent) {
        this.mobaiContent = mobaiContent;
    }

    public String getMobaiUpdateTime() {
        return mobaiUpdateTime;
    }

    public void setMobaiUpdateTime(String mobaiUpdateTime) {
        this.mobaiUpdateTime = mobaiUpdateTime;
    }

    public MemberEntity getUpdateUserInfo() {
        return updateUserInfo;
    }

    public void setUpdateUserInfo(MemberEntity updateUserInfo) {
        this.updateUserInfo = updateUserInfo;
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

    public int getRecordTpye() {
        return recordTpye;
    }

    public void setRecordTpye(int recordTpye) {
        this.recordTpye = recordTpye;
    }

    /**
     * Maps recordStatus to the label for each code listed on the field. For example, 3 has no body
     * of its own after case 0, so 0 and 3 both return "审批中", and 4 returns "已撤回".
     */
    public String recordStatusDesc() {
        switch (recordStatus) {
            case 0:
            case 3:
                return "审批中";
            case 1:
                return "已通过";
            case 2:
                return "已拒绝";
            case 4:
                return "已撤回";
        }
        // Any code the switch does not list, such as 5 or -1, falls out of the switch and gets an
        // empty string, so callers receive no label rather than a fallback text.
        return "";
    }

    /**
     * Unlike recordStatusDesc, this method gives unknown codes a fallback label. 0 returns the
     * outdoor-visit text, 1 returns the phone-visit text, and any other value, such as 2, returns
     * "未知方式".
     */
    public String recordTypeDesc() {
        switch (recordTpye) {
            case 0:
                return "外出拜访";
            case 1:
                return "电话拜访";
            default:
                return "未知方式";
        }
    }
}
