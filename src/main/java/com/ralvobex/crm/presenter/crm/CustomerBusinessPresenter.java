/*
 * Parses every reply, whatever its request code, as a list of business records and hands a
 * non-empty list to the customer business view.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.CustomerBusinessView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class CustomerBusinessPresenter extends BasePresenter<CustomerBusinessView> {

    @Override
    protected void processData(String data, int requestCode) {
        CustomerBusinessView view = getView();
        if (view == null) return;
        // There is no request code check, so any reply routed here is read as this list type, and
        // the code is only passed back in the empty callback.
        BaseJsonBean<List<CrmBusinessBean>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<CrmBusinessBean>>>() {
        });
        if (baseJsonBean == null) {
            view.onDataEmpty(requestCode);
            return;
        }
        List<CrmBusinessBean> crmBusinessBeans = baseJsonBean.getData();
        if (crmBusinessBeans == null || crmBusinessBeans.isEmpty()) {
            view.onDataEmpty(requestCode);
            return;
        }
        view.onGetCustomerBusiness(crmBusinessBeans);
    }
}
