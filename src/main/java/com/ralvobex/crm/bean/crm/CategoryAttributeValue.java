/*
 * Holds the id and text of one value of a course-category attribute; both are read-only.
 */
package com.ralvobex.crm.bean.crm;

/**
 * 课程分类属性的一个值
 */
public class CategoryAttributeValue {

    private String id;
    private String attributeValue;

    public String getId() {
        return id;
    }

    public String getAttributeValue() {
        return attributeValue;
    }
}
