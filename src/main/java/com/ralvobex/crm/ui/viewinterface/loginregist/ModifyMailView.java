/*
 * Declares one no-argument callback that signals a successful mail change.
 */
package com.ralvobex.crm.ui.viewinterface.loginregist;

import com.torvetec.common.viewinterface.BaseView;

public interface ModifyMailView extends BaseView {
    void onModifyMailOk();
}
