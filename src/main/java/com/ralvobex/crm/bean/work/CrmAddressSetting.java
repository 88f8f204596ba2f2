/*
 * Holds one related customer, contact or opportunity together with the visit place chosen for it:
 * place name, address and coordinates. The type code drives getTypeDesc, which turns it into a
 * Chinese label for display.
 */
package com.ralvobex.crm.bean.work;

import java.io.Serializable;

/**
 * 关联对象及其拜访地址。Serializable，因为以数组随 Intent 传给地址设置页
 */
public class CrmAddressSetting implements Serializable {

    /**
     * 见 CrmTypeConstant
     */
    private int type;
    private Integer id;
    private String name;
    /**
     * 所选地点的名称
     */
    private String buildName;
    private String address;
    /**
     * Latitude and longitude are primitive doubles, so an unset coordinate reads as 0.0 rather
     * than null.
     */
    private double latitude;
    private double longitude;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Maps the three CrmTypeConstant codes to labels; for example, TYPE_BUSINESS gives "商机". Any
     * other code falls through to the empty string. The case labels compile only because those
     * CrmTypeConstant fields are compile-time constants.
     */
    public String getTypeDesc() {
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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
