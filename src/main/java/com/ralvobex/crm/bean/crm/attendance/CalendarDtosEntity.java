/*
 * Holds one day of the attendance month calendar with that day's punch records. The list is null
 * when the data carries none.
 */
package com.ralvobex.crm.bean.crm.attendance;

import java.util.List;

/**
 * 考勤月历中的一天及当天的打卡记录
 */
public class CalendarDtosEntity {

    /**
     * 日期，yyyy-MM-dd
     */
    private String time;
    private List<WorkMarkEntity> dayWorkMarks;

    public String getTime() {
        return time;
    }

    public List<WorkMarkEntity> getDayWorkMarks() {
        return dayWorkMarks;
    }
}
