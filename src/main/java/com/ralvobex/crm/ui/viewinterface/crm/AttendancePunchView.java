/*
 * Extends BaseView with three void methods: two take a UserWorkMarkInfo and one takes an
 * AttendanceRuleConfig.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.attendance.AttendanceRuleConfig;
import com.ralvobex.crm.bean.crm.attendance.UserWorkMarkInfo;
import com.torvetec.common.viewinterface.BaseView;

public interface AttendancePunchView extends BaseView {

    void onUserWorkMarkInfo(UserWorkMarkInfo workMarkInfo);

    void onAttendanceRuleConfig(AttendanceRuleConfig ruleConfig);

    /**
     * Takes the same UserWorkMarkInfo type as onUserWorkMarkInfo.
     */
    void onSaveWorkMarkOk(UserWorkMarkInfo workMarkInfo);

}
