/*
 * Read-only reply with author, time and text. It has no setters, so each field is filled from
 * deserialized data or stays null.
 */
package com.ralvobex.crm.bean.work;

import com.ralvobex.crm.bean.journal.MemberEntity;

/**
 * 评论（回复）
 */
public class ReplyDataBean {

    private MemberEntity user;
    private String createTime;
    private String content;

    public MemberEntity getUser() {
        return user;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
