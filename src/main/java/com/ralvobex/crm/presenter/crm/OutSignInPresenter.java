/*
 * Dispatches replies for the out sign-in screen on request code. Code 59 is read as an integer
 * count, code 26 as one visit audit record, and code 79 as a work sign config, and each parsed
 * value goes to its own view method. Codes 59 and 26 report a missing wrapper or payload through
 * onDataEmpty, while code 79 returns without telling the view, and other codes are ignored.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.WorkSignConfig;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.OutSignInView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

public class OutSignInPresenter extends BasePresenter<OutSignInView> {

    @Override
    protected void processData(String data, int requestCode) {
        OutSignInView view = getView();
        if (view == null) return;
        // 59: work sign count
        if (requestCode == 59) {
            BaseJsonBean<Integer> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<Integer>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            Integer workSignCount = baseJsonBean.getData();
            // The count is boxed, so a missing value arrives as null and is reported as empty,
            // while zero is a real count and passes through.
            if (workSignCount == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onWorkSignCount(workSignCount);
        } else if (requestCode == 26) {
            // 26: visit audit detail
            BaseJsonBean<VisitJournalAuditEntity> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<VisitJournalAuditEntity>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            VisitJournalAuditEntity journalAuditEntity = baseJsonBean.getData();
            if (journalAuditEntity == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetVisitAuditDetail(journalAuditEntity);
        } else if (requestCode == 79) {
            // 79: work sign config
            BaseJsonBean<WorkSignConfig> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<WorkSignConfig>>() {
            });
            // For this code a null wrapper or config ends silently, with no onDataEmpty call.
            if (baseJsonBean == null) return;
            WorkSignConfig workSignConfig = baseJsonBean.getData();
            if (workSignConfig == null) return;
            view.onWorkSignConfig(workSignConfig);
        }
    }
}
