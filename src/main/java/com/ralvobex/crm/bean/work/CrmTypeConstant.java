/*
 * Three fixed int codes, 1 to 3, shared by any implementer.
 */
package com.ralvobex.crm.bean.work;

public interface CrmTypeConstant {
    int TYPE_CUSTOMER = 1;//客户
    int TYPE_CONTACTS = 2;//联系人
    int TYPE_BUSINESS = 3;//商机
}
