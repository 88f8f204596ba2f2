/*
 * Pairs a drawable resource id with a display name for one workbench entry. Both fields are
 * settable, so entries can be built in code.
 */
package com.ralvobex.crm.bean.crm;

/**
 * 工作台上的一个入口：图标和名称
 */
public class CrmElementData {

    /**
     * drawable 资源 id
     */
    private int resId;
    private String name;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
