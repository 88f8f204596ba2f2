/*
 * Adds to BaseView one void method that takes a list of CrmBusinessBean.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface CustomerBusinessView extends BaseView {

    void onGetCustomerBusiness(List<CrmBusinessBean> businessBeanList);
}
