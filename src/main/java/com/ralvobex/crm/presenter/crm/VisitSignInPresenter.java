/*
 * Handles two replies for visit sign-in: code 58 is read as the saved work mark record and code 5
 * as the name of an uploaded punch image. Each path falls back to onDataEmpty when the wrapper or
 * its payload is missing, and otherwise hands the value to the view; other codes are ignored.
 */
package com.ralvobex.crm.presenter.crm;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.attendance.UserWorkMarkInfo;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.VisitSignInView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

public class VisitSignInPresenter extends BasePresenter<VisitSignInView> {

    @Override
    protected void processData(String data, int requestCode) {
        VisitSignInView view = getView();
        if (view == null) return;
        // 58: work mark saved
        if (requestCode == 58) {
            BaseJsonBean<UserWorkMarkInfo> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<UserWorkMarkInfo>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            UserWorkMarkInfo markInfo = baseJsonBean.getData();
            if (markInfo == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onSaveWorkMarkOk(markInfo);
        } else if (requestCode == 5) {
            // 5: punch image uploaded
            BaseJsonBean<String> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<String>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            String imgName = baseJsonBean.getData();
            // TextUtils.isEmpty covers both null and a zero-length name, so an upload reply with
            // an empty string is reported as empty data rather than success.
            if (TextUtils.isEmpty(imgName)) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onPunchImgUploadOk(imgName);
        }
    }
}
