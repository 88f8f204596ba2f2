/*
 * Declares one callback that delivers a list of VisitJournalAuditEntity records as auditors.
 */
package com.ralvobex.crm.ui.viewinterface.work;

import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface VisitAuditView extends BaseView {
    void onGetAuditors(List<VisitJournalAuditEntity> list);
}
