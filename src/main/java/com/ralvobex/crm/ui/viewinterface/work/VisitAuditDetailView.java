/*
 * Declares callbacks for an audit detail screen: one receives the VisitJournalAuditEntity detail,
 * three signal pass, reject and withdraw success, and one returns a VisitRecordBean after
 * onUpdateMobaiOk.
 */
package com.ralvobex.crm.ui.viewinterface.work;

import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.torvetec.common.viewinterface.BaseView;

public interface VisitAuditDetailView extends BaseView {
    void onGetVisitAuditDetail(VisitJournalAuditEntity t);
    void onVisitAuditPassOk();
    void onVisitAuditRejectOk();
    void onVisitAuditWithdrawOk();
    void onUpdateMobaiOk(VisitRecordBean t);
}
