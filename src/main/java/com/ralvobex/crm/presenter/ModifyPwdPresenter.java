/*
 * processData ignores both the response and its request code and always reports a successful
 * password change; isMatchPwd defers to the shared validator.
 */
package com.ralvobex.crm.presenter;

import com.ralvobex.crm.ui.viewinterface.loginregist.ModifyPwdView;
import com.torvetec.common.model.CommonValidateModel;

public class ModifyPwdPresenter extends BasePresenter<ModifyPwdView>{

    @Override
    protected void processData(String data, int requestCode) {
        getView().onModifyPwdOk();
    }

    public boolean isMatchPwd(String pwd) {
        // The fixed arguments 6 and 12 are passed unchanged to CommonValidateModel.isMatchPwd.
        return CommonValidateModel.isMatchPwd(pwd, 6, 12);
    }

}
