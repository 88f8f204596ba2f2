/*
 * Lazily loads and lists team members for the record id and request URL held in the fragment's
 * arguments. getTeamItem is the single request path: it reads both arguments, makes sure the
 * presenter exists and is attached, and asks it to run the request. The initial load, the retry
 * button, and the refresh and login-status events all go through it. The presenter's callbacks
 * switch the status view between loading, no-network, empty, error and content, and onGetMembers
 * hands the result to the adapter. The EventBus registration made in initView lasts until
 * onDestroy.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.presenter.TeamItemPresenter;
import com.ralvobex.crm.ui.adapter.TeamItemAdapter;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.ralvobex.crm.ui.viewinterface.loginregist.TeamItemView;
import com.torvetec.common.ui.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeamFragment extends BaseLazyFragment<TeamItemPresenter> implements TeamItemView {
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    private TeamItemAdapter teamItemAdapter;

    /**
     * Stores the id under "crmId" and the URL under "crmUrl", the keys getTeamItem reads back; a
     * fragment built without these arguments makes getTeamItem fail on a null bundle.
     */
    public static TeamFragment newInstance(int id, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("crmId", id);
        bundle.putString("crmUrl", url);
        TeamFragment teamFragment = new TeamFragment();
        teamFragment.setArguments(bundle);
        return teamFragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain views with ids rcv_items and msv, because the view binding
        // throws when either is missing.
        return R.layout.fragment_contact;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here lets the two @Subscribe handlers below trigger reloads; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list and is kept in a field so that onGetMembers can
        // swap in the loaded members.
        rcvItems.setAdapter(teamItemAdapter = new TeamItemAdapter(getContext(), new ArrayList<>(), R.layout.fragment_team_item));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Retry repeats the exact same request, with the same arguments.
        msv.setOnRetryClickListener(v -> getTeamItem());
    }

    @Override
    protected void initData() {
        getTeamItem();
    }

    /**
     * For example, with crmId 7 the presenter receives the params {"body": 7}, crmUrl, and request
     * code 0. The callbacks below ignore that code when picking a status view.
     */
    private void getTeamItem() {
        Bundle bundle = getArguments();
        int crmId = bundle.getInt("crmId");
        String crmUrl = bundle.getString("crmUrl");
        Map<String, Object> params = new HashMap<>();
        params.put("body", crmId);
        // Runs before every request so the presenter is created and this view attached even on the
        // first call; the checks inside make repeated calls harmless.
        createPresenter();
        basePresenter.execute2(crmUrl, 0, params);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // The presenter is created once and then reused for every later request.
        if (basePresenter == null) {
            basePresenter = new TeamItemPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onNetWorkError(String message, int requestCode) {
        super.onNetWorkError(message, requestCode);
        // A network failure shows the no-network state, which offers the retry button wired in
        // initListener.
        msv.showNoNetwork();
    }

    @Override
    public void showLoading(int requestCode) {
        super.showLoading(requestCode);
        msv.showLoading();
    }

    @Override
    public void showErrMsg(String errorMsg, int requestCode) {
        super.showErrMsg(errorMsg, requestCode);
        // A server error message and an empty result both end in the same empty state.
        msv.showEmpty(false);
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);
        msv.showEmpty(false);
    }

    @Override
    public void toLogin(String message, int requestCode) {
        super.toLogin(message, requestCode);
        // A login-required response shows the error state rather than the list.
        msv.showError();
    }

    @Override
    public void onGetMembers(List<MemberEntity> items) {
        // Leaves the loading or empty state before the new items are shown.
        msv.showContent();
        teamItemAdapter.reloadData(items, true);
    }

    /*接收数据更新回调*/
    @Subscribe
    public void onUpdateDataEvent(FinishRefreshEvent event) {
        // Any refresh event reloads the whole list with the original arguments.
        getTeamItem();
    }

    /*接收登录状态改变回调*/
    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent loginEvent) {
        // A login change re-requests the members, which may move the status view out of the error
        // state set by toLogin.
        getTeamItem();
    }


    @Override
    public void onDestroy() {
        // Checking first means only a registration made by initView is undone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
