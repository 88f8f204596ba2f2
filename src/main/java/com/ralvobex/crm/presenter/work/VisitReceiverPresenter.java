/*
 * Parses the member-list reply for request code 34 and passes a non-empty MemberEntity list to the
 * receiver view through onGetReceivers. A missing bean, a null list or an empty list goes to
 * onDataEmpty instead, and any other code is ignored.
 */
package com.ralvobex.crm.presenter.work;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.work.VisitReceiverView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class VisitReceiverPresenter extends BasePresenter<VisitReceiverView> {

    @Override
    protected void processData(String response, int requetCode) {
        VisitReceiverView view = getView();
        // A detached view drops the reply without any callback.
        if (view == null) {
            return;
        }

        if (requetCode == 34) {
            //获取成员
            BaseJsonBean baseJsonBean = toBaseJsonBean(response, new TypeToken<BaseJsonBean<List<MemberEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requetCode);
                return;
            }

            List<MemberEntity> mData = (List<MemberEntity>) baseJsonBean.getData();
            // An empty list is treated the same as a null one and reported as no data.
            if (mData == null || mData.isEmpty()) {
                view.onDataEmpty(requetCode);
                return;
            }

            view.onGetReceivers(mData);
        }
    }
}
