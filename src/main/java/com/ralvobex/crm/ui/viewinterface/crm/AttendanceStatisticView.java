/*
 * Extends BaseView with two void methods: one takes a MonthStatisticEntity and the other a list of
 * WorkMarkEntity.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.attendance.MonthStatisticEntity;
import com.ralvobex.crm.bean.crm.attendance.WorkMarkEntity;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface AttendanceStatisticView extends BaseView {

    void onGetWorkCalendar(MonthStatisticEntity monthStatisticEntity);

    void onGetDateWorkMarks(List<WorkMarkEntity> workMarks);
}
