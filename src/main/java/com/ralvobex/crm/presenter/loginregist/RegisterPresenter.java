/*
 * Tells the view that registration succeeded when a view is attached and the request code is 0;
 * the reply data is not read.
 */
package com.ralvobex.crm.presenter.loginregist;

import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.loginregist.RegisterView;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    @Override
    protected void processData(String data, int requestCode) {
        RegisterView view = getView();
        if (view == null) {
            return;
        }

        if (requestCode == 0) {
            view.onRegisterOk();
        }
    }
}
