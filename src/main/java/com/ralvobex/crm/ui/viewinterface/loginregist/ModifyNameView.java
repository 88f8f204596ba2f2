/*
 * Declares one no-argument callback that signals a successful name change.
 */
package com.ralvobex.crm.ui.viewinterface.loginregist;

import com.torvetec.common.viewinterface.BaseView;

public interface ModifyNameView extends BaseView {
    void onModifyNameOk();
}
