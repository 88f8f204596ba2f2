/*
 * Holds one labelled line of a detail page, with type as the heading and content as the body;
 * JournalIssue reuses it unchanged.
 */
package com.ralvobex.crm.bean.journal;

/**
 * 详情中的一行内容：标题和正文
 */
public class VisitItemContent {

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
