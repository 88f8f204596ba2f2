/*
 * Event object holding a page index and a list of selectable members. currentItem defaults to 0
 * when never set, the same value as the first page, so an unset index looks like page 0.
 */
package com.ralvobex.crm.bean.work;

import com.ralvobex.crm.bean.journal.MemberEntity;

import java.util.List;

/**
 * 打开日志筛选：当前页序号及可筛选的成员
 */
public class VisitFilterEvent {

    private int currentItem;
    private List<MemberEntity> members;

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public List<MemberEntity> getMembers() {
        return members;
    }

    public void setMembers(List<MemberEntity> members) {
        this.members = members;
    }
}
