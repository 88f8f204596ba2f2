/*
 * Holds a dictionary entry's display name and its value; both are settable.
 */
package com.ralvobex.crm.bean.crm;

/**
 * 字典项：显示名和值
 */
public class DictConfigBean {

    private String name;
    private String value;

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
}
