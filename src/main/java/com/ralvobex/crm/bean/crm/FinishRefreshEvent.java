/*
 * The id is boxed so a refresh not tied to any customer can leave it null.
 */
package com.ralvobex.crm.bean.crm;

/**
 * 保存后通知各页刷新；id 为相关客户的 id，可为空
 */
public class FinishRefreshEvent {

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
