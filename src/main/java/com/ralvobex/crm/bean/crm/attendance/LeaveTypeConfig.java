/*
 * Bundles a list of WorkHolidayConfig leave options with one AttendanceRuleConfig. Both fields
 * start null and are replaced whole by their setters.
 */
package com.ralvobex.crm.bean.crm.attendance;

import java.util.List;

public class LeaveTypeConfig {


    /**
     * The field names start with a capital letter, so the setters assign them without this. and
     * rely on the parameter names differing in case.
     */
    private List<WorkHolidayConfig> WorkHolidayConfigs;

    private AttendanceRuleConfig AdminAttendance;

    public List<WorkHolidayConfig> getWorkHolidayConfigs() {
        return WorkHolidayConfigs;
    }

    public void setWorkHolidayConfigs(List<WorkHolidayConfig> workHolidayConfigs) {
        WorkHolidayConfigs = workHolidayConfigs;
    }

    public AttendanceRuleConfig getAdminAttendance() {
        return AdminAttendance;
    }

    public void setAdminAttendance(AttendanceRuleConfig adminAttendance) {
        AdminAttendance = adminAttendance;
    }
}
