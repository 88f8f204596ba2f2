/*
 * Hosts the work area's tabbed pager and drives its requests through WorkPresenter and EventBus.
 * initView registers for events, pads the header below the status bar and gives the ViewPager and
 * tab strip an adapter built from five titles. initData then asks the presenter for the
 * not-supplemented Mobai count. When onNotSupplementMobaiCount gets a positive count, it selects
 * the last page and posts a DelayLoadEvent. The member list handed to onGetUserMembers is posted
 * again as a VisitFilterEvent tagged with the current page. Each request first calls
 * createPresenter, so the presenter exists and is attached.
 */
package com.ralvobex.crm.ui.fragment.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.work.DelayLoadEvent;
import com.ralvobex.crm.bean.work.VisitFilterEvent;
import com.ralvobex.crm.presenter.work.WorkPresenter;
import com.ralvobex.crm.ui.activity.work.VisitEditActivity;
import com.ralvobex.crm.ui.adapter.work.WorkTypeAdapter;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.ralvobex.crm.ui.viewinterface.work.WorkView;
import com.torvetec.common.ui.widget.PagerSlidingTabStrip;
import com.torvetec.common.utlil.CommonUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkFragment extends BaseLazyFragment<WorkPresenter> implements WorkView {


    @BindView(R.id.psts)
    PagerSlidingTabStrip psts;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.ib_filter)
    ImageButton ibFilter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration here is undone in onDestroy. While registered, the fragment receives
        // LoginStatusEvent through onLoginStatusChange.
        EventBus.getDefault().register(this);
        int statusBarHeight = CommonUtils.getStatusBarHeight(mContext);
        // Top padding equal to the status bar height keeps the header's content out from under the
        // status bar.
        llHeader.setPadding(0, statusBarHeight, 0, 0);
        // onNotSupplementMobaiCount selects the adapter's last page, so whatever page ends up last
        // is the one it opens.
        WorkTypeAdapter adapter = new WorkTypeAdapter(getChildFragmentManager(), new String[]{"全部", "拜访日志", "拜访审批", "考勤签到","陌拜场景"});
        vp.setAdapter(adapter);
        psts.setViewPager(vp);
    }

    @Override
    protected void initData() {
        requestNotSupplementMobaiCount();
    }



    @Override
    protected void createPresenter() {
        super.createPresenter();
        // An existing presenter is reused and one already attached is not attached again, so
        // calling this before every request is harmless.
        if (basePresenter == null) {
            basePresenter = new WorkPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onGetUserMembers(List<MemberEntity> members) {
        VisitFilterEvent event = new VisitFilterEvent();
        // The current page index travels with the members, so a subscriber can tell which tab was
        // showing when the filter was asked for.
        event.setCurrentItem(vp.getCurrentItem());
        event.setMembers(members);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onNotSupplementMobaiCount(Integer count) {
        // A null, zero or negative count does nothing. A positive count selects the last page:
        // with five pages, getCount() - 1 selects index 4.
        if (count!=null&&count>0){
            PagerAdapter pagerAdapter = vp.getAdapter();
            // Without an adapter there is no last page to select, so neither the page change nor
            // the DelayLoadEvent happens.
            if (pagerAdapter==null){
                return;
            }
            vp.setCurrentItem(pagerAdapter.getCount()-1);
            EventBus.getDefault().post(new DelayLoadEvent());
        }
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent event) {
        // The count is fetched again only when a token is stored. A missing or empty token skips
        // the request.
        if (!TextUtils.isEmpty(SPStaticUtils.getString("token"))){
            requestNotSupplementMobaiCount();
        }
    }


    @Override
    public void onDestroy() {
        // The isRegistered guard keeps unregister from running for a fragment that never
        // registered, for example when initView did not run.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @OnClick({R.id.ib_filter,R.id.ib_make_visit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_filter:
                requestMemberCharges();
                break;
            case R.id.ib_make_visit:
                mContext.startActivity(new Intent(mContext, VisitEditActivity.class));
                break;
        }
    }

    private void requestNotSupplementMobaiCount() {
        createPresenter();
        // createPresenter runs first because this method is reached from onLoginStatusChange as
        // well as initData, and basePresenter must be non-null before execute2. The parameter map
        // is empty.
        basePresenter.execute2("p/oaActionRecord/notSupplementMobaiCount",68,new HashMap<String, Object>());
    }

    /**
     * 获取用户底下所有员工信息
     */
    private void requestMemberCharges() {
        int dataType = UserInfoEntity.readUserDataType();
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a literal key and a string value does not fail in practice. The catch only
            // satisfies the checked JSONException.
            jsonObject.put("hasSelf", "y");
        } catch (JSONException e) {
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("dataType", dataType);
        // The JSON object goes as a string under "body", next to the dataType read from
        // UserInfoEntity, so the body sent is {"hasSelf":"y"}.
        params.put("body", jsonObject.toString());
        createPresenter();
        basePresenter.execute2("p/adminUser/userList", 22, params);
    }
}
