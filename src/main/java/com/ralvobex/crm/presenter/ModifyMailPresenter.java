/*
 * Reports each status-0 response as a successful mail change without reading the JSON or the
 * request code.
 */
package com.ralvobex.crm.presenter;

import com.ralvobex.crm.ui.viewinterface.loginregist.ModifyMailView;

public class ModifyMailPresenter extends BasePresenter<ModifyMailView> {
    @Override
    protected void processData(String json, int requestcode) {
        getView().onModifyMailOk();
    }
}
