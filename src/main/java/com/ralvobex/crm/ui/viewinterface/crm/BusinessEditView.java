/*
 * Extends BaseView with five void methods; four take lists of business status beans, business type
 * beans, members or DictConfigBean entries, and one takes no argument.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface BusinessEditView extends BaseView {
    void onBusinessStatuses(List<CrmBusinessBean.BusinessStatusBean> statusBeans);
    void onBusinessTypes(List<CrmBusinessBean.BusinessTypeBean> statusBeans);
    void onGetAllUsers(List<MemberEntity> members);
    /**
     * editType is passed alongside the dictionary list as a plain int, and this interface puts no
     * bound on its values.
     */
    void onDictConfig(List<DictConfigBean> dictConfigBeans, int editType);
    void onBusinessInfoSaveOk();
}
