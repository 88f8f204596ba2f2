/*
 * Describes a visited subject with its type, name, editable address and coordinates, an edit
 * counter and a selection flag. getTypeDesc is the only logic: it turns the numeric type into a
 * label. Id, record id, name and the edit limit have no setters and come only from parsed data.
 */
package com.ralvobex.crm.bean.work;

import java.io.Serializable;

/**
 * 拜访对象（客户、联系人或商机）及其拜访地址
 */
public class VisitSubjectAddressBean implements Serializable {

    /**
     * 拜访关联 id
     */
    private Integer id;
    /**
     * 所属拜访审批 id
     */
    private int recordId;
    /**
     * 见 CrmTypeConstant
     */
    private int type;
    /**
     * 对象名称
     */
    private String relName;
    /**
     * Address and coordinates have setters so that an adjusted location can be stored. The
     * coordinates are strings and need parsing before use.
     */
    private String address;
    private String latitude;
    private String longitude;
    /**
     * 地址已调整次数及可调整的最多次数
     */
    private int editCount;
    /**
     * editMaxCount has no setter, so the limit comes only from input data. Comparing it with
     * editCount is left to callers: with a limit of 3, an editCount of 3 means no adjustments
     * remain.
     */
    private int editMaxCount;

    /**
     * checked holds list-selection state and, not being transient, is serialized with the other
     * fields.
     */
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getTypeDesc() {
        // The three CrmTypeConstant values map to fixed Chinese labels. Any other value leaves the
        // switch and yields an empty string, never null.
        switch (type) {
            case CrmTypeConstant.TYPE_CUSTOMER:
                return "客户";
            case CrmTypeConstant.TYPE_CONTACTS:
                return "联系人";
            case CrmTypeConstant.TYPE_BUSINESS:
                return "商机";
        }
        return "";
    }

    public String getRelName() {
        return relName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public int getEditCount() {
        return editCount;
    }

    /**
     * Any value is stored as is, with no check against editMaxCount.
     */
    public void setEditCount(int editCount) {
        this.editCount = editCount;
    }

    public int getEditMaxCount() {
        return editMaxCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
