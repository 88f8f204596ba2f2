/*
 * Declares one callback that delivers a list of MemberEntity objects to a team item view.
 */
package com.ralvobex.crm.ui.viewinterface.loginregist;

import com.ralvobex.crm.bean.journal.MemberEntity;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface TeamItemView extends BaseView {
    void onGetMembers(List<MemberEntity> members);
}
