/*
 * Shows a paged, pull-to-refresh list of attendance records requested with querytype "leave", and
 * opens a leave detail page when a leave-type item is tapped. Refresh and load-more both call
 * getAskForLeaveData, which sends the page and row count through the presenter. The presenter
 * answers through onGetAskForLeave, onDataEmpty or showErrMsg, and each of these reads the refresh
 * layout's current state to choose which gesture to finish and what the status view shows. mPage
 * is shared by all of these methods: a refresh resets it to 1 and each delivered list advances it.
 * EventBus events about leave or visits start an automatic refresh.
 */
package com.ralvobex.crm.ui.fragment.crm.attendance;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.attendance.AskForLeaveEvent;
import com.ralvobex.crm.bean.work.VisitCreateChangeEvent;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.presenter.crm.AttendanceSignInPresenter;
import com.ralvobex.crm.ui.activity.crm.attendance.AskForLeaveDetailActivity;
import com.ralvobex.crm.ui.adapter.crm.AttendanceSignInAdapter;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.ralvobex.crm.ui.viewinterface.work.AttendanceSignInView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceSignInFragment extends BaseLazyFragment<AttendanceSignInPresenter> implements AttendanceSignInView {
    private AttendanceSignInAdapter mAdapter;
    /**
     * The page number sent with the next request. It advances only when a list arrives, so an
     * empty or failed load-more asks for the same page again.
     */
    private int mPage;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_sign_in;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        this.rcvItems.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.mAdapter = new AttendanceSignInAdapter(this.mContext, new ArrayList<>(), R.layout.item_attendance_signin);
        this.rcvItems.setAdapter(this.mAdapter);
        int spaceHeight = CommonUtils.dp2px(this.mContext, 7.5f);
        LinerlayoutSpaceItemDecoration mPersonalSpaceItemDecoration1 = new LinerlayoutSpaceItemDecoration(0, spaceHeight);
        mPersonalSpaceItemDecoration1.setHasHeader(true);
        mPersonalSpaceItemDecoration1.setHasFooter(true);
        this.rcvItems.addItemDecoration(mPersonalSpaceItemDecoration1);
        // Only leave-type records (types 4, 5, 6) open the detail page
        this.mAdapter.setOnListItemClickListener((view, i) -> {
            // The click position indexes the adapter's current data, and every item is cast to
            // VisitJournalAuditEntity.
            VisitJournalAuditEntity auditEntity = (VisitJournalAuditEntity) AttendanceSignInFragment.this.mAdapter.getData().get(i);
            int type = auditEntity.getType();
            if (type == 4 || type == 5 || type == 6) {
                AskForLeaveDetailActivity.openInstance(AttendanceSignInFragment.this.mContext, auditEntity.getLogId());
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.msv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error or empty view goes through autoRefresh, so it takes the
                // same onRefresh path and restarts from page 1.
                AttendanceSignInFragment.this.refreshLayout.autoRefresh();
            }
        });
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset before the request so a refresh always starts from the first
                // page. showContent hides any earlier error or empty view while the refresh runs.
                AttendanceSignInFragment.this.mPage = 1;
                AttendanceSignInFragment.this.msv.showContent();
                AttendanceSignInFragment.this.getAskForLeaveData();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more uses mPage as it stands, which the previous delivered list has already
                // advanced. For example, after the first page arrives mPage is 2, so this call
                // asks for page 2.
                AttendanceSignInFragment.this.getAskForLeaveData();
            }
        });
    }

    @Override
    protected void initData() {
        this.mPage = 1;
        // The first load runs through the refresh animation, which fires onRefresh and so the same
        // request path as a pull.
        this.refreshLayout.autoRefresh(300, 250, 1.5f, false);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // This runs before every request. It reuses an existing presenter and attaches this view
        // only when it is not attached yet, so repeated calls do not attach twice.
        if (this.basePresenter == null) {
            this.basePresenter = new AttendanceSignInPresenter();
        }
        if (!((AttendanceSignInPresenter) this.basePresenter).isViewAttached()) {
            ((AttendanceSignInPresenter) this.basePresenter).attachView(this);
        }
    }

    @Override
    public void onGetAskForLeave(List<VisitJournalAuditEntity> items) {
        // The state shows which gesture this answer belongs to: Refreshing means a pull or
        // autoRefresh, Loading means load-more, and None means no gesture is running.
        RefreshState state = this.refreshLayout.getState();
        if (state == RefreshState.None) {
            this.msv.showContent();
        } else if (state == RefreshState.Refreshing) {
            this.msv.showContent();
            this.refreshLayout.finishRefresh();
        } else if (state == RefreshState.Loading) {
            this.refreshLayout.finishLoadMore();
        }
        int i = this.mPage;
        // The flag is true only for page 1 or below, so the adapter can tell a fresh first page
        // from a following page.
        if (i <= 1) {
            this.mAdapter.reloadData(items, true);
        } else {
            this.mAdapter.reloadData(items, false);
        }
        // For example, a refresh sets mPage to 1, page 1 arrives, and mPage becomes 2. The next
        // load-more then asks for page 2 and leaves mPage at 3.
        this.mPage++;
    }

    @Override
    public void showErrMsg(String errMsg, int requestCode) {
        super.showErrMsg(errMsg, requestCode);
        // A failed load-more only stops the loading indicator and keeps the current list. With no
        // gesture, or during a refresh, the whole view switches to the error state.
        RefreshState state = this.refreshLayout.getState();
        if (state == RefreshState.None) {
            this.msv.showError();
        } else if (state == RefreshState.Refreshing) {
            this.msv.showError();
            this.refreshLayout.finishRefresh();
        } else if (state == RefreshState.Loading) {
            this.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);
        // An empty answer to a load-more means there are no more pages. The list stays on screen,
        // a toast is shown, and mPage is not advanced. An empty answer to a refresh shows the
        // empty view instead.
        RefreshState state = this.refreshLayout.getState();
        if (state == RefreshState.None) {
            this.msv.showEmpty(false);
        } else if (state == RefreshState.Refreshing) {
            this.msv.showEmpty(false);
            this.refreshLayout.finishRefresh();
        } else if (state == RefreshState.Loading) {
            this.refreshLayout.finishLoadMore();
            ToastUtils.showToast(this.mContext, "到底了，没有更多内容了", 1);
        }
    }

    @Subscribe
    public void onAskForLeaveEvent(AskForLeaveEvent event) {
        // The fragment receives these events through its registration in initView. autoRefresh
        // reloads from page 1 through onRefresh.
        this.refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onVisitCreateChangeEvent(VisitCreateChangeEvent event) {
        this.refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // initView, which registers, runs once per fragment, as the root view is kept.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void getAskForLeaveData() {
        JSONObject body = new JSONObject();
        try {
            // querytype "leave" is the only filter in the request body.
            body.put("querytype", "leave");
        } catch (JSONException e) {
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", this.mPage);
        // The page size is fixed at 10 rows. The JSON body is sent as a string inside the params
        // map, alongside page and rows.
        params.put("rows", 10);
        params.put("body", body.toString());
        // This makes sure the presenter exists and has this view attached before execute2 sends
        // the request, because the answer comes back through this view's callbacks.
        createPresenter();
        ((AttendanceSignInPresenter) this.basePresenter).execute2("p/oaActionRecord/list", 24, params);
    }
}
