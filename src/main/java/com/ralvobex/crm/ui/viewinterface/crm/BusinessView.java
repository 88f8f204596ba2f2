/*
 * Extends BaseView with three void methods, each taking a list: of CrmBusinessBean, of
 * FilterDataEntity and of MemberEntity.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface BusinessView extends BaseView {

    void onGetBusinessList(List<CrmBusinessBean> businessBeans);

    void onGetFilterDataList(List<FilterDataEntity> entities);

    void onGetMemberCharges(List<MemberEntity> members);

}
