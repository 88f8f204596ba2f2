/*
 * Serves the business list screen by request code: 35 yields the business records, 32 the filter
 * options, and 22 a member list passed to onGetMemberCharges. Each branch unwraps a list through
 * toBaseJsonBean. It calls onDataEmpty with the incoming code when the wrapper is missing or the
 * list is null or empty. Other codes are ignored.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.BusinessView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class CRMBusinessPresenter extends BasePresenter<BusinessView>{

    @Override
    protected void processData(String data, int requestCode) {
        BusinessView view = getView();
        // With no view, the response is dropped before parsing.
        if (view == null) {
            return;
        }
        if (requestCode == 35) {
            BaseJsonBean<List<CrmBusinessBean>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<CrmBusinessBean>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<CrmBusinessBean> businessBeanList = baseJsonBean.getData();
            // Empty business lists also go to onDataEmpty, so an empty result and an unparsed
            // response reach the view the same way.
            if (businessBeanList == null || businessBeanList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetBusinessList(businessBeanList);
        } else if (requestCode == 32) {
            BaseJsonBean<List<FilterDataEntity>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<FilterDataEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<FilterDataEntity> filterDataList = baseJsonBean.getData();
            // Filter data follows the same rule: an empty list is never passed to
            // onGetFilterDataList.
            if (filterDataList == null || filterDataList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetFilterDataList(filterDataList);
        } else if (requestCode == 22) {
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
            view.onGetMemberCharges(memberEntityList);
        }
    }
}
