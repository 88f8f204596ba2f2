/*
 * Type codes passed to DateTimeDialog.newInstance. They select half-hour, whole-hour,
 * morning/afternoon or date-only picking, and only TYPE_DAY drops the time page.
 */
package com.ralvobex.crm.ui.dialog.calendartime;

public class DateTimeConstant {

    /**
     * 附加类型
     * 00 半小时
     */
    public static final String TYPE_HALFHOUR = "00";
    /**
     * 01 一小时
     */
    public static final String TYPE_HOUR = "01";
    /**
     * 02 上午下午
     */
    public static final String TYPE_HALFDAY = "02";
    /**
     * 03 日
     */
    public static final String TYPE_DAY = "03";
}
