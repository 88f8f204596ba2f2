/*
 * Carries one sales opportunity: ids and names for its customer, type and stage, money amounts,
 * expected deal date, free-text notes, team member ids and a client-side checked flag. Type and
 * stage appear twice: as flat id/name pairs with setters, and as nested BusinessTypeBean and
 * BusinessStatusBean objects with only getters. Setting typeId or statusId does not change the
 * nested objects, so the two can disagree. Every object reachable from this bean must be
 * Serializable for it to go into an Intent or Bundle.
 */
package com.ralvobex.crm.bean.crm;

import java.io.Serializable;
import java.util.List;

/**
 * 商机。随 Intent 和 Fragment 参数传递，也作为 EventBus 事件通知更新
 */
public class CrmBusinessBean implements Serializable {

    /**
     * Boxed so a missing id stays null; unboxing a null Integer into an int throws
     * NullPointerException.
     */
    private Integer businessId;
    private String businessName;
    private Integer customerId;
    private String customerName;
    /**
     * 商机类型
     */
    private Integer typeId;
    private String typeName;
    private BusinessTypeBean businessType;
    /**
     * 商机阶段
     */
    private Integer statusId;
    private String statusName;
    private BusinessStatusBean businessStatus;
    /**
     * 预估商机金额（元）
     */
    private Integer predictMoney;
    /**
     * 成交金额（元）
     */
    private Integer proportionMoney;
    /**
     * 预计成交日期
     */
    private String dealDate;
    /**
     * 合作关系
     */
    private String cooperationType;
    private String resremark;//资源情况
    private String difremark;//差异情况
    private String needremark;//需求情况
    private String planremark;//计划情况
    private String remark;
    /**
     * 团队成员（读写）的用户 id
     */
    private List<Integer> rwUserIdList;

    /**
     * Client-side selection state that defaults to false. Because the field is not transient, it
     * is serialized along with the business data.
     */
    private boolean checked;

    public Integer getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Integer businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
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

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public BusinessTypeBean getBusinessType() {
        return businessType;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public BusinessStatusBean getBusinessStatus() {
        return businessStatus;
    }

    /**
     * An Integer cannot hold fractions and stops at Integer.MAX_VALUE; the value is null when
     * unset.
     */
    public Integer getPredictMoney() {
        return predictMoney;
    }

    public void setPredictMoney(Integer predictMoney) {
        this.predictMoney = predictMoney;
    }

    public Integer getProportionMoney() {
        return proportionMoney;
    }

    public void setProportionMoney(Integer proportionMoney) {
        this.proportionMoney = proportionMoney;
    }

    public String getDealDate() {
        return dealDate;
    }

    /**
     * Kept as a plain String; no date format is checked here.
     */
    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public String getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(String cooperationType) {
        this.cooperationType = cooperationType;
    }

    public String getResremark() {
        return resremark;
    }

    public void setResremark(String resremark) {
        this.resremark = resremark;
    }

    public String getDifremark() {
        return difremark;
    }

    public void setDifremark(String difremark) {
        this.difremark = difremark;
    }

    public String getNeedremark() {
        return needremark;
    }

    public void setNeedremark(String needremark) {
        this.needremark = needremark;
    }

    public String getPlanremark() {
        return planremark;
    }

    public void setPlanremark(String planremark) {
        this.planremark = planremark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<Integer> getRwUserIdList() {
        return rwUserIdList;
    }

    /**
     * Stores the given list reference, so later changes to that list show here. The list must
     * itself be Serializable, such as an ArrayList, when the bean is serialized.
     */
    public void setRwUserIdList(List<Integer> rwUserIdList) {
        this.rwUserIdList = rwUserIdList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 商机类型
     */
    public static class BusinessTypeBean implements Serializable {

        /**
         * The enclosing class must implement Serializable, because serializing the outer bean with
         * a non-serializable nested object throws NotSerializableException.
         */
        private Integer typeId;
        private String name;

        public Integer getTypeId() {
            return typeId;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 商机阶段
     */
    public static class BusinessStatusBean implements Serializable {

        /**
         * Serializable for the same reason as BusinessTypeBean.
         */
        private Integer statusId;
        private String name;

        public Integer getStatusId() {
            return statusId;
        }

        public String getName() {
            return name;
        }
    }
}
