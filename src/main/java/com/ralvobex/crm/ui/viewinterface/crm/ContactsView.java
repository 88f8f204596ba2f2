/*
 * Extends BaseView with three void methods that take lists of FilterDataEntity, MemberEntity and
 * CrmContactsBean.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface ContactsView extends BaseView {

    /**
     * This method and onGetMemberCharges have the same signatures as in BusinessView, so one class
     * implementing both interfaces shares them.
     */
    void onGetFilterDataList(List<FilterDataEntity> entities);
    void onGetMemberCharges(List<MemberEntity> members);

    void onGetContactsList(List<CrmContactsBean> contactsBeans);
}
