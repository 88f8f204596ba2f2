/*
 * Describes one configurable leave option: an id, a numeric leave type, a holidayType code for the
 * request unit, and a checked flag for selection. getName builds the display label in two steps.
 * It first maps type to a leave name and holidayType to a unit text, then joins the two parts.
 */
package com.ralvobex.crm.bean.crm.attendance;

import android.text.TextUtils;

public class WorkHolidayConfig {

    private String holidayType;

    /**
     * checked starts false, so a new entry stays unselected until setChecked(true) is called.
     */
    private boolean checked = false;

    private Integer id;

    private Integer type;


    public String getHolidayType() {
        return holidayType;
    }

    public void setHolidayType(String holidayType) {
        this.holidayType = holidayType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    //注意注意，这里name和holidayType需要合并
    public String getName() {
        // Both parts start empty. tempType is always reassigned below, while holidayTypeStr stays
        // empty unless holidayType matches one of four codes.
        String tempType = "";
        String holidayTypeStr = "";
        // Comparing the Integer type with an int unboxes it, so type must be set before getName is
        // called. Codes outside 1 to 10 leave the name empty.
        if (this.type == 1) {
            tempType = "年假";
        } else if (this.type == 2) {
            tempType = "事假";
        } else if (this.type == 3) {
            tempType = "病假";
        } else if (this.type == 4) {
            tempType = "调休";
        } else if (this.type == 5) {
            tempType = "产假";
        } else if (this.type == 6) {
            tempType = "陪产假";
        } else if (this.type == 7) {
            tempType = "婚假";
        } else if (this.type == 8) {
            tempType = "例假";
        } else if (this.type == 9) {
            tempType = "丧假";
        } else if (this.type == 10) {
            tempType = "哺乳假";
        } else {
            tempType = "";
        }
        // equals is called on the literal, so a null holidayType simply matches nothing. The codes
        // "00" to "03" select the half-hour, hour, half-day and day units in turn.
        if ("00".equals(holidayType)) {
            holidayTypeStr = "按半小时请假";
        } else if ("01".equals(holidayType)) {
            holidayTypeStr = "按小时请假";
        } else if ("02".equals(holidayType)) {
            holidayTypeStr = "按半天请假";
        } else if ("03".equals(holidayType)) {
            holidayTypeStr = "按天请假";
        }
        // Without a unit text, the bare leave name is returned; otherwise the unit goes in
        // parentheses. For example, type 1 with "03" gives "年假(按天请假)", while type 1 with "05"
        // gives just "年假".
        if (TextUtils.isEmpty(holidayTypeStr)) {
            return tempType;
        }
        return tempType + "(" + holidayTypeStr + ")";
    }
}
