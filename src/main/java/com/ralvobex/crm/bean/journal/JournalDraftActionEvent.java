/*
 * Mutable holder that pairs a journal id with an action code, a real name, a red flag value and a
 * replied flag. The action code is meant to be one of the five int constants declared here. No
 * setter checks its input, so every field holds whatever was last set.
 */
package com.ralvobex.crm.bean.journal;

/**
 * 描述：日志草稿操作事件
 */

public class JournalDraftActionEvent {
    /**
     * Action codes run from 0 to 4, so each one can be compared directly with getAction.
     */
    public static final int ACTION_INSERT = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_DELETE_OK = 2;
    public static final int ACTION_SOME_JOURNAL_DATA_CHANGE = 3;
    public static final int ACTION_SOME_JOURNAL_DATA_CHANGE_REALNAME = 4;

    private long journalId;
    private String realName;
    /**
     * Starts at -1, which matches none of the ACTION_ constants, so an action that was never set
     * cannot be mistaken for ACTION_INSERT (0).
     */
    private int action = -1;
    private int redFlag;
    private boolean replyed;

    public long getJournalId() {
        return journalId;
    }

    public void setJournalId(long journalId) {
        this.journalId = journalId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getRedFlag() {
        return redFlag;
    }

    public void setRedFlag(int redFlag) {
        this.redFlag = redFlag;
    }

    public boolean isReplyed() {
        return replyed;
    }

    public void setReplyed(boolean replyed) {
        this.replyed = replyed;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
