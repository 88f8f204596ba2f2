/*
 * Routes contact detail responses by request code. Codes 51, 52 and 54 only confirm the
 * move-public, move-other and receive actions named by their callbacks, and never read the
 * payload. Code 34 parses the full user list. Other codes are ignored.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.ContactsDetailView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class ContactsDetailPresenter extends BasePresenter<ContactsDetailView>{

    @Override
    protected void processData(String data, int requestCode) {
        ContactsDetailView view = getView();
        if (view == null) {
            return;
        }
        if (requestCode == 51) {
            view.onContactsMovePublicOk();
        } else if (requestCode == 52) {
            view.onContactsMoveOtherOk();
        } else if (requestCode == 54) {
            view.onContactsReceiveContactsOk();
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
