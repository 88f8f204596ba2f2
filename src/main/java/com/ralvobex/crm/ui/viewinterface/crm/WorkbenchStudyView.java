/*
 * Extends BaseView with two void methods, taking a list of CourseDegist and a list of
 * CategoryAttribute.
 */
package com.ralvobex.crm.ui.viewinterface.crm;

import com.ralvobex.crm.bean.crm.CategoryAttribute;
import com.ralvobex.crm.bean.crm.CourseDegist;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface WorkbenchStudyView extends BaseView {

    void onGetCourseList(List<CourseDegist> courseList);
    void onGetCourseCategoryFilters(List<CategoryAttribute> categoryAttributes);

}
