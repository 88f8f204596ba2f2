/*
 * Serves the customer list screen by request code: 20 yields customer records, 32 the filter
 * options, and 22 a member list delivered through onGetCustomerCharges. Each branch unwraps a list
 * through toBaseJsonBean. It calls onDataEmpty with the incoming code when the wrapper is missing
 * or the list is null or empty. Other codes fall through with no callback.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.CustomerView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class CRMCustomerPresenter extends BasePresenter<CustomerView>{

    @Override
    protected void processData(String data, int requestCode) {
        // Each branch calls this view directly, so a view must be attached whenever a handled code
        // arrives.
        CustomerView view = getView();
        if (requestCode == 20) {
            BaseJsonBean<List<CrmCustomerBean>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<CrmCustomerBean>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<CrmCustomerBean> customerBeanList = baseJsonBean.getData();
            // An empty customer list is reported as no data rather than shown.
            if (customerBeanList == null || customerBeanList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetCustomerList(customerBeanList);
        } else if (requestCode == 32) {
            BaseJsonBean<List<FilterDataEntity>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<FilterDataEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<FilterDataEntity> filterDataList = baseJsonBean.getData();
            if (filterDataList == null || filterDataList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetFilterDataList(filterDataList);
        } else if (requestCode == 22) {
            // Member lists here go to onGetCustomerCharges, not to onGetMemberCharges as in the
            // business and contacts presenters.
            BaseJsonBean<List<MemberEntity>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<MemberEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<MemberEntity> memberEntityList = baseJsonBean.getData();
            if (memberEntityList == null || memberEntityList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetCustomerCharges(memberEntityList);
        }
    }
}
