/*
 * Extends BaseView with five void methods: two take lists of MemberEntity, and the others take a
 * String, a LeaveTypeConfig and an AskForLeaveEntity.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.attendance.AskForLeaveEntity;
import com.ralvobex.crm.bean.crm.attendance.LeaveTypeConfig;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface AskForLeaveView extends BaseView {

    void onGetExamineUsers(List<MemberEntity> members);

    /**
     * Has the same parameter type as onGetExamineUsers, so both lists carry MemberEntity items.
     */
    void onGetCopiesUsers(List<MemberEntity> members);

    void onPunchImgUploadOk(String imgUrl);

    void onLeaveTypeConfig(LeaveTypeConfig config);

    void onSaveAskForLeaveOk(AskForLeaveEntity workMarkInfo);

}
