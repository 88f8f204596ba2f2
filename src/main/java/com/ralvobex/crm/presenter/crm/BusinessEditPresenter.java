/*
 * Supplies the business edit form by request code. Code 49 loads dictionary configuration entries,
 * 47 business types, 48 business statuses and 34 all users, each as a list, while 50 only confirms
 * that the business was saved. Each list branch unwraps a BaseJsonBean through toBaseJsonBean. It
 * calls onDataEmpty with the incoming code when the wrapper is missing or the list is null or
 * empty. Other codes are ignored.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.BusinessEditView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class BusinessEditPresenter extends BasePresenter<BusinessEditView>{

    @Override
    protected void processData(String data, int requestCode) {
        BusinessEditView view = getView();
        if (view == null) {
            return;
        }
        // Of the success callbacks in this class, onDictConfig is the only one that also receives
        // the request code.
        if (requestCode == 49) {
            BaseJsonBean<List<DictConfigBean>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<DictConfigBean>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<DictConfigBean> dictConfigBeanList = baseJsonBean.getData();
            // An empty dictionary list is treated the same as a missing one.
            if (dictConfigBeanList == null || dictConfigBeanList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onDictConfig(dictConfigBeanList, requestCode);
        } else if (requestCode == 50) {
            // Code 50 ignores the response body, so any response with this code is reported as a
            // successful save.
            view.onBusinessInfoSaveOk();
        } else if (requestCode == 47) {
            // BusinessTypeBean and BusinessStatusBean are nested in CrmBusinessBean, so the type
            // token names them through it.
            BaseJsonBean<List<CrmBusinessBean.BusinessTypeBean>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<CrmBusinessBean.BusinessTypeBean>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<CrmBusinessBean.BusinessTypeBean> typeBeanList = baseJsonBean.getData();
            if (typeBeanList == null || typeBeanList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onBusinessTypes(typeBeanList);
        } else if (requestCode == 48) {
            BaseJsonBean<List<CrmBusinessBean.BusinessStatusBean>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<CrmBusinessBean.BusinessStatusBean>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<CrmBusinessBean.BusinessStatusBean> statusBeanList = baseJsonBean.getData();
            if (statusBeanList == null || statusBeanList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onBusinessStatuses(statusBeanList);
        } else if (requestCode == 34) {
            // User-list handling here matches the business detail presenter, including the request
            // code 34.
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
            view.onGetAllUsers(memberEntityList);
        }
    }
}
