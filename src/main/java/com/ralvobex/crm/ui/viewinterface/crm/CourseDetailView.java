/*
 * Adds to BaseView one void method that takes a CourseDegist.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.CourseDegist;
import com.torvetec.common.viewinterface.BaseView;

public interface CourseDetailView extends BaseView {

    void onGetCourseDetail(CourseDegist course);
}
