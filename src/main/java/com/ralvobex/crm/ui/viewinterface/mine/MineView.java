/*
 * Declares one callback that receives the UserInfoEntity and one that reacts to logout.
 */
package com.ralvobex.crm.ui.viewinterface.mine;

import com.ralvobex.crm.bean.UserInfoEntity;
import com.torvetec.common.viewinterface.BaseView;

public interface MineView extends BaseView {
    void onGetUserInfo(UserInfoEntity userInfoEntity);
    void onLogout();

}
