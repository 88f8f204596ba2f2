/*
 * Parses every response as a single customer record, whatever its request code, and shows it as
 * the customer detail. It reports empty when the wrapper or the record is missing.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.AssociatedCustomerView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

public class AssociatedCustomerPresenter extends BasePresenter<AssociatedCustomerView>{

    @Override
    protected void processData(String data, int requestCode) {
        AssociatedCustomerView view = getView();
        if (view == null) {
            return;
        }
        // The request code is never checked, so every response is parsed as a customer; the code
        // is used only when it is passed on to onDataEmpty.
        BaseJsonBean<CrmCustomerBean> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<CrmCustomerBean>>() {
        });
        if (baseJsonBean == null) {
            view.onDataEmpty(requestCode);
            return;
        }
        CrmCustomerBean customerBean = baseJsonBean.getData();
        if (customerBean == null) {
            view.onDataEmpty(requestCode);
            return;
        }
        view.onGetCustomerDetail(customerBean);

    }
}
