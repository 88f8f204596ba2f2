/*
 * Extends BaseView with a method taking DictConfigBean entries plus an int editType, and a method
 * with no arguments.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface ContactsEditView extends BaseView {

    void onDictConfig(List<DictConfigBean> dictConfigBeans,int editType);
    void onContactsInfoSaveOk();

}
