/*
 * Declares one no-argument callback that signals a successful unregistration.
 */
package com.ralvobex.crm.ui.viewinterface.loginregist;

import com.torvetec.common.viewinterface.BaseView;

public interface UnRegisterView extends BaseView {
    void onUnRegisterOk();
}
