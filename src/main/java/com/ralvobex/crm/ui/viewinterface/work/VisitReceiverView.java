/*
 * Declares one callback that delivers the receiver list as MemberEntity objects.
 */
package com.ralvobex.crm.ui.viewinterface.work;

import com.ralvobex.crm.bean.journal.MemberEntity;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface VisitReceiverView extends BaseView {
    void onGetReceivers(List<MemberEntity> receivers);
}
