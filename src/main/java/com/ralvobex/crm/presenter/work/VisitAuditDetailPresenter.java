/*
 * Dispatches on the request code. Code 26 parses an audit detail and code 67 parses an updated
 * visit record; each calls onDataEmpty if the envelope or its data is null. Codes 27, 28 and 29
 * only confirm reject, pass and withdraw, and never read the reply body.
 */
package com.ralvobex.crm.presenter.work;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.work.VisitAuditDetailView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

public class VisitAuditDetailPresenter extends BasePresenter<VisitAuditDetailView> {

    @Override
    protected void processData(String data, int requestCode) {
        VisitAuditDetailView view = getView();

        // With no view attached, no reply is handled, including the confirmations.
        if (view == null) {
            return;
        }

        if (requestCode == 26) {
            TypeToken<BaseJsonBean<VisitJournalAuditEntity>> typeToken = new TypeToken<BaseJsonBean<VisitJournalAuditEntity>>() {
            };

            BaseJsonBean<VisitJournalAuditEntity> beanT = toBaseJsonBean(data, typeToken);

            if (beanT == null) {
                view.onDataEmpty(requestCode);
                return;
            }

            VisitJournalAuditEntity visitJournalAuditEntity = beanT.getData();

            if (visitJournalAuditEntity == null) {
                view.onDataEmpty(requestCode);
                return;
            }

            view.onGetVisitAuditDetail(visitJournalAuditEntity);
        } else if (requestCode == 27) {
            // Receiving the reply is treated as success; the body is not checked.
            view.onVisitAuditRejectOk();
        } else if (requestCode == 28) {
            view.onVisitAuditPassOk();
        } else if (requestCode == 29) {
            view.onVisitAuditWithdrawOk();
        } else if (requestCode == 67) {
            TypeToken<BaseJsonBean<VisitRecordBean>> typeToken = new TypeToken<BaseJsonBean<VisitRecordBean>>() {
            };

            // The envelope is parsed the same way as for code 26, but with VisitRecordBean as its
            // data type.
            BaseJsonBean<VisitRecordBean> beanT = toBaseJsonBean(data, typeToken);

            if (beanT == null) {
                view.onDataEmpty(requestCode);
                return;
            }

            VisitRecordBean visitRecordBean = beanT.getData();

            if (visitRecordBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }

            view.onUpdateMobaiOk(visitRecordBean);
        }
    }
}
