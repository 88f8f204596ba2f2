/*
 * Pairs a row title with the members shown under it. The list reference is kept as passed, so
 * later changes to the caller's list appear in the row.
 */
package com.ralvobex.crm.bean.work;

import com.ralvobex.crm.bean.journal.MemberEntity;

import java.util.List;

/**
 * 详情中的成员行：标题和成员
 */
public class VisitRelationMember {

    private String title;
    private List<MemberEntity> memberEntities;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MemberEntity> getMemberEntities() {
        return memberEntities;
    }

    public void setMemberEntities(List<MemberEntity> memberEntities) {
        this.memberEntities = memberEntities;
    }
}
