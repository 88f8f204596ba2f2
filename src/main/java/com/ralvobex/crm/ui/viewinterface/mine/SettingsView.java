/*
 * Declares one logout callback with the same signature that MineView declares.
 */
package com.ralvobex.crm.ui.viewinterface.mine;

import com.torvetec.common.viewinterface.BaseView;

public interface SettingsView extends BaseView {
    void onLogout();
}
