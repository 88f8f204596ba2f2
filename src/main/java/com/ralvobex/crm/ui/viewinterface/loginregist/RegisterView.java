/*
 * Declares one no-argument callback that signals a successful registration.
 */
package com.ralvobex.crm.ui.viewinterface.loginregist;

import com.torvetec.common.viewinterface.BaseView;

public interface RegisterView extends BaseView {
    void onRegisterOk();
}
