/*
 * Handles two replies on the profile screen. Code 4 logs out by clearing every stored session key
 * and then calling onLogout. Code 6 parses a user-info envelope into UserInfoEntity and passes it
 * on, or shows the server-data error when it has no data.
 */
package com.ralvobex.crm.presenter.mine;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.mine.MineView;
import com.torvetec.common.dataparse.BaseJsonBeanDeserializer;
import com.torvetec.common.dataparse.model.BaseJsonBean;
import com.torvetec.common.dataparse.typebuilder.TypeToken;

import java.lang.reflect.Type;

public class MinePresenter extends BasePresenter<MineView> {

    @Override
    protected void processData(String data, int requestCode) {
        MineView view = getView();

        if (requestCode == 4) {
            // The second argument true makes each removal commit at once instead of applying in
            // the background, so the keys are gone before onLogout runs.
            SPStaticUtils.remove("token", true);
            SPStaticUtils.remove("uid", true);
            SPStaticUtils.remove("userAvatarUrl", true);
            SPStaticUtils.remove("realName", true);
            SPStaticUtils.remove("userInfo", true);
            SPStaticUtils.remove("account", true);
            SPStaticUtils.remove("password", true);
            view.onLogout();
        } else if (requestCode == 6) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // The custom deserializer is registered for the raw BaseJsonBean class and told to
            // build its data as UserInfoEntity.
            gsonBuilder.registerTypeAdapter(BaseJsonBean.class, new BaseJsonBeanDeserializer<UserInfoEntity>(UserInfoEntity.class));
            Gson gson = gsonBuilder.create();

            Type type = new TypeToken<BaseJsonBean<UserInfoEntity>>() {
            }.getType();

            BaseJsonBean<UserInfoEntity> beanT = gson.fromJson(data, type);

            UserInfoEntity userInfo = beanT.getData();
            if (userInfo == null) {
                view.showErrMsg("服务端数据异常", requestCode);
                return;
            }

            view.onGetUserInfo(userInfo);
        }
    }
}
