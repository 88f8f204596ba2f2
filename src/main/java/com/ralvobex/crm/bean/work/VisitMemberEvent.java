/*
 * Event pairing a member type string with the chosen members. A receiver can match memberType
 * against the type it passed to tell which selection a result answers.
 */
package com.ralvobex.crm.bean.work;

import com.ralvobex.crm.bean.journal.MemberEntity;

import java.util.List;

/**
 * 成员选择结果；memberType 为打开选择页时传入的类型
 */
public class VisitMemberEvent {

    private String memberType;
    private List<MemberEntity> memberEntities;

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public List<MemberEntity> getMemberEntities() {
        return memberEntities;
    }

    public void setMemberEntities(List<MemberEntity> memberEntities) {
        this.memberEntities = memberEntities;
    }
}
