/*
 * Declares one no-argument callback that signals a successful password change.
 */
package com.ralvobex.crm.ui.viewinterface.loginregist;

import com.torvetec.common.viewinterface.BaseView;

public interface ModifyPwdView extends BaseView {
    void onModifyPwdOk();
}
