/*
 * Parses the reply for request code 39 into one hot course data object for the workbench view; a
 * missing wrapper or payload becomes an empty-data callback with code 39, and other codes are
 * ignored.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.CourseHotData;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.WorkbenchHotView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

public class WorkbenchHotPresenter extends BasePresenter<WorkbenchHotView> {

    @Override
    protected void processData(String data, int requestCode) {
        WorkbenchHotView view = getView();
        // 39: hot course data
        if (requestCode == 39) {
            BaseJsonBean<CourseHotData> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<CourseHotData>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            CourseHotData value = baseJsonBean.getData();
            // Only a null object counts as empty here; the contents of a present object are not
            // checked.
            if (value == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetCourseHotData(value);
        }
    }
}
