/*
 * Declares callbacks for lists of audit entities and drafts, for a single inserted or updated
 * draft entity, and for the long id of a deleted draft.
 */
package com.ralvobex.crm.ui.viewinterface.work;

import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface WorkItemsView extends BaseView {
    void onGetVisitJournalAudits(List<VisitJournalAuditEntity> list);
    void onGetWorkDrafts(List<VisitJournalAuditEntity> list);
    void onGetInsertedWorkDraft(VisitJournalAuditEntity r);
    void onGetUpdatedWorkDraft(VisitJournalAuditEntity r);
    void onDeleteWorkDraft(long id);

}
