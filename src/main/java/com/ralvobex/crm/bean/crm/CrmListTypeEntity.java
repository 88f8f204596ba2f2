/*
 * Adds an int type code to a tickable name, so a chosen item carries a numeric code alongside its
 * label.
 */
package com.ralvobex.crm.bean.crm;

/**
 * 带类型值的可勾选项，如列表范围（我负责的、下属负责的…）
 */
public class CrmListTypeEntity extends CrmTypeEntity {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
