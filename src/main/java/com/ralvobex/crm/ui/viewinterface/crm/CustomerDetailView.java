/*
 * Extends BaseView with two void methods: one takes a CrmCustomerBean, and the other takes
 * DictConfigBean entries with an int editType.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface CustomerDetailView extends BaseView {

    void onGetCustomerDetail(CrmCustomerBean customerBean);

    void onDictConfig(List<DictConfigBean> dictConfigBeans,int editType);

}
