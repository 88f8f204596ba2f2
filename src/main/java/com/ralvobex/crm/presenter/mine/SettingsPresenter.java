/*
 * On request code 4 it logs out: it clears the same stored session keys as the profile screen,
 * committing each removal at once, and then calls onLogout.
 */
package com.ralvobex.crm.presenter.mine;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.mine.SettingsView;

public class SettingsPresenter extends BasePresenter<SettingsView> {

    @Override
    protected void processData(String data, int requestCode) {
        SettingsView view = getView();

        if (requestCode == 4) {
            SPStaticUtils.remove("token", true);
            SPStaticUtils.remove("uid", true);
            SPStaticUtils.remove("userAvatarUrl", true);
            SPStaticUtils.remove("realName", true);
            SPStaticUtils.remove("userInfo", true);
            SPStaticUtils.remove("account", true);
            SPStaticUtils.remove("password", true);
            view.onLogout();
        }
    }
}
