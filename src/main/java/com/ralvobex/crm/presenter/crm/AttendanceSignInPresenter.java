/*
 * Handles only request code 24: it parses a list of audit entities and passes it to the sign-in
 * view as its leave requests, and ignores any other code.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.work.AttendanceSignInView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class AttendanceSignInPresenter extends BasePresenter<AttendanceSignInView>{

    @Override
    protected void processData(String data, int requestCode) {
        AttendanceSignInView view = getView();
        if (view == null) {
            return;
        }
        if (requestCode == 24) {
            BaseJsonBean<List<VisitJournalAuditEntity>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<VisitJournalAuditEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<VisitJournalAuditEntity> askForLeaveList = baseJsonBean.getData();
            // A wrapper that failed to parse, a null list and an empty list all end in onDataEmpty
            // with code 24, so the view gets one empty signal for all three.
            if (askForLeaveList == null || askForLeaveList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetAskForLeave(askForLeaveList);
        }
    }
}
