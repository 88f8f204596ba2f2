/*
 * Holds one selectable filter value and whether it is ticked. Value has no setter, so only
 * reflection-based parsing can fill it.
 */
package com.ralvobex.crm.bean;

/**
 * 筛选条件中的一个可选值
 */
public class FilterCondition {

    private String value;

    private boolean checked;

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
