/*
 * Turns server replies into visit subject address data for the view. Code 77 delivers a non-empty
 * list through onGetVisitSubjectAddressList or reports it as empty. Code 78 delivers one adjusted
 * entry through onAdjustAddressSuccess, and any other code is ignored.
 */
package com.ralvobex.crm.presenter.work;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.work.VisitSubjectAddressBean;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.work.VisitSubjectAddressView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class VisitSubjectAddressPresenter extends BasePresenter<VisitSubjectAddressView> {


    @Override
    protected void processData(String response, int requetCode) {
        // The view is used here without a null check, so it must be attached whenever a reply
        // arrives.
        VisitSubjectAddressView view = getView();
        if (requetCode == 77) {
            //获取拜访主题列表
            BaseJsonBean baseJsonBean = toBaseJsonBean(response, new TypeToken<BaseJsonBean<List<VisitSubjectAddressBean>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requetCode);
                return;
            }

            List<VisitSubjectAddressBean> mData = (List<VisitSubjectAddressBean>) baseJsonBean.getData();
            // A null or empty list both become onDataEmpty for code 77.
            if (mData == null || mData.isEmpty()) {
                view.onDataEmpty(requetCode);
                return;
            }

            view.onGetVisitSubjectAddressList(mData);
        } else if (requetCode == 78) {
            //调整点击位置重新获取表头信息
            BaseJsonBean baseJsonBean = toBaseJsonBean(response, new TypeToken<BaseJsonBean<VisitSubjectAddressBean>>() {
            });
            // For code 78, a missing bean or payload returns silently, without calling
            // onDataEmpty, so the view hears nothing.
            if (baseJsonBean == null) {
                return;
            }
            VisitSubjectAddressBean mData = (VisitSubjectAddressBean) baseJsonBean.getData();
            if (mData == null) {
                return;
            }
            view.onAdjustAddressSuccess(mData);
        }
    }
}
