/*
 * Declares the one callback through which a successful login hands back a UserInfoEntity.
 */
package com.ralvobex.crm.ui.viewinterface.loginregist;

import com.ralvobex.crm.bean.UserInfoEntity;
import com.torvetec.common.viewinterface.BaseView;

public interface LoginView extends BaseView {
    void onLoginOk(UserInfoEntity dataEntity);
}
