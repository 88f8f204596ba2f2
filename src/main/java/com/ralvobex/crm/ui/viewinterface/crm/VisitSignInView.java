/*
 * Extends BaseView with two void methods, taking a String and a UserWorkMarkInfo.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.attendance.UserWorkMarkInfo;
import com.torvetec.common.viewinterface.BaseView;

public interface VisitSignInView extends BaseView {

    /**
     * Has the same signature as the method of this name in AskForLeaveView.
     */
    void onPunchImgUploadOk(String imgUrl);

    void onSaveWorkMarkOk(UserWorkMarkInfo workMarkInfo);

}
