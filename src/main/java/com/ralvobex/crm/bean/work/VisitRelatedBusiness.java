/*
 * Wraps one list of VisitSubjectAddressBean. The list is null until setAddressBeans stores the
 * caller's reference.
 */
package com.ralvobex.crm.bean.work;

import java.util.List;

public class VisitRelatedBusiness {
    private List<VisitSubjectAddressBean> addressBeans;

    public List<VisitSubjectAddressBean> getAddressBeans() {
        return addressBeans;
    }

    public void setAddressBeans(List<VisitSubjectAddressBean> addressBeans) {
        this.addressBeans = addressBeans;
    }
}
