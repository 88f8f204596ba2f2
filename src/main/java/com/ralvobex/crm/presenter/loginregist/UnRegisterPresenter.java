/*
 * Tells the view that unregistering succeeded when a view is attached and the request code is 0;
 * the reply body is ignored.
 */
package com.ralvobex.crm.presenter.loginregist;

import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.loginregist.UnRegisterView;

public class UnRegisterPresenter extends BasePresenter<UnRegisterView> {

    @Override
    protected void processData(String data, int requestCode) {
        UnRegisterView view = getView();
        if (view == null) {
            return;
        }

        if (requestCode == 0) {
            view.onUnRegisterOk();
        }
    }
}
