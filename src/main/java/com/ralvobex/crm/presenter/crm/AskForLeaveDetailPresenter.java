/*
 * Routes responses for a leave request's detail screen by request code. Code 26 carries an audit
 * entity, which is unwrapped and shown. Codes 62 and 64 only signal that an audit or a revoke
 * succeeded, and their payload is never read. Any other code is dropped without a callback.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.AskForLeaveDetailView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

public class AskForLeaveDetailPresenter extends BasePresenter<AskForLeaveDetailView>{

    @Override
    protected void processData(String data, int requestCode) {
        AskForLeaveDetailView view = getView();
        // With no view, the response is dropped before any parsing.
        if (view == null) {
            return;
        }
        if (requestCode == 26) {
            BaseJsonBean<VisitJournalAuditEntity> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<VisitJournalAuditEntity>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            VisitJournalAuditEntity visitJournalAuditEntity = baseJsonBean.getData();
            // A wrapper that parsed but holds no entity is reported the same way as one that
            // failed to parse.
            if (visitJournalAuditEntity == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetVisitAuditDetail(visitJournalAuditEntity);
        } else if (requestCode == 62) {
            view.onAskForLeaveAuditOk();
        } else if (requestCode == 64) {
            view.onAskForLeaveRevokeOk();
        }
    }
}
