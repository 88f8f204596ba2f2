/*
 * Turns server replies for the contact edit screen into view callbacks, chosen by request code:
 * code 45 parses a dictionary config list and hands it on or reports empty, and code 46 only
 * confirms a save without reading the reply.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.ContactsEditView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class ContactsEditPresenter extends BasePresenter<ContactsEditView> {

    @Override
    protected void processData(String data, int requestCode) {
        ContactsEditView view = getView();
        // With no view attached the reply is dropped, and nothing is parsed or reported.
        if (view == null) return;
        // 45: contacts dictionary config
        if (requestCode == 45) {
            BaseJsonBean<List<DictConfigBean>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<DictConfigBean>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<DictConfigBean> dictConfig = baseJsonBean.getData();
            // An empty list counts as no data, the same as a missing data field.
            if (dictConfig == null || dictConfig.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onDictConfig(dictConfig, requestCode);
        } else if (requestCode == 46) {
            // 46: contacts saved
            view.onContactsInfoSaveOk();
        }
    }
}
