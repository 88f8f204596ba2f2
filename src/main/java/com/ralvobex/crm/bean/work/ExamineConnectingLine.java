/*
 * Holds one boolean flag for a line between approvers; it stays false until setPass(true) is
 * called.
 */
package com.ralvobex.crm.bean.work;

/**
 * 审批人之间的连线；pass 表示左侧审批人已审批
 */
public class ExamineConnectingLine {

    private boolean pass;

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}
