/*
 * Parses the reply for request code 71 into a single course record and passes it to the course
 * detail view, reporting empty data instead when the reply wrapper or its data field is null;
 * other codes are ignored.
 */
package com.ralvobex.crm.presenter.crm;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.CourseDegist;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.CourseDetailView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

public class CourseDetailPresenter extends BasePresenter<CourseDetailView> {

    @Override
    protected void processData(String data, int requestCode) {
        CourseDetailView view = getView();
        if (view == null) return;
        // 71: course detail
        if (requestCode == 71) {
            BaseJsonBean<CourseDegist> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<CourseDegist>>() {
            });
            // A null wrapper and a null payload both end in the same empty callback with code 71,
            // so the view cannot tell them apart.
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            CourseDegist courseDegist = baseJsonBean.getData();
            if (courseDegist == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetCourseDetail(courseDegist);
        }
    }
}
