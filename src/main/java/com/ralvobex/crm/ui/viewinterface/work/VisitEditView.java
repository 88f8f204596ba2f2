/*
 * Declares the callbacks an edit screen receives: MemberEntity lists for copy, examine and
 * receiver users; a saved VisitRecordBean and a journal-save signal; an uploaded punch image path;
 * journal and audit details; and the long ids of inserted or updated drafts.
 */
package com.ralvobex.crm.ui.viewinterface.work;

import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface VisitEditView extends BaseView {
    void onGetCopiesUsers(List<MemberEntity> users);
    void onGetExamineUsers(List<MemberEntity> examineUsers);
    void onGetReceivers(List<MemberEntity> receivers);
    void onVisitAuditSaveOk(VisitRecordBean t);
    void onVisitJournalSaveOk();
    void onPunchImgUploadOk(String filePath);
    void onGetVisitJournalDetail(VisitJournalAuditEntity t);
    void onGetVisitAuditDetail(VisitJournalAuditEntity t);
    void onInsertJournalDraftOk(long t);
    void onUpdateJournalDraftOk(long id);
}
