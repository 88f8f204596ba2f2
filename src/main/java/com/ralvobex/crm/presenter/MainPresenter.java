/*
 * Parses a successful response as a BaseJsonBean carrying a VersionEntity and passes non-null data
 * to the view's onGetAppVersion; null data is ignored.
 */
package com.ralvobex.crm.presenter;

import com.google.gson.GsonBuilder;
import com.ralvobex.crm.bean.VersionEntity;
import com.ralvobex.crm.ui.viewinterface.MainView;
import com.torvetec.common.dataparse.BaseJsonBeanDeserializer;
import com.torvetec.common.dataparse.model.BaseJsonBean;
import com.torvetec.common.dataparse.typebuilder.TypeToken;

public class MainPresenter extends BasePresenter<MainView> {

    @Override
    protected void processData(String json, int requestCode) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(BaseJsonBean.class, new BaseJsonBeanDeserializer<>(VersionEntity.class));
        // The request code is not checked, so every status-0 response on this presenter is read as
        // version data.
        BaseJsonBean<VersionEntity> baseJsonBean = gsonBuilder.create().fromJson(json, new TypeToken<BaseJsonBean<VersionEntity>>() {
        }.getType());
        VersionEntity appVersion = baseJsonBean.getData();
        if(appVersion!=null){
            getView().onGetAppVersion(appVersion);
        }
    }
}
