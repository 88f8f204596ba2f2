/*
 * Routes business detail responses by request code. Code 53 only confirms a contact move and never
 * reads the payload, and code 34 parses the full user list for the view. Other codes are ignored.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.BusinessDetailView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class BusinessDetailPresenter extends BasePresenter<BusinessDetailView>{

    @Override
    protected void processData(String data, int requestCode) {
        BusinessDetailView view = getView();
        if (view == null) {
            return;
        }
        if (requestCode == 53) {
            view.onContactsMoveOtherOk();
        } else if (requestCode == 34) {
            // A wrapper that failed to parse, or a null or empty user list, goes to onDataEmpty
            // with code 34 instead of onGetAllUsers.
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
