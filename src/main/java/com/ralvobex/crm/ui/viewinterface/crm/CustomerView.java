/*
 * Extends BaseView with three void methods that take lists of CrmCustomerBean, FilterDataEntity
 * and MemberEntity.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface CustomerView extends BaseView {
    void onGetCustomerList(List<CrmCustomerBean> customerBeans);

    /**
     * Has the same signature as onGetFilterDataList in BusinessView and ContactsView.
     */
    void onGetFilterDataList(List<FilterDataEntity> entities);

    void onGetCustomerCharges(List<MemberEntity> members);

}
