/*
 * Summarises an attendance month: per-day calendar entries, average working hours, late and early
 * counts, and the field sign-in count. The totals are boxed, so each is null rather than 0 when
 * the data omits it.
 */
package com.ralvobex.crm.bean.crm.attendance;

import java.util.List;

/**
 * 考勤月度汇总
 */
public class MonthStatisticEntity {

    private List<CalendarDtosEntity> calendarDtos;
    /**
     * 平均工时
     */
    private Float workingHours;
    /**
     * 迟到次数
     */
    private Integer late;
    /**
     * 早退次数
     */
    private Integer early;
    /**
     * 外出签到次数
     */
    private Integer singCount;

    public List<CalendarDtosEntity> getCalendarDtos() {
        return calendarDtos;
    }

    public Float getWorkingHours() {
        return workingHours;
    }

    public Integer getLate() {
        return late;
    }

    public Integer getEarly() {
        return early;
    }

    public Integer getSingCount() {
        return singCount;
    }
}
