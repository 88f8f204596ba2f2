/*
 * Adds to BaseView one void method that takes a CourseHotData.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.CourseHotData;
import com.torvetec.common.viewinterface.BaseView;

public interface WorkbenchHotView extends BaseView {
    void onGetCourseHotData(CourseHotData courseHotData);

}
