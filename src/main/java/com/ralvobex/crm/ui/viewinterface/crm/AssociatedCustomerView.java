/*
 * Adds to BaseView a single void method that takes a CrmCustomerBean.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.torvetec.common.viewinterface.BaseView;

public interface AssociatedCustomerView extends BaseView {

    void onGetCustomerDetail(CrmCustomerBean customerBean);
}
