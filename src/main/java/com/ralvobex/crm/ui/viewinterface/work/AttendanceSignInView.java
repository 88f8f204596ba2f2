/*
 * Declares one callback that delivers a list of VisitJournalAuditEntity records named as
 * ask-for-leave results.
 */
package com.ralvobex.crm.ui.viewinterface.work;

import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface AttendanceSignInView extends BaseView {
    void onGetAskForLeave(List<VisitJournalAuditEntity> list);
}
