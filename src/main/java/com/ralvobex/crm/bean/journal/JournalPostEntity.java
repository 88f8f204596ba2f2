package com.ralvobex.crm.bean.journal;

/**
 * Request body type of GetRequestInterface.postJournal; no caller fills it yet, so it holds no
 * fields.
 */
public class JournalPostEntity {
}
