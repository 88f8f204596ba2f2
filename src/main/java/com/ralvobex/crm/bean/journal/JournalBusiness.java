/*
 * Holds the customer, contact, opportunity and contract linked to a journal entry as four
 * read-only strings; each is null when absent from the data.
 */
package com.ralvobex.crm.bean.journal;

/**
 * 日志关联的业务：客户、联系人、商机、合同
 */
public class JournalBusiness {

    private String client;
    private String contact;
    private String opportunity;
    private String contract;

    public String getClient() {
        return client;
    }

    public String getContact() {
        return contact;
    }

    public String getOpportunity() {
        return opportunity;
    }

    public String getContract() {
        return contract;
    }
}
