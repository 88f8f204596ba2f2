/*
 * Tree node for administrative regions, with further RegionBean nodes nested in children. A leaf
 * may have a null or an empty children list, so a tree walk must check for both.
 */
package com.ralvobex.crm.bean.work;

import java.util.List;

/**
 * 行政区划（省、市），下级在 children 中
 */
public class RegionBean {

    private String code;
    private String shortName;
    private String fullName;
    /**
     * 中心点纬度、经度（字符串）
     */
    private String lat;
    /**
     * lng is a string like lat and needs parsing before use.
     */
    private String lng;
    private List<RegionBean> children;

    public String getCode() {
        return code;
    }

    public String getShortName() {
        return shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public List<RegionBean> getChildren() {
        return children;
    }
}
