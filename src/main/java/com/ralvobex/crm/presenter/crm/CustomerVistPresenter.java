/*
 * Reads any reply, whatever the request code, as a list of visit journal entries and delivers it
 * to the customer visit view, or reports empty data when the wrapper or list is missing or the
 * list has no entries.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.work.VisitJournalBean;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.CustomerVisitView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class CustomerVistPresenter extends BasePresenter<CustomerVisitView> {

    @Override
    protected void processData(String data, int requestCode) {
        CustomerVisitView view = getView();
        if (view == null) return;
        BaseJsonBean<List<VisitJournalBean>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<VisitJournalBean>>>() {
        });
        if (baseJsonBean == null) {
            view.onDataEmpty(requestCode);
            return;
        }
        List<VisitJournalBean> datas = baseJsonBean.getData();
        if (datas == null || datas.isEmpty()) {
            view.onDataEmpty(requestCode);
            return;
        }
        // Reached only with a non-null list holding at least one entry.
        view.onGetVisitRecords(datas);
    }
}
