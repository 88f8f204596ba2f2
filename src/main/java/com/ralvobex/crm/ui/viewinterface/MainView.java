/*
 * Adds to BaseView one method that receives a VersionEntity and returns nothing.
 */
package com.ralvobex.crm.ui.viewinterface;

import com.ralvobex.crm.bean.VersionEntity;
import com.torvetec.common.viewinterface.BaseView;

public interface MainView extends BaseView {

    void onGetAppVersion(VersionEntity entity);

}
