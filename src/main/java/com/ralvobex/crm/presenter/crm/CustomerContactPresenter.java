/*
 * Parses every reply, regardless of request code, as a list of contact records for the customer
 * contacts view; a null wrapper, null list or empty list all become an empty-data callback
 * carrying the request code.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.CustomerContactsView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class CustomerContactPresenter extends BasePresenter<CustomerContactsView> {

    @Override
    protected void processData(String data, int requestCode) {
        CustomerContactsView view = getView();
        if (view == null) return;
        BaseJsonBean<List<CrmContactsBean>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<CrmContactsBean>>>() {
        });
        if (baseJsonBean == null) {
            view.onDataEmpty(requestCode);
            return;
        }
        List<CrmContactsBean> datas = baseJsonBean.getData();
        // Empty and missing lists both take the empty callback, so onGetCustomerContacts only ever
        // receives at least one item.
        if (datas == null || datas.isEmpty()) {
            view.onDataEmpty(requestCode);
            return;
        }
        view.onGetCustomerContacts(datas);
    }
}
