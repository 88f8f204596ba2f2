/*
 * Declares callbacks for a list of user MemberEntity objects and for an Integer count passed to
 * onNotSupplementMobaiCount.
 */
package com.ralvobex.crm.ui.viewinterface.work;

import com.ralvobex.crm.bean.journal.MemberEntity;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface WorkView extends BaseView {
    void onGetUserMembers(List<MemberEntity> data);

    void onNotSupplementMobaiCount(Integer t);
}
