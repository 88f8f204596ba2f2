/*
 * Parses a member-list response with a specially configured Gson and gives the list to the team
 * view, or reports that no data came back.
 */
package com.ralvobex.crm.presenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.ui.viewinterface.loginregist.TeamItemView;
import com.torvetec.common.dataparse.BaseJsonBeanDeserializer;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TeamItemPresenter extends BasePresenter<TeamItemView>{

    @Override
    protected void processData(String data, int requestCode) {
        TeamItemView view = getView();
        Type jsonType = new TypeToken<BaseJsonBean<MemberEntity>>() {}.getType();
        // A new Gson is built on each call, with BaseJsonBeanDeserializer registered for
        // BaseJsonBean and given MemberEntity.class, so the wrapper is parsed by that
        // deserializer.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(BaseJsonBean.class,new BaseJsonBeanDeserializer<MemberEntity>(MemberEntity.class)).create();
        BaseJsonBean<MemberEntity> baseRes = gson.fromJson(data, jsonType);
        // The members are read through getDataList, not getData.
        ArrayList<MemberEntity> memberList = baseRes.getDataList();
        // A null list and an empty list both end in onDataEmpty with the incoming request code.
        if (memberList == null || memberList.isEmpty()) {
            view.onDataEmpty(requestCode);
            return;
        }
        view.onGetMembers(memberList);
    }
}
