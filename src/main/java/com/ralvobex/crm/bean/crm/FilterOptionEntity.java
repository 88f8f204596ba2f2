/*
 * Holds one filter option's label, its value, the value of the group it belongs to, and whether it
 * is ticked; all fields are settable.
 */
package com.ralvobex.crm.bean.crm;

/**
 * 筛选分组中的一个选项
 */
public class FilterOptionEntity {

    private String name;
    /**
     * 选项值，"全部" 选项为空
     */
    private String value;
    /**
     * 所属分组的值，如省份编码
     */
    private String groupValue;

    /**
     * Client-side selection state; it starts false.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getGroupValue() {
        return groupValue;
    }

    public void setGroupValue(String groupValue) {
        this.groupValue = groupValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
