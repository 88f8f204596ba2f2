/*
 * Wraps one CrmCustomerBean so a selected customer can be passed along as a single event object;
 * the customer stays null until it is set.
 */
package com.ralvobex.crm.bean.crm;

import com.ralvobex.crm.bean.work.CrmCustomerBean;

public class CustomerSelectEvent {

    private CrmCustomerBean customer;

    public CrmCustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CrmCustomerBean customer) {
        this.customer = customer;
    }
}
