/*
 * Extends BaseView with a no-argument void method and one that takes a list of MemberEntity.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.journal.MemberEntity;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface BusinessDetailView extends BaseView {

    void onContactsMoveOtherOk();

    void onGetAllUsers(List<MemberEntity> members);

}
