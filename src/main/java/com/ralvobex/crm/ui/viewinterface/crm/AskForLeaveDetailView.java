/*
 * Extends BaseView with three void methods: one taking a VisitJournalAuditEntity and two taking no
 * arguments.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.torvetec.common.viewinterface.BaseView;

public interface AskForLeaveDetailView extends BaseView {

    void onGetVisitAuditDetail(VisitJournalAuditEntity entity);

    void onAskForLeaveAuditOk();

    void onAskForLeaveRevokeOk();
}
