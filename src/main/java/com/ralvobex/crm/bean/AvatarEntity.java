/*
 * Holds one flag recording whether an avatar's URL was found usable; the flag starts true until it
 * is set otherwise.
 */
package com.ralvobex.crm.bean;

/**
 * 头像实体
 */
public class AvatarEntity {

    /**
     * 检查Url是否存在
     */
    private boolean urlOk = true;

    public boolean isUrlOk() {
        return urlOk;
    }

    public void setUrlOk(boolean urlOk) {
        this.urlOk = urlOk;
    }
}
