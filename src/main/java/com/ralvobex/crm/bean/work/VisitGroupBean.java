/*
 * Pairs a group name with a flag. hasLine starts false and changes only through setHasLine.
 */
package com.ralvobex.crm.bean.work;

/**
 * 描述：分组用实体
 */

public class VisitGroupBean {
    private String groupName;
    private boolean hasLine = false;//标识组下是否有列表项

    public boolean isHasLine() {
        return hasLine;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
