/*
 * Is immutable, since both fields are final and set once in the constructor. Receivers branch on
 * type to know which profile field the value replaces.
 */
package com.ralvobex.crm.bean.mine;

/**
 * 个人信息修改后通知：type 0 姓名，1 邮箱；value 为新值
 */
public class UserInfoModifyEvent {

    private final int type;
    private final String value;

    public UserInfoModifyEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
