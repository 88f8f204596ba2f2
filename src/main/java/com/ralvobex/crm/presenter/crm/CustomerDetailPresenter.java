/*
 * Handles two kinds of reply for the customer detail screen, picked by request code: code 55 is
 * read as one customer record, and codes 41, 42 and 43 are read as dictionary config lists. Each
 * path parses the reply wrapper, falls back to the empty callback when the wrapper or its data is
 * missing, and otherwise calls the matching view method; other codes do nothing.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.CustomerDetailView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class CustomerDetailPresenter extends BasePresenter<CustomerDetailView> {

    @Override
    protected void processData(String data, int requestCode) {
        CustomerDetailView view = getView();
        // 55: customer detail
        if (requestCode == 55) {
            BaseJsonBean<CrmCustomerBean> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<CrmCustomerBean>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            CrmCustomerBean crmCustomerBean = baseJsonBean.getData();
            if (crmCustomerBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetCustomerDetail(crmCustomerBean);
        } else if (requestCode == 41
                || requestCode == 42
                || requestCode == 43) {
            // 41-43: customer dictionary configs
            BaseJsonBean<List<DictConfigBean>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<DictConfigBean>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            // One parsing path serves three codes, so the code is forwarded with the list; a reply
            // for 42 reaches onDictConfig as the list together with 42.
            List<DictConfigBean> dictConfig = baseJsonBean.getData();
            if (dictConfig == null || dictConfig.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onDictConfig(dictConfig, requestCode);
        }
    }
}
