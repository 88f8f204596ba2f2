/*
 * Sends each leave-request screen response to a typed view callback chosen by request code. Each
 * branch parses the JSON through toBaseJsonBean into a BaseJsonBean of its own payload type. It
 * calls onDataEmpty with the same code when the wrapper or its payload is missing, and the
 * matching success callback otherwise. Codes 60 and 73 both expect member lists but feed different
 * callbacks. Code 5 expects an uploaded image URL string, 61 the saved leave entity and 75 the
 * leave-type configuration. Other codes are ignored.
 */
package com.ralvobex.crm.presenter.crm;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.attendance.AskForLeaveEntity;
import com.ralvobex.crm.bean.crm.attendance.LeaveTypeConfig;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.AskForLeaveView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class AskForLeavePresenter extends BasePresenter<AskForLeaveView>{

    @Override
    protected void processData(String data, int requestCode) {
        AskForLeaveView view = getView();
        // Without a view, the response is dropped before parsing, so no callback can run on a null
        // view.
        if (view == null) {
            return;
        }
        if (requestCode == 60) {
            BaseJsonBean<List<MemberEntity>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<MemberEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<MemberEntity> memberEntityList = baseJsonBean.getData();
            // An empty member list counts as no data, the same as a missing one.
            if (memberEntityList == null || memberEntityList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetExamineUsers(memberEntityList);
        } else if (requestCode == 73) {
            // Parsed exactly as for code 60; only the callback differs, so the view tells the two
            // lists apart by which callback it receives.
            BaseJsonBean<List<MemberEntity>> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<List<MemberEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<MemberEntity> memberEntityList = baseJsonBean.getData();
            if (memberEntityList == null || memberEntityList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetCopiesUsers(memberEntityList);
        } else if (requestCode == 5) {
            BaseJsonBean<String> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<String>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            String imgUrl = baseJsonBean.getData();
            // TextUtils.isEmpty treats both a null URL and a zero-length URL as missing, so only a
            // non-empty URL reaches onPunchImgUploadOk.
            if (TextUtils.isEmpty(imgUrl)) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onPunchImgUploadOk(imgUrl);
        } else if (requestCode == 61) {
            BaseJsonBean<AskForLeaveEntity> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<AskForLeaveEntity>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            AskForLeaveEntity askForLeaveEntity = baseJsonBean.getData();
            if (askForLeaveEntity == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onSaveAskForLeaveOk(askForLeaveEntity);
        } else if (requestCode == 75) {
            BaseJsonBean<LeaveTypeConfig> baseJsonBean = toBaseJsonBean(data, new TypeToken<BaseJsonBean<LeaveTypeConfig>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            LeaveTypeConfig leaveTypeConfig = baseJsonBean.getData();
            // A null configuration is reported as empty rather than passed to onLeaveTypeConfig.
            if (leaveTypeConfig == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onLeaveTypeConfig(leaveTypeConfig);
        }
    }
}
