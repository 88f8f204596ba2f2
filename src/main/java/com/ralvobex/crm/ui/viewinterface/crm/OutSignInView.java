/*
 * Extends BaseView with three void methods that take an Integer count, a WorkSignConfig and a
 * VisitJournalAuditEntity.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.WorkSignConfig;
import com.torvetec.common.viewinterface.BaseView;

public interface OutSignInView extends BaseView {

    /**
     * The parameter is a boxed Integer, so the argument may be null.
     */
    void onWorkSignCount(Integer count);

    void onWorkSignConfig(WorkSignConfig workSignConfig);

    void onGetVisitAuditDetail(VisitJournalAuditEntity entity);

}
