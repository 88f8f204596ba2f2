/*
 * Extends BaseView with a method taking DictConfigBean entries and an int editType, and a
 * no-argument method.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface CustomerEditView extends BaseView {

    void onDictConfig(List<DictConfigBean> dictConfigBeans,int editType);
    void onCustomerInfoSaveOk();

}
