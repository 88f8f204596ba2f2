/*
 * Reports each status-0 response as a successful name change without reading the JSON or the
 * request code.
 */
package com.ralvobex.crm.presenter;

import com.ralvobex.crm.ui.viewinterface.loginregist.ModifyNameView;

public class ModifyNamePresenter extends BasePresenter<ModifyNameView> {

    @Override
    protected void processData(String json, int requestCode) {
        getView().onModifyNameOk();
    }
}
