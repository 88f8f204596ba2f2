/*
 * Carries a date or time choice: a type code, the chosen text, and whether a click made the
 * choice. It only stores values and checks nothing.
 */
package com.ralvobex.crm.ui.dialog.calendartime;

/**
 * 日期时间选择：type 0 为日期（yyyy-MM-dd），1 为时间；click 表示日期由点击选中
 */
public class DateTimeEvent {

    private int type;
    String value;
    private boolean click;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
