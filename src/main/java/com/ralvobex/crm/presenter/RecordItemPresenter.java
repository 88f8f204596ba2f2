/*
 * A presenter for record items whose processData does nothing with any response.
 */
package com.ralvobex.crm.presenter;

import com.ralvobex.crm.ui.viewinterface.loginregist.RecordItemView;

public class RecordItemPresenter extends BasePresenter<RecordItemView>{

    @Override
    protected void processData(String data, int requestCode) {

    }
}
