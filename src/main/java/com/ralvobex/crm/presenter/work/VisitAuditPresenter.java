/*
 * For request code 72 it parses a list of visit audit entries with the custom BaseJsonBean
 * deserializer and passes the list to the view.
 */
package com.ralvobex.crm.presenter.work;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.work.VisitAuditView;
import com.torvetec.common.dataparse.BaseJsonBeanDeserializer;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VisitAuditPresenter extends BasePresenter<VisitAuditView> {

    @Override
    protected void processData(String data, int requestCode) {
        VisitAuditView view = getView();

        if (requestCode == 72) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // The deserializer is given the element type VisitJournalAuditEntity, and the token
            // below names the same type.
            gsonBuilder.registerTypeAdapter(BaseJsonBean.class, new BaseJsonBeanDeserializer<VisitJournalAuditEntity>(VisitJournalAuditEntity.class));
            Gson gson = gsonBuilder.create();

            Type type = new TypeToken<BaseJsonBean<VisitJournalAuditEntity>>() {
            }.getType();

            BaseJsonBean<VisitJournalAuditEntity> beanT = gson.fromJson(data, type);

            // The entries are read from getDataList, not getData, so the reply carries a list in
            // the envelope.
            ArrayList<VisitJournalAuditEntity> visitAudits = beanT.getDataList();

            // A null list and an empty list both call onDataEmpty.
            if (visitAudits == null || visitAudits.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }

            view.onGetAuditors(visitAudits);
        }
    }
}
