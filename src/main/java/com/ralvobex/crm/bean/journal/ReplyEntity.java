/*
 * Holds one reply on a detail page: author name, avatar address, time string and text, all
 * settable. The time is kept as received, with no parsing or format check here.
 */
package com.ralvobex.crm.bean.journal;

import com.ralvobex.crm.bean.AvatarEntity;

/**
 * 详情页中的一条回复
 */
public class ReplyEntity extends AvatarEntity {

    private String name;
    /**
     * 头像地址
     */
    private String avatar;
    private String time;
    private String content;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    /**
     * Stores the text as given, with no trimming or length limit.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
