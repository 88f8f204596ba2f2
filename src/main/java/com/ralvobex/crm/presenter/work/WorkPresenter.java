/*
 * Parses server responses for the work screen and sends them to WorkView by request code: 22
 * yields a MemberEntity list and 68 an Integer count. For either code, a null parse result or
 * missing data goes to onDataEmpty with the same code, and any other code is ignored.
 */
package com.ralvobex.crm.presenter.work;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.work.WorkView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class WorkPresenter extends BasePresenter<WorkView> {


    @Override
    protected void processData(String json, int requestCode) {
        WorkView agentView = getView();
        if (requestCode == 22) {
            BaseJsonBean<List<MemberEntity>> baseJsonBean =
                    toBaseJsonBean(json, new TypeToken<BaseJsonBean<List<MemberEntity>>>() {
                    });
            if (baseJsonBean == null) {
                agentView.onDataEmpty(requestCode);
                return;
            }
            List<MemberEntity> memberEntityList = baseJsonBean.getData();
            // An empty member list counts as no data, the same as a null one.
            if (memberEntityList == null || memberEntityList.isEmpty()) {
                agentView.onDataEmpty(requestCode);
                return;
            }
            agentView.onGetUserMembers(memberEntityList);
        } else if (requestCode == 68) {
            BaseJsonBean<Integer> baseJsonBean =
                    toBaseJsonBean(json, new TypeToken<BaseJsonBean<Integer>>() {
                    });
            if (baseJsonBean == null) {
                agentView.onDataEmpty(requestCode);
                return;
            }
            Integer miss = baseJsonBean.getData();
            // Only a null count is treated as empty; a count of 0 still reaches
            // onNotSupplementMobaiCount.
            if (miss == null) {
                agentView.onDataEmpty(requestCode);
                return;
            }
            agentView.onNotSupplementMobaiCount(miss);

        }
    }


}
