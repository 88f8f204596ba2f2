/*
 * Describes one filter group: the parameter name used on submit, a display name, its options, and
 * two view flags for whether the group is expanded and whether its expand animation is running.
 * Both flags are client state kept on the model and start false.
 */
package com.ralvobex.crm.bean.crm;

import java.util.List;

/**
 * 筛选分组：字段名、显示名和可选项
 */
public class FilterDataEntity {

    /**
     * 提交筛选时使用的参数名
     */
    private String fieldName;
    private String name;
    private List<FilterOptionEntity> options;

    private boolean exPandFlag; //是否展开

    private boolean animatingFlag;//是否正在执行动画

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FilterOptionEntity> getOptions() {
        return options;
    }

    /**
     * Stores the list reference given, not a copy.
     */
    public void setOptions(List<FilterOptionEntity> options) {
        this.options = options;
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
