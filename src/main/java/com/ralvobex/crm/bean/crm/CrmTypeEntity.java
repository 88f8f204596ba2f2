/*
 * Holds a display name and a checked flag for a tickable option; CrmListTypeEntity and JournalType
 * extend it.
 */
package com.ralvobex.crm.bean.crm;

/**
 * 可勾选的类型项
 */
public class CrmTypeEntity {

    private String name;

    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
