/*
 * Converts replies for the customer edit screen into view calls: codes 41 to 43 carry dictionary
 * config lists that are parsed and forwarded with their code, code 44 confirms a save without its
 * reply being read, and any other code is ignored.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.CustomerEditView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class CustomerEditPresenter extends BasePresenter<CustomerEditView> {

    @Override
    protected void processData(String data, int requestCode) {
        CustomerEditView view = getView();
        if (view == null) return;
        // 41-43: customer dictionary configs
        if (requestCode == 41
                || requestCode == 42
                || requestCode == 43) {
            BaseJsonBean<List<DictConfigBean>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<DictConfigBean>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<DictConfigBean> dictConfig = baseJsonBean.getData();
            // A null or empty list both go to onDataEmpty with the same code, so the view gets one
            // empty signal per dictionary request.
            if (dictConfig == null || dictConfig.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onDictConfig(dictConfig, requestCode);
        } else if (requestCode == 44) {
            // 44: customer saved
            view.onCustomerInfoSaveOk();
        }
    }
}
