/*
 * Serves the contacts list screen by request code: 33 yields contact records, 32 the filter
 * options, and 22 a member list passed to onGetMemberCharges. Each branch unwraps a list through
 * toBaseJsonBean. It calls onDataEmpty with the incoming code when the wrapper is missing or the
 * list is null or empty. Other codes are ignored.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.ContactsView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class CRMContactsPresenter extends BasePresenter<ContactsView>{

    @Override
    protected void processData(String data, int requestCode) {
        ContactsView view = getView();
        // With no view, the response is dropped before parsing.
        if (view == null) {
            return;
        }
        if (requestCode == 33) {
            BaseJsonBean<List<CrmContactsBean>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<CrmContactsBean>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<CrmContactsBean> contactsBeanList = baseJsonBean.getData();
            // An empty contact list goes to onDataEmpty like a failed parse, so the view cannot
            // tell the two apart by callback.
            if (contactsBeanList == null || contactsBeanList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetContactsList(contactsBeanList);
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
            // Code 22 is parsed as a member list, exactly like the branches above, and delivered
            // through onGetMemberCharges.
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
