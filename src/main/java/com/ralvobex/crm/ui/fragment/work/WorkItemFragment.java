/*
 * Shows one tab of a work feed: a pull-to-refresh, paged list of work records loaded through
 * WorkItemPresenter. The "index" argument fixes the record category, and VisitFilterCondition
 * events add optional filters. For the index 0 and 1 tabs, local drafts are cached in
 * mJounalDrafts and pinned above the first page of server results. The WorkItemsView callbacks
 * read the SmartRefreshLayout state to decide whether to end a refresh, end a load-more, or switch
 * the full-page MultipleStatusView. EventBus events, registered in initView and unregistered in
 * onDestroy, trigger reloads and in-place edits, inserts and removals of drafts.
 */
package com.ralvobex.crm.ui.fragment.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.JournalDraftActionEvent;
import com.ralvobex.crm.bean.journal.JournalDraftUpdateEvent;
import com.ralvobex.crm.bean.journal.JournalStatusEvent;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.bean.work.DelayLoadEvent;
import com.ralvobex.crm.bean.work.VisitCreateChangeEvent;
import com.ralvobex.crm.bean.work.VisitFilterCondition;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitJournalBean;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.presenter.work.WorkItemPresenter;
import com.ralvobex.crm.ui.activity.crm.attendance.AskForLeaveDetailActivity;
import com.ralvobex.crm.ui.activity.work.VisitAuditDetailActivity;
import com.ralvobex.crm.ui.activity.work.VisitEditActivity;
import com.ralvobex.crm.ui.activity.work.VisitJournalDetailActivity;
import com.ralvobex.crm.ui.activity.work.VisitSigninDetailActivity;
import com.ralvobex.crm.ui.adapter.work.WorkItemAdapter;
import com.ralvobex.crm.ui.dialog.JournalOperateDialog;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.ralvobex.crm.ui.viewinterface.work.WorkItemsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.LogUtil;
import com.torvetec.common.utlil.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkItemFragment extends BaseLazyFragment<WorkItemPresenter> implements WorkItemsView {

    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msv)
    MultipleStatusView msv;

    /**
     * The draft handlers change the list from getData() directly, then send the matching notify
     * calls themselves.
     */
    private WorkItemAdapter workItemAdapter;

    /**
     * Next page to request. Refresh, filtering and initData reset it to 1, and each successful
     * list load increments it, so a refresh followed by one load-more asks for pages 1 and then 2.
     */
    private int page; //页数

    /**
     * Sent as "querytype" and set once in initData from the "index" argument.
     */
    private String mQuerytype;

    /**
     * Cached local drafts. They are shown alone when the server returns nothing or fails, and put
     * in front of page one otherwise.
     */
    private List<VisitJournalAuditEntity> mJounalDrafts;
    private JournalOperateDialog mJournalOperateDialog;//日志操作dialog
    /**
     * Work id of the draft the operate dialog acts on. Each operate tap and each delete event sets
     * it, and deleteSomeDraft resets it to -1 once the row is removed.
     */
    private long mDeleteWorkId;

    /**
     * Filter values from onVisitFilter. A value of -1, or null for the strings, leaves that key
     * out of the request body.
     */
    private int mVisitType = -1;
    private int mOperationId = -1;
    private String mAuditType = null;
    private String mStartTime = null;


    /**
     * Set by a DelayLoadEvent on the index 0 tab and consumed in onvisible.
     */
    private boolean mNeedReload = false;

    /**
     * The index picks the query category in initData, and only indexes 0 and 1 handle drafts.
     */
    public static WorkItemFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        WorkItemFragment fragment = new WorkItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so every subscriber below can fire for
        // the fragment's whole life, including while isVisible is false.
        EventBus.getDefault().register(this);

        refreshLayout.setEnableRefresh(true);
        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        workItemAdapter = new WorkItemAdapter(getContext(), new ArrayList<>(), R.layout.work_item);
        rcvItems.setAdapter(workItemAdapter);

        // Converts the 5 dp vertical gap between rows to pixels for the item decoration.
        int spacingInPx = CommonUtils.dp2px(mContext, 5);
        LinerlayoutSpaceItemDecoration itemDecoration = new LinerlayoutSpaceItemDecoration(0, spacingInPx);
        itemDecoration.setHasHeader(true);//设置为有头部
        rcvItems.addItemDecoration(itemDecoration);

        workItemAdapter.setOnListItemClickListener((view, position) -> {
            // Routes by record type. Types 0, 1, 10, 14 and 15 open the audit detail, 2 and 3 open
            // the journal detail, and 4, 5 and 6 open the leave detail. Any other type opens the
            // sign-in detail only when a work mark is present; otherwise the tap does nothing.
            VisitJournalAuditEntity journalAuditEntity = workItemAdapter.getData().get(position);
            int type = journalAuditEntity.getType();
            long logId = journalAuditEntity.getLogId();
            if (type == 0 ||
                    type == 1 ||
                    type == 10
                    || type == 14
                    || type == 15) {
                VisitAuditDetailActivity.toVisitAuditDetail(mContext, journalAuditEntity);
            } else if (type == 2 || type == 3) {
                //日志详情
                long journalId = logId;
                // A draft has no server log id, so its local work id is passed instead, together
                // with the draft flag.
                if (journalAuditEntity.isDraftFlag()) {
                    journalId = journalAuditEntity.getWorkId();
                }

                VisitJournalDetailActivity.openJournalDetail(mContext, journalId, journalAuditEntity.isDraftFlag());

            } else if (type == 4 || type == 5 || type == 6) {
                AskForLeaveDetailActivity.openInstance(mContext, journalAuditEntity.getLogId());
            } else {
                if (journalAuditEntity.getWorkMark() != null) {
                    VisitSigninDetailActivity.openSigninDetail(mContext, logId);
                }
            }
        });
        workItemAdapter.setOnOperateCallback(new WorkItemAdapter.OnOperateCallback() {
            @Override
            public void onOperate(View view, int position) {
                // Only records which draft was tapped. The dialog reads mDeleteWorkId when an
                // option is chosen.
                VisitJournalAuditEntity journalDraft = workItemAdapter.getData().get(position);
                mDeleteWorkId = journalDraft.getWorkId();
                showDraftWorkModeDialog();
            }
        });

    }


    /**
     * 草稿操作弹窗
     */

    private void showDraftWorkModeDialog() {
        // The dialog is built once and reused, and later calls just show it again. Its callback
        // reads mDeleteWorkId at selection time, so it acts on the draft tapped most recently.
        if (mJournalOperateDialog == null) {
            mJournalOperateDialog = new JournalOperateDialog(mContext);
            mJournalOperateDialog.show();
            // The window is read after show(), then anchored at the bottom, stretched to the
            // display width and given the slide animation style.
            Window window = mJournalOperateDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = defaultDisplay.getWidth();
            lp.windowAnimations = R.style.bottomInOutAnimation;
            window.setAttributes(lp);

            mJournalOperateDialog.setOperateCallback(new JournalOperateDialog.OperateCallback() {
                @Override
                public void onOperate(String operation) {
                    switch (operation) {
                        case "edit"://编辑
                            //编辑拜访日志
                            VisitEditActivity.toEditVisitJournal(mContext, mDeleteWorkId);
                            mJournalOperateDialog.dismiss();
                            break;
                        case "del": //删除
                            // Makes sure the presenter exists and is attached before deleting. The
                            // dialog stays open here; deleteSomeDraft dismisses it once the
                            // deletion comes back as an ACTION_DELETE_OK event.
                            createPresenter();
                            basePresenter.deleteJournalDraft(mDeleteWorkId);
                            break;
                    }
                }
            });
        } else {
            mJournalOperateDialog.show();
        }
    }


    @Override
    protected void initListener() {
        super.initListener();

        // Retry goes through autoRefresh so the request runs in the Refreshing state and the
        // result callbacks close the refresh header.
        msv.setOnRetryClickListener(v -> {
            refreshLayout.autoRefresh();
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current page, because the last successful load already
                // advanced it.
                getVisitJournalData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts from the first page. showContent removes any empty or error overlay so
                // the refresh header and list are visible.
                page = 1;
                msv.showContent();
                getVisitJournalData();
            }
        });


    }


    @Override
    protected void initData() {
        createPresenter();
        Bundle arguments = getArguments();
        mQuerytype = "all";

        // Maps index to category: 0 or any unknown value gives "all", 1 gives "journal", 2
        // "visit", 3 "attendance" and 4 "mobai".
        int index = arguments.getInt("index");


        switch (index) {
            case 2:
                //拜访
                mQuerytype = "visit";

                break;
            case 3:
                //考勤
                mQuerytype = "attendance";

                break;
            case 1:
                //日志
                mQuerytype = "journal";

                break;
            case 4:
                //模拜
                mQuerytype = "mobai";
                break;
            case 0:
            default:
                //全部
                mQuerytype = "all";

                break;
        }


        // Only the "all" and "journal" tabs load local drafts here; the other tabs leave
        // mJounalDrafts null.
        if (index == 0 || index == 1) {
            //本地草稿

            basePresenter.queryLocalCraft();
        }
        page = 1;

        // Starts a delayed, animated refresh, which calls onRefresh and so issues the first page
        // request.
        refreshLayout.autoRefresh(300, 250, 1.5f, false);
    }


    private void getVisitJournalData() {
        // Builds the filter body. For example, with mVisitType 2, mAuditType "0,3" and mStartTime
        // set, the JSON holds querytype, findtype 2, auditStatus "0,3", and the same time string
        // as both startTime and endTime.
        JSONObject json = new JSONObject();

        try {
            json.put("querytype", mQuerytype);
            if (mVisitType > -1) {
                json.put("findtype", mVisitType);
            }
            if (!TextUtils.isEmpty(mAuditType)) {
                json.put("auditStatus", mAuditType);
            }

            if (mOperationId > -1) {
                json.put("operationId", mOperationId);
            }
            if (!TextUtils.isEmpty(mStartTime)) {
                json.put("startTime", mStartTime);
                json.put("endTime", mStartTime);
            }
        } catch (JSONException e) {

        }
        // Pages hold 10 rows. The JSON filter goes as a string under "body", and 24 is the request
        // code handed to the presenter with the endpoint path.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", 10);
        params.put("body", json.toString());
        createPresenter();
        basePresenter.execute2("p/oaActionRecord/list", 24, params);
    }


    @Override
    protected void createPresenter() {
        // Creates the presenter only once and reattaches this view if it is detached, so it can be
        // called before each presenter use.
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new WorkItemPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }


    @Override
    public void onNetWorkError(String errorMsg, int requestCode) {

        // State None means the request came from neither pull-to-refresh nor load-more, for
        // example a filter change. Only then is the full-page status view used, and cached drafts
        // are shown instead when there are any.
        switch (refreshLayout.getState()) {
            case None:
                if (mJounalDrafts != null && !mJounalDrafts.isEmpty()) {
                    msv.showContent();
                    workItemAdapter.reloadData(mJounalDrafts, true);
                } else {
                    msv.showNoNetwork();
                }

                break;
            case Refreshing:
                super.onNetWorkError(errorMsg, requestCode);
                refreshLayout.finishRefresh();
                break;
            case Loading:
                super.onNetWorkError(errorMsg, requestCode);
                refreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void showLoading(int requestCode) {
        super.showLoading(requestCode);

        // The full-page loading view appears only for requests made outside refresh and load-more,
        // since those show their own header or footer.
        switch (refreshLayout.getState()) {
            case None:
                msv.showLoading();
                break;

        }
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);

        // An empty result shows the cached drafts in place of the empty view. During load-more it
        // means there are no more pages, so a toast is shown and the list stays unchanged.
        switch (refreshLayout.getState()) {
            case None:
                if (mJounalDrafts != null && !mJounalDrafts.isEmpty()) {
                    msv.showContent();
                    workItemAdapter.reloadData(mJounalDrafts, true);
                } else {
                    msv.showEmpty(false);
                }

                break;
            case Refreshing:
                if (mJounalDrafts != null && !mJounalDrafts.isEmpty()) {
                    msv.showContent();
                    workItemAdapter.reloadData(mJounalDrafts, true);
                } else {
                    msv.showEmpty(false);
                }
                refreshLayout.finishRefresh();
                break;
            case Loading:
                refreshLayout.finishLoadMore();
                ToastUtils.showToast(mContext, "到底了，没有更多内容了", 1);
                break;
        }
    }

    @Override
    public void showErrMsg(String errMsg, int requestCode) {
        super.showErrMsg(errMsg, requestCode);

        // Uses the same state handling as onDataEmpty, with the error view in place of the empty
        // view. A failed load-more only closes the footer.
        switch (refreshLayout.getState()) {
            case None:
                if (mJounalDrafts != null && !mJounalDrafts.isEmpty()) {
                    msv.showContent();
                    workItemAdapter.reloadData(mJounalDrafts, true);
                } else {
                    msv.showError();
                }

                break;
            case Refreshing:
                if (mJounalDrafts != null && !mJounalDrafts.isEmpty()) {
                    msv.showContent();
                    workItemAdapter.reloadData(mJounalDrafts, true);
                } else {
                    msv.showError();
                }

                refreshLayout.finishRefresh();
                break;
            case Loading:
                refreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void toLogin(String error, int requestCode) {
        super.toLogin(error, requestCode);

        // Outside a refresh the loading view is shown. onLoginStatusChange reruns initData once a
        // token is stored.
        switch (refreshLayout.getState()) {
            case None:
                msv.showLoading();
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
    public void onGetVisitJournalAudits(List<VisitJournalAuditEntity> journalAuditEntities) {
        // Closes whichever animation started the request before the list is updated. In the None
        // state only the content view is switched on.
        switch (refreshLayout.getState()) {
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

        // Page one replaces the list, with drafts first and server items after; later pages are
        // appended. Example: two drafts and ten records give twelve rows after a refresh, and page
        // becomes 2.
        if (page <= 1) {
            //置顶最新草稿
            if (mJounalDrafts != null && !mJounalDrafts.isEmpty()) {
                journalAuditEntities.addAll(0, mJounalDrafts);
            }

            workItemAdapter.reloadData(journalAuditEntities, true);
        } else {
            workItemAdapter.reloadData(journalAuditEntities, false);
        }
        page++;
    }

    @Override
    public void onGetWorkDrafts(List<VisitJournalAuditEntity> visitJournalAuditEntities) {
        LogUtil.e(TAG, "onGetJournalDrafts");
        // Caches the drafts for the next first-page load. They go to the adapter at once only when
        // the list is still empty, so a list already loaded is not replaced.
        List<VisitJournalAuditEntity> journalAuditEntities = workItemAdapter.getData();
        if (mJounalDrafts == null) {
            mJounalDrafts = new ArrayList<>();
        }
        mJounalDrafts.clear();
        mJounalDrafts.addAll(visitJournalAuditEntities);

        if (journalAuditEntities.isEmpty()) {
            workItemAdapter.reloadData(mJounalDrafts, true);
        }


    }

    @Override
    public void onGetUpdatedWorkDraft(VisitJournalAuditEntity updateJournalDraft) {
        LogUtil.e(TAG, "onGetUpdatedJournalDraft");
        // Takes the new values from the updated draft. The business id comes from the visit record
        // for type 0 or from the journal for type 2, and otherwise stays -1. Text fields default
        // to empty strings and the customer name to null.
        long workId = updateJournalDraft.getWorkId();
        int type = updateJournalDraft.getType();
        VisitRecordBean adminRecord = updateJournalDraft.getAdminRecord();
        int businessId = -1;
        String customerName = null;
        String visitContent = "";
        String journalContent = "";
        String trouble = "";


        if (adminRecord != null) {
            CrmCustomerBean crmCustomer = adminRecord.getCrmCustomer();
            if (crmCustomer != null) {
                customerName = crmCustomer.getCustomerName();
            }
            //拜访
            if (type == 0) {
                businessId = adminRecord.getRecordId();
            }
            visitContent = adminRecord.getContent();

        }
        VisitJournalBean adminJournal = updateJournalDraft.getAdminJournal();
        //日志
        if (adminJournal != null) {
            if (type == 2) {
                businessId = adminJournal.getRecordId();
            }
            journalContent = adminJournal.getJournalcontent();
            trouble = adminJournal.getTrouble();
        }


        List<VisitJournalAuditEntity> journalAuditEntities = workItemAdapter.getData();
        VisitJournalAuditEntity visitJournalAuditEntity;

        //更新数据
        if (!journalAuditEntities.isEmpty()) {
            for (Iterator<VisitJournalAuditEntity> iterator = journalAuditEntities.iterator(); iterator.hasNext(); ) {
                visitJournalAuditEntity = iterator.next();
                // Patches only the first row with the same work id. The same business id goes into
                // both its visit record and its journal when they exist.
                if (visitJournalAuditEntity.getWorkId() == workId) {
                    VisitRecordBean visitRecord = visitJournalAuditEntity.getAdminRecord();
                    if (visitRecord != null) {
                        visitRecord.setRecordId(businessId);
                        visitRecord.setContent(visitContent);
                        CrmCustomerBean crmCustomer = visitRecord.getCrmCustomer();
                        // A missing customer object is created so the new name has somewhere to be
                        // stored.
                        if (crmCustomer == null) {
                            crmCustomer = new CrmCustomerBean();
                            visitRecord.setCrmCustomer(crmCustomer);
                        }
                        crmCustomer.setCustomerName(customerName);
                    }


                    VisitJournalBean visitJournal = visitJournalAuditEntity.getAdminJournal();
                    if (visitJournal != null) {
                        visitJournal.setRecordId(businessId);
                        visitJournal.setJournalcontent(journalContent);
                        visitJournal.setTrouble(trouble);
                    }
                    int position = journalAuditEntities.indexOf(visitJournalAuditEntity);
                    workItemAdapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    @Override
    public void onGetInsertedWorkDraft(VisitJournalAuditEntity insertedJournalAudit) {
        LogUtil.e(TAG, "onGetInsertedJournalDraft");
        if (mJounalDrafts == null) {
            mJounalDrafts = new ArrayList<>();
            mJounalDrafts.clear();
        }
        // Adds the new draft at position 0 of both the cache and the shown list, so a later
        // first-page reload keeps it pinned on top.
        mJounalDrafts.add(0, insertedJournalAudit);

        List<VisitJournalAuditEntity> journalAuditEntities = workItemAdapter.getData();
        journalAuditEntities.add(0, insertedJournalAudit);
        workItemAdapter.notifyItemInserted(0);
        // The "insert" payload rebinds every row, since each existing row's position moved down by
        // one.
        workItemAdapter.notifyItemRangeChanged(0, journalAuditEntities.size(), "insert");
        // Posted so the scroll runs after the RecyclerView has laid out the inserted row.
        rcvItems.post(new Runnable() {
            @Override
            public void run() {
                moveToPosition(0);
            }
        });


    }

    /**
     * Brings position n to the top. If n is at or above the first visible row, or below the last
     * one, scrollToPosition is used. If it is on screen, the list scrolls by that child's top
     * offset, with getChildAt counted from firstItem; for example, n 3 with rows 1 to 6 visible
     * scrolls by the top of child 2.
     */
    private void moveToPosition(int n) {
        LinearLayoutManager manager = (LinearLayoutManager) rcvItems.getLayoutManager();
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            rcvItems.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = rcvItems.getChildAt(n - firstItem).getTop();
            rcvItems.scrollBy(0, top);
        } else {
            rcvItems.scrollToPosition(n);
        }
    }

    @Override
    public void onDeleteWorkDraft(long deleteId) {
        LogUtil.e(TAG, "onDeleteJournalDraft");
        // The row is not removed here; the deletion is broadcast as ACTION_DELETE_OK. This
        // fragment and any other registered one with index 0 or 1 then remove it in
        // onGotJournalDraftAction.
        JournalDraftActionEvent journalDraftActionEvent = new JournalDraftActionEvent();
        journalDraftActionEvent.setJournalId(deleteId);
        journalDraftActionEvent.setAction(JournalDraftActionEvent.ACTION_DELETE_OK);


        EventBus.getDefault().post(journalDraftActionEvent);


    }


    /**
     * Removes the first row with a matching work id from both the shown list and the draft cache.
     * It then closes the operate dialog if it is showing, whether or not a row was found.
     */
    private void deleteSomeDraft(long detelteId) {
        List<VisitJournalAuditEntity> journalAuditEntities = workItemAdapter.getData();
        int pos = -1;
        if (!journalAuditEntities.isEmpty()) {
            for (Iterator<VisitJournalAuditEntity> iterator = journalAuditEntities.iterator(); iterator.hasNext(); ) {
                VisitJournalAuditEntity visitJournalAuditEntity = iterator.next();
                if (visitJournalAuditEntity.getWorkId() != detelteId) {
                    continue;
                }
                pos = journalAuditEntities.indexOf(visitJournalAuditEntity);
                break;
            }

            if (pos != -1) {
                VisitJournalAuditEntity visitJournalAuditEntity = journalAuditEntities.get(pos);
                if (mJounalDrafts != null && !mJounalDrafts.isEmpty()) {
                    mJounalDrafts.remove(visitJournalAuditEntity);
                }
                journalAuditEntities.remove(pos);
                workItemAdapter.notifyItemRemoved(pos);

                // Rebinds the rows after the removed one. Example: with five rows, removing
                // position 2 leaves four, so positions 2 and 3 are rebound with the "removed"
                // payload.
                if (pos != journalAuditEntities.size() - 1) {
                    workItemAdapter.notifyItemRangeChanged(pos, journalAuditEntities.size() - pos, "removed");
                }

                mDeleteWorkId = -1;
            }

        }

        if (mJournalOperateDialog != null && mJournalOperateDialog.isShowing()) {
            mJournalOperateDialog.dismiss();
        }


    }


    @Subscribe
    public void onJournalMakeOk(JournalStatusEvent journalStatusEvent) {
        // A finished journal, and in the next subscriber a visit change, reloads the list from
        // page one.
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onVisitCreateChangeEvent(VisitCreateChangeEvent visitCreateChangeEvent) {
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent loginStatusEvent) {
        // Reinitialises only when a non-empty token is stored. That resets the query type, reloads
        // the drafts on tabs 0 and 1, and starts a refresh.
        String token = SPStaticUtils.getString("token");
        if (!TextUtils.isEmpty(token)) {
            initData();
        }
    }


    @Subscribe
    public void onJournalDraftUpdateOk(JournalDraftUpdateEvent updateEvent) {
        Bundle arguments = getArguments();
        int index = arguments.getInt("index");
        // Only tabs 0 and 1 track drafts. The draft id and 11 are passed to the presenter to query
        // the changed draft.
        if (index == 0 || index == 1) {
            createPresenter();
            basePresenter.queryLocalCraft(updateEvent.getJournalId(), 11);
        }
    }

    @Subscribe
    public void onGotJournalDraftAction(JournalDraftActionEvent journalDraftActionEvent) {
        createPresenter();
        long journalId = journalDraftActionEvent.getJournalId();
        Bundle arguments = getArguments();
        int index = arguments.getInt("index");
        int action = journalDraftActionEvent.getAction();

        // ACTION_DELETE_OK removes the row locally. ACTION_DELETE asks the presenter to delete,
        // and its result posts ACTION_DELETE_OK. ACTION_INSERT queries the new draft. The two
        // data-change actions apply on every tab.
        switch (action) {
            case JournalDraftActionEvent.ACTION_DELETE_OK:
                if (index == 0 || index == 1) {
                    mDeleteWorkId = journalId;
                    deleteSomeDraft(journalId);
                }
                break;
            case JournalDraftActionEvent.ACTION_DELETE:
                if (index == 0 || index == 1) {
                    mDeleteWorkId = journalId;
                    basePresenter.deleteJournalDraft(mDeleteWorkId);
                }
                break;
            case JournalDraftActionEvent.ACTION_INSERT:
                if (index == 0 || index == 1) {
                    basePresenter.queryLocalCraft(journalId, 12);
                }
                break;
            case JournalDraftActionEvent.ACTION_SOME_JOURNAL_DATA_CHANGE:
                //更新已阅状态and审批/评论状态
                List<VisitJournalAuditEntity> journalAuditEntities = workItemAdapter.getData();
                for (VisitJournalAuditEntity audit : journalAuditEntities) {
                    VisitRecordBean adminRecord = audit.getAdminRecord();

                    // Matches on the server log id, not the work id, and updates only the first
                    // matching row. The replied flag is stored as 1 or 0.
                    if (adminRecord != null && audit.getLogId() == journalId) {
                        adminRecord.setReadStatus(journalDraftActionEvent.getRedFlag());
                        int replyStatus = journalDraftActionEvent.isReplyed() ? 1 : 0;
                        adminRecord.setReplyStatus(replyStatus);
                        workItemAdapter.notifyItemChanged(journalAuditEntities.indexOf(audit));

                        break;
                    }
                }
                break;
            case JournalDraftActionEvent.ACTION_SOME_JOURNAL_DATA_CHANGE_REALNAME:
                //更新当前用户的姓名
                List<VisitJournalAuditEntity> auditEntities = workItemAdapter.getData();
                int uid = SPStaticUtils.getInt("uid");
                String realName = SPStaticUtils.getString("realName");

                // Every row whose visit record's user has the stored uid gets the stored real
                // name. There is no break, so each such row is rebound with the "realNameChange"
                // payload.
                for (VisitJournalAuditEntity audit1 : auditEntities) {
                    VisitRecordBean adminRecord = audit1.getAdminRecord();

                    if (adminRecord != null) {
                        MemberEntity journalMemberEntity = adminRecord.getAdminUser();
                        if (journalMemberEntity != null) {
                            if (journalMemberEntity.getUserId() == uid) {
                                journalMemberEntity.setRealname(realName);
                                workItemAdapter.notifyItemChanged(auditEntities.indexOf(audit1), "realNameChange");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Subscribe
    public void onVisitFilter(VisitFilterCondition visitCondition) {
        // Ignored while isVisible is false, so a filter applies only to the tab showing when it is
        // posted.
        if (!isVisible) {
            return;
        }


        mVisitType = visitCondition.getVisitType();
        mOperationId = visitCondition.getOperationId();
        mStartTime = visitCondition.getJournalTime();
        mAuditType = null;
        // Audit type -1 clears the audit filter, and 3 becomes "0,3". Any other value is sent as
        // its own number, so 1 becomes "1".
        int type = visitCondition.getAuditType();
        if (type > -1) {
            if (type == 3) {
                mAuditType = "0,3";
            } else {
                mAuditType = type + "";
            }
        }

        page = 1;

        // Loads directly, without the refresh header. Results arrive in the None state and use the
        // full-page status view.
        getVisitJournalData();
    }

    @Subscribe
    public void onDelayLoadEvent(DelayLoadEvent delayLoadEvent) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }



        int index = arguments.getInt("index");

        // Only the index 0 tab defers its reload.
        if(index == 0){
            mNeedReload = true;
        }
    }

    //正在显示，可见
    @Override
    protected void onvisible() {
        super.onvisible();

        // The flag is cleared on the first visible call. A refresh runs then only if the list is
        // still empty.
        if (mNeedReload) {
            mNeedReload = false;
            //刷新操作
            if (workItemAdapter != null) {
                List<VisitJournalAuditEntity> journalAuditEntities = workItemAdapter.getData();
                if (journalAuditEntities != null) {
                    if (journalAuditEntities.isEmpty()) {
                        refreshLayout.autoRefresh();
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters before super, so the bus stops delivering events to this fragment as it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
