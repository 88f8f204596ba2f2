/*
 * Groups a named list of filter conditions with two UI flags: one marks whether the group is
 * expanded and one marks whether an animation is running. A caller can toggle these flags for each
 * group separately.
 */
package com.ralvobex.crm.bean.crm;

import com.ralvobex.crm.bean.FilterCondition;

import java.util.List;

public class CRMFilterEntity {



    private String name;

    /**
     * The list starts null until setValue is called, so readers must handle a null list. The
     * setter keeps the passed list itself, not a copy.
     */
    private List<FilterCondition> value;

    private boolean exPandFlag; //是否展开

    private boolean animatingFlag;//是否正在执行动画

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FilterCondition> getValue() {
        return value;
    }

    public void setValue(List<FilterCondition> value) {
        this.value = value;
    }

    public boolean isExPandFlag() {
        return exPandFlag;
    }

    public void setExPandFlag(boolean exPandFlag) {
        this.exPandFlag = exPandFlag;
    }

    public boolean isAnimatingFlag() {
        return animatingFlag;
    }

    public void setAnimatingFlag(boolean animatingFlag) {
        this.animatingFlag = animatingFlag;
    }
}
