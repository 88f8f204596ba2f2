/*
 * Serves the workbench study view with two lists chosen by request code: code 70 yields course
 * summaries and code 69 yields course category filters. Both paths parse the wrapper, treat a null
 * wrapper, null list or empty list as empty data reported with the request code, and otherwise
 * call the list's own view method.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.CategoryAttribute;
import com.ralvobex.crm.bean.crm.CourseDegist;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.WorkbenchStudyView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class WorkbenchStudyPresenter extends BasePresenter<WorkbenchStudyView> {

    @Override
    protected void processData(String data, int requestCode) {
        WorkbenchStudyView view = getView();
        // 70: course list
        if (requestCode == 70) {
            BaseJsonBean<List<CourseDegist>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<CourseDegist>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<CourseDegist> datas = baseJsonBean.getData();
            // An empty course list is reported the same way as a missing one, so onGetCourseList
            // is never called with zero items.
            if (datas == null || datas.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetCourseList(datas);
        } else if (requestCode == 69) {
            // 69: course category filters
            BaseJsonBean<List<CategoryAttribute>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<CategoryAttribute>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<CategoryAttribute> datas = baseJsonBean.getData();
            // The same empty rule as for courses applies, so filters reach the view only when at
            // least one is present.
            if (datas == null || datas.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetCourseCategoryFilters(datas);
        }
    }

}
