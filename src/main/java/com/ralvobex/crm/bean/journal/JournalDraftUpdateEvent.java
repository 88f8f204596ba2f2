/*
 * Carries a single journal id, which stays 0 until setJournalId is called.
 */
package com.ralvobex.crm.bean.journal;

public class JournalDraftUpdateEvent {
    private long journalId;

    public long getJournalId() {
        return journalId;
    }

    public void setJournalId(long journalId) {
        this.journalId = journalId;
    }
}
