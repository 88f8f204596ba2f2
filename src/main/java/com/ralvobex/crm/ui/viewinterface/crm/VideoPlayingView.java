/*
 * Adds to BaseView one void method that takes no arguments.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.torvetec.common.viewinterface.BaseView;

public interface VideoPlayingView extends BaseView {

    void onSubmitPlayProgressOk();

}
