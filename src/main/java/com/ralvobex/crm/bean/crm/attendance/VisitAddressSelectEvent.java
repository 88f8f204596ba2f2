/*
 * Carries one VisitSubjectAddressBean so a chosen address can be handed on as a single object; the
 * address stays null until setAddress is called.
 */
package com.ralvobex.crm.bean.crm.attendance;

import com.ralvobex.crm.bean.work.VisitSubjectAddressBean;

public class VisitAddressSelectEvent {
    /**
     * 选择的地址
     */
    private VisitSubjectAddressBean address;

    public VisitSubjectAddressBean getAddress() {
        return address;
    }

    public void setAddress(VisitSubjectAddressBean address) {
        this.address = address;
    }
}
