/*
 * Carries the kind of related objects picked and the picked items themselves, each as a
 * CrmAddressSetting; the list reference is stored as given.
 */
package com.ralvobex.crm.bean.work;

import java.util.List;

/**
 * 关联对象选择结果。type：1 客户，2 联系人，3 商机
 */
public class BusinessRelationEvent {

    private int type;
    private List<CrmAddressSetting> relaList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CrmAddressSetting> getRelaList() {
        return relaList;
    }

    public void setRelaList(List<CrmAddressSetting> relaList) {
        this.relaList = relaList;
    }
}
