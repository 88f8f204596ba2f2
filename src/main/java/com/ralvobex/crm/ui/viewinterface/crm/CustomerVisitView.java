/*
 * Adds to BaseView one void method that takes a list of VisitJournalBean.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.work.VisitJournalBean;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface CustomerVisitView extends BaseView {

    void onGetVisitRecords(List<VisitJournalBean> visitJournalBeans);
}
