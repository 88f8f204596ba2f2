/*
 * Adds to BaseView one void method that takes a list of CrmContactsBean.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface CustomerContactsView extends BaseView {

    void onGetCustomerContacts(List<CrmContactsBean> contactsBeans);
}
