/*
 * Holds the author name, avatar address, creation date and draft flag shown at the top of a detail
 * page. The name, avatar and date can be set.
 */
package com.ralvobex.crm.bean.journal;

import com.ralvobex.crm.bean.AvatarEntity;

/**
 * 详情页头部：作者及时间
 */
public class JournalMaker extends AvatarEntity {

    private String name;
    /**
     * 头像地址
     */
    private String avatar;
    private String journalMakeDate;
    /**
     * 是否草稿
     */
    private boolean draftFlag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJournalMakeDate() {
        return journalMakeDate;
    }

    public void setJournalMakeDate(String journalMakeDate) {
        this.journalMakeDate = journalMakeDate;
    }

    /**
     * Has no setter, so the draft flag comes only from parsed data and defaults to false.
     */
    public boolean isDraftFlag() {
        return draftFlag;
    }
}
