/*
 * Feeds the attendance statistics view. Request code 65 yields a month statistic shown as the work
 * calendar, and code 66 yields the work marks for a date. Both branches unwrap the response
 * through toBaseJsonBean. They call onDataEmpty with the incoming code when the wrapper or the
 * payload is missing, or when the mark list is empty. Other codes are ignored.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.attendance.MonthStatisticEntity;
import com.ralvobex.crm.bean.crm.attendance.WorkMarkEntity;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.AttendanceStatisticView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class AttendanceStatisticPresenter extends BasePresenter<AttendanceStatisticView>{

    @Override
    protected void processData(String data, int requestCode) {
        AttendanceStatisticView view = getView();
        // The view is fetched once and checked before any parsing, so with no view the response is
        // dropped.
        if (view == null) {
            return;
        }
        if (requestCode == 65) {
            BaseJsonBean<MonthStatisticEntity> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<MonthStatisticEntity>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            MonthStatisticEntity statisticEntity = baseJsonBean.getData();
            // A null statistic entity is reported as empty and never reaches onGetWorkCalendar.
            if (statisticEntity == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetWorkCalendar(statisticEntity);
        } else if (requestCode == 66) {
            BaseJsonBean<List<WorkMarkEntity>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<WorkMarkEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<WorkMarkEntity> workMarkEntities = baseJsonBean.getData();
            if (workMarkEntities == null || workMarkEntities.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetDateWorkMarks(workMarkEntities);
        }
    }
}
