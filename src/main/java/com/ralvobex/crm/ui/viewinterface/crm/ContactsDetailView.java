/*
 * Extends BaseView with three no-argument void methods and one that takes a list of MemberEntity.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.journal.MemberEntity;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface ContactsDetailView extends BaseView {

    void onContactsReceiveContactsOk();

    void onContactsMoveOtherOk();

    void onContactsMovePublicOk();

    void onGetAllUsers(List<MemberEntity> members);

}
