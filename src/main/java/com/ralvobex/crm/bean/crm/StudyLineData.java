/*
 * Holds one point of the study-time chart: a date string and an optional minute count.
 */
package com.ralvobex.crm.bean.crm;

import java.io.Serializable;

/**
 * 学习时长曲线的一个点
 */
public class StudyLineData implements Serializable {

    /**
     * 日期
     */
    private String time;
    /**
     * 学习时长（分钟），可能为空
     */
    private Integer value;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Null means no value, so unbox only after a null check.
     */
    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
