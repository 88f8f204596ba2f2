/*
 * Groups a course-category attribute's id and display name with its selectable values.
 * attributeValues stays null when the data carries none.
 */
package com.ralvobex.crm.bean.crm;

import java.util.List;

/**
 * 课程分类属性及其可选值
 */
public class CategoryAttribute {

    private String id;
    private String name;
    private List<CategoryAttributeValue> attributeValues;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CategoryAttributeValue> getAttributeValues() {
        return attributeValues;
    }
}
