/*
 * Holds one contact: name and phone, sex, job, other contact channels, a note, the owning
 * customer, project role, a primary-contact flag, whether it came from the shared contact pool,
 * and a client-side checked flag. Because it is Serializable, every field, including checked,
 * travels when the bean is put into an Intent or Fragment arguments. sexDesc turns the stored code
 * into a display label.
 */
package com.ralvobex.crm.bean.work;

import java.io.Serializable;

/**
 * 联系人。随 Intent 和 Fragment 参数传递
 */
public class CrmContactsBean implements Serializable {

    /**
     * Boxed, so a missing id stays null; unboxing it without a check throws NullPointerException.
     */
    private Integer contactsId;
    private String name;
    private String mobile;
    /**
     * 1 男，2 女
     */
    private Integer sex;
    /**
     * 岗位
     */
    private String post;
    private String telephone;
    private String email;
    private String qq;
    private String fax;
    private String remark;
    /**
     * Boxed; null when the data names no owning customer.
     */
    private Integer customerId;
    private String customerName;
    /**
     * 项目角色
     */
    private String projectRole;
    /**
     * 1 表示首要联系人
     */
    private int firstLink;
    /**
     * 是否来自联系人公海
     */
    private boolean opensea;

    /**
     * Client-side selection state that defaults to false.
     */
    private boolean checked;

    public Integer getContactsId() {
        return contactsId;
    }

    public void setContactsId(Integer contactsId) {
        this.contactsId = contactsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * Checks for null first, because comparing a null Integer with an int unboxes it and throws
     * NullPointerException. For example, sex 2 gives "女", while 0 or 3 give "".
     */
    public String sexDesc() {
        if (sex == null) {
            return "";
        }
        // An Integer compared with an int literal is unboxed, so this compares values, not
        // references.
        if (sex == 1) {
            return "男";
        } else if (sex == 2) {
            return "女";
        }
        return "";
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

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

    public String getProjectRole() {
        return projectRole;
    }

    public void setProjectRole(String projectRole) {
        this.projectRole = projectRole;
    }

    /**
     * Primitive int, so a missing value reads 0, not the primary-contact value.
     */
    public int getFirstLink() {
        return firstLink;
    }

    public void setFirstLink(int firstLink) {
        this.firstLink = firstLink;
    }

    public boolean isOpensea() {
        return opensea;
    }

    public void setOpensea(boolean opensea) {
        this.opensea = opensea;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
