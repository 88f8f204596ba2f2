/*
 * Shows a customer's visit records as a paged list with SmartRefreshLayout pull-to-refresh and
 * load-more, inside a MultipleStatusView for full-screen states. getVisitRecordsData requests the
 * current page with a limit of 10 for the customer id in the arguments. Each presenter callback
 * checks the refresh layout's state: None means a plain load, which gets a full-screen status,
 * while Refreshing or Loading only ends that gesture. The retry button and any LoginStatusEvent on
 * the default EventBus start a refresh from page 1.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.work.VisitJournalBean;
import com.ralvobex.crm.presenter.crm.CustomerVistPresenter;
import com.ralvobex.crm.ui.adapter.crm.CustomerVisitAdapter;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.ralvobex.crm.ui.viewinterface.crm.CustomerVisitView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * note : 客户详情 拜访记录 界面
 **/
public class CustomerVisitFragment extends BaseLazyFragment<CustomerVistPresenter> implements CustomerVisitView {
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    private CustomerVisitAdapter customerVisitAdapter;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Next page to request. It is reset to 1 by initData and onRefresh and advanced only by
     * onGetVisitRecords. For example, the first load asks for page 1, success makes it 2, and the
     * next load-more asks for page 2.
     */
    private int page = 1;

    public CustomerVisitFragment() {
    }

    public static CustomerVisitFragment newInstance(int customerId, String crmApi) {
        Bundle bundle = new Bundle();
        bundle.putInt("crmId", customerId);
        bundle.putString("crmUrl", crmApi);
        CustomerVisitFragment customerVisitFragment = new CustomerVisitFragment();
        customerVisitFragment.setArguments(bundle);
        return customerVisitFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_visit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        customerVisitAdapter = new CustomerVisitAdapter(getContext(), new ArrayList<>(), R.layout.item_customer_visit);
        rcvItems.setAdapter(customerVisitAdapter);
        int rpx = CommonUtils.dp2px(mContext, 5);
        LinerlayoutSpaceItemDecoration spaceItemDecoration = new LinerlayoutSpaceItemDecoration(0, rpx);
        rcvItems.addItemDecoration(spaceItemDecoration);
    }


    @Override
    protected void initListener() {
        super.initListener();
        msv.setOnRetryClickListener(v -> {
            // 从第一页重新刷新
            refreshLayout.autoRefresh();
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is left as is, because onGetVisitRecords already moved it past the last
                // page received.
                getVisitRecordsData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getVisitRecordsData();
            }
        });
    }

    @Override
    protected void initData() {
        page = 1;
        getVisitRecordsData();
    }

    private void getVisitRecordsData() {
        Bundle arguments = getArguments();
        int crmId = arguments.getInt("crmId");
        String crmUrl = arguments.getString("crmUrl");
        Map<String, Object> urmMap = new HashMap<>();
        urmMap.put("page", page);
        // Ten records per page.
        urmMap.put("limit", 10);
        urmMap.put("body", crmId);
        createPresenter();
        basePresenter.execute2(crmUrl, 0, urmMap);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new CustomerVistPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onNetWorkError(String msg, int requestCode) {
        // With no gesture running, the whole screen switches to the no-network view. During a
        // refresh or load-more, the base handling runs and only that gesture is finished. Other
        // states are left untouched.
        RefreshState refreshStatus = refreshLayout.getState();
        switch (refreshStatus) {
            case None:
                msv.showNoNetwork();
                break;
            case Refreshing:
                super.onNetWorkError(msg, requestCode);
                refreshLayout.finishRefresh();
                break;
            case Loading:
                super.onNetWorkError(msg, requestCode);
                refreshLayout.finishLoadMore();
                break;
        }

    }

    @Override
    public void showLoading(int requestCode) {
        super.showLoading(requestCode);
        RefreshState refreshState = refreshLayout.getState();
        // The full-screen loader appears only when no refresh or load-more is running, so a
        // gesture does not cover the current list.
        switch (refreshState) {
            case None:
                msv.showLoading();
                break;
        }
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);
        RefreshState refreshState = refreshLayout.getState();
        // An empty refresh replaces the screen with the empty view. An empty load-more only stops
        // the footer and shows a toast, keeping the loaded items. Since onGetVisitRecords is not
        // called, page does not advance, so the next load-more asks for the same page again.
        switch (refreshState) {
            case None:
                msv.showEmpty(false);
                break;
            case Refreshing:
                msv.showEmpty(false);
                refreshLayout.finishRefresh();
                break;
            case Loading:
                refreshLayout.finishLoadMore();
                ToastUtils.showToast(mContext, "到底了，没有更多内容了", 1);
                break;
        }
    }

    @Override
    public void showErrMsg(String msg, int requestCode) {
        super.showErrMsg(msg, requestCode);
        RefreshState refreshStatus = refreshLayout.getState();
        // During a gesture, an error only ends it and leaves the shown list in place; with no
        // gesture, the empty screen appears.
        switch (refreshStatus) {
            case None:
                msv.showEmpty(false);
                break;
            case Refreshing:
                refreshLayout.finishRefresh();
                break;
            case Loading:
                refreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void toLogin(String msg, int requestCode) {
        super.toLogin(msg, requestCode);
        RefreshState refreshState = refreshLayout.getState();
        // A first load or a refresh switches to the error screen; a load-more only stops its
        // footer, keeping the current items.
        switch (refreshState) {
            case None:
                msv.showError();
                break;
            case Refreshing:
                msv.showError();
                refreshLayout.finishRefresh();
                break;
            case Loading:
                refreshLayout.finishLoadMore();
                break;
        }

    }

    @Override
    public void onGetVisitRecords(List<VisitJournalBean> visitRecords) {
        RefreshState refreshState = refreshLayout.getState();
        // A plain load or a refresh replaces any status screen with the list; a load-more only
        // stops its footer.
        switch (refreshState) {
            case None:
                msv.showContent();
                break;
            case Refreshing:
                msv.showContent();
                refreshLayout.finishRefresh();
                break;
            case Loading:
                refreshLayout.finishLoadMore();
                break;
        }

        // True is passed only when page is still 1 or less, false for every later page. After the
        // call, page is incremented: results for page 1 leave page at 2 for the next load-more.
        if (page <= 1) {
            customerVisitAdapter.reloadData(visitRecords, true);
        } else {
            customerVisitAdapter.reloadData(visitRecords, false);
        }
        page++;
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent loginStatusChange){
        // autoRefresh runs onRefresh, so a login change reloads from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
