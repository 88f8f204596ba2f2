/*
 * Holds one customer record as plain mutable properties with getters and setters and no logic. It
 * is Serializable so it can be put into an Intent or a Bundle. Writing it that way also needs any
 * non-null CrmContactsBean in firstContacts to be serializable, or serialization fails for the
 * whole object.
 */
package com.ralvobex.crm.bean.work;

import java.io.Serializable;

/**
 * 客户。随 Intent 和 Fragment 参数传递
 */
public class CrmCustomerBean implements Serializable {

    /**
     * customerId is a boxed Integer, so an unset id stays null rather than 0, and a caller that
     * unboxes getCustomerId() into an int must check for null first.
     */
    private Integer customerId;
    private String customerName;
    /**
     * 客户部门
     */
    private String department;
    /**
     * 客户层次、性质、级别：字典值
     */
    private String arrangement;
    private String nature;
    private String level;
    /**
     * 客户来源
     */
    private String source;
    /**
     * 所在地区
     */
    private String address;
    /**
     * detailAddress is kept apart from address and is never joined with it here, so a full address
     * line has to be built by the caller.
     */
    private String detailAddress;
    private String remark;
    /**
     * 首要联系人
     */
    private CrmContactsBean firstContacts;

    /**
     * checked holds list-selection state on the bean itself. It is not transient, so a customer
     * passed through an Intent keeps its checked flag.
     */
    private boolean checked;

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getArrangement() {
        return arrangement;
    }

    public void setArrangement(String arrangement) {
        this.arrangement = arrangement;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public CrmContactsBean getFirstContacts() {
        return firstContacts;
    }

    /**
     * The contact is stored by reference, so later changes to the passed object show through this
     * customer.
     */
    public void setFirstContacts(CrmContactsBean firstContacts) {
        this.firstContacts = firstContacts;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
