package com.ralvobex.crm.bean.journal;

/**
 * 日志中的问题行，与 VisitItemContent 同为标题加正文
 */
public class JournalIssue extends VisitItemContent {
}
