/*
 * Declares the callbacks for a journal detail screen: an audit detail and a visit record, an
 * uploaded punch image path, a comment list and one newly submitted comment, a journal-save
 * signal, a MemberEntity list, and the long id of a deleted draft.
 */
package com.ralvobex.crm.ui.viewinterface.work;

import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.ReplyDataBean;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface VisitJournalDetailView extends BaseView {
    void onGetVisitAuditDetail(VisitJournalAuditEntity t);
    void onGetVisitRecord(VisitRecordBean t);
    void onPunchImgUploadOk(String filePath);
    void onGetCommentList(List<ReplyDataBean> list);
    void onSubmitCommentOk(ReplyDataBean t);
    void onVisitJournalSaveOk();
    void onGetMemberEntities(List<MemberEntity> list);
    void onDeleteJournalDraft(long id);
}
