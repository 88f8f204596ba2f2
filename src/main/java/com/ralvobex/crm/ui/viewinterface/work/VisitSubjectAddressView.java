/*
 * Declares callbacks for a list of VisitSubjectAddressBean entries and for the single address
 * returned after an adjustment succeeds.
 */
package com.ralvobex.crm.ui.viewinterface.work;

import com.ralvobex.crm.bean.work.VisitSubjectAddressBean;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface VisitSubjectAddressView extends BaseView {
    void onGetVisitSubjectAddressList(List<VisitSubjectAddressBean> list);
    void onAdjustAddressSuccess(VisitSubjectAddressBean t);

}
