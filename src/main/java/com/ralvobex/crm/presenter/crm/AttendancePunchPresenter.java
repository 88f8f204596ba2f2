/*
 * Handles attendance punch responses by request code. Code 56 loads the attendance rule
 * configuration, 57 loads the user's work-mark info, and 58 confirms a saved work mark with the
 * returned info. Each branch unwraps a BaseJsonBean through toBaseJsonBean and calls onDataEmpty
 * with the same code when nothing usable comes back. Other codes are ignored.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.attendance.AttendanceRuleConfig;
import com.ralvobex.crm.bean.crm.attendance.UserWorkMarkInfo;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.AttendancePunchView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

public class AttendancePunchPresenter extends BasePresenter<AttendancePunchView>{

    @Override
    protected void processData(String data, int requestCode) {
        AttendancePunchView view = getView();
        if (view == null) {
            return;
        }
        if (requestCode == 56) {
            BaseJsonBean<AttendanceRuleConfig> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<AttendanceRuleConfig>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            // Unlike the other branches, this one passes a null configuration on to
            // onAttendanceRuleConfig, so that callback has to accept null.
            AttendanceRuleConfig attendanceRuleConfig = baseJsonBean.getData();
            view.onAttendanceRuleConfig(attendanceRuleConfig);
        } else if (requestCode == 57) {
            BaseJsonBean<UserWorkMarkInfo> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<UserWorkMarkInfo>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            UserWorkMarkInfo workMarkInfo = baseJsonBean.getData();
            if (workMarkInfo == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onUserWorkMarkInfo(workMarkInfo);
        } else if (requestCode == 58) {
            // Parses the same payload type as code 57 but reports it through onSaveWorkMarkOk
            // instead of onUserWorkMarkInfo.
            BaseJsonBean<UserWorkMarkInfo> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<UserWorkMarkInfo>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            UserWorkMarkInfo workMarkInfo = baseJsonBean.getData();
            if (workMarkInfo == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onSaveWorkMarkOk(workMarkInfo);
        }
    }
}
