/*
 * Shows one visit record with its approval state and lets the user pass, reject or withdraw it, or
 * update its mobai customer. The launcher puts a VisitJournalAuditEntity in the Intent, and
 * initData reads it back and asks the presenter to fetch the full record by its log id. The
 * fetched record comes back through onGetVisitAuditDetail, which fills every section and decides
 * which action buttons are visible. Each button opens one shared comment dialog, whose callback
 * picks one of three submit endpoints. Every success callback fetches the record again and posts a
 * VisitCreateChangeEvent. The activity is registered on EventBus from initView until onDestroy,
 * and a login event with a stored token also triggers a reload.
 */
package com.ralvobex.crm.ui.activity.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.journal.ReplyEntity;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.work.ExamineConnectingLine;
import com.ralvobex.crm.bean.work.ExamineLogBean;
import com.ralvobex.crm.bean.work.ExamineStepData;
import com.ralvobex.crm.bean.work.VisitCreateChangeEvent;
import com.ralvobex.crm.bean.work.VisitGroupBean;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.bean.work.VisitSubjectAddressBean;
import com.ralvobex.crm.presenter.work.VisitAuditDetailPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.adapter.work.RelatedInfoAdapter;
import com.ralvobex.crm.ui.adapter.work.VisitExamineAdapter;
import com.ralvobex.crm.ui.adapter.work.VisitJournalDetailAdapter;
import com.ralvobex.crm.ui.adapter.work.VisitMemberAdapter;
import com.ralvobex.crm.ui.decoration.JournalDetailDecoration;
import com.ralvobex.crm.ui.dialog.VisitAuditCommentDialog;
import com.ralvobex.crm.ui.viewinterface.work.VisitAuditDetailView;
import com.ralvobex.crm.utils.AvatarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for VisitAuditDetailPresenter. The request methods and the dialog callback
 * all rely on mDetailEntity and the presenter, which loadDetailEntity and createPresenter set up.
 */
public class VisitAuditDetailActivity extends BaseActivity2<VisitAuditDetailPresenter> implements VisitAuditDetailView {

    @BindView(R.id.my_toolbar)
    MyToolbar mMyToolbar;

    @BindView(R.id.nsv_content)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;

    @BindView(R.id.tv_avatar)
    TextView tvAvatar;

    @BindView(R.id.user_name)
    TextView tvUserName;

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    @BindView(R.id.tv_audit_status)
    TextView tvAuditStatus;

    @BindView(R.id.tv_visit_method)
    TextView tvVisitMethod;

    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;

    @BindView(R.id.tv_relation_title)
    TextView tvRelationTitle;

    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;

    @BindView(R.id.ll_mobai_customer)
    LinearLayout llMobaiCustomer;

    @BindView(R.id.tv_mobai_name)
    TextView tvMobaiName;

    @BindView(R.id.tv_visit_content)
    TextView tvVisitContent;

    @BindView(R.id.ll_collaborator)
    LinearLayout llCollaborator;

    @BindView(R.id.rcv_collaborator_items)
    RecyclerView rcvCollaboratorItems;

    @BindView(R.id.ll_auditor)
    LinearLayout llAuditor;

    @BindView(R.id.rcv_auditor_items)
    RecyclerView rcvAuditorItems;

    @BindView(R.id.ll_copies)
    LinearLayout llCopies;

    @BindView(R.id.rcv_copies_items)
    RecyclerView rcvCopiesItems;

    @BindView(R.id.ll_pass_reject)
    LinearLayout llPassReject;

    @BindView(R.id.rcv_comment_items)
    RecyclerView rcvCommentItems;

    @BindView(R.id.tv_reject)
    TextView tvReject;

    @BindView(R.id.tv_pass)
    TextView tvPass;

    @BindView(R.id.ll_withdraw_update)
    LinearLayout llWithdrawUpdate;

    @BindView(R.id.tv_update_mobai)
    TextView tvUpdateMobai;

    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    /**
     * Each adapter is created once in initView with an empty list and refilled through reloadData
     * on every detail load. The two VisitMemberAdapter instances are kept separate so
     * collaborators and copy recipients never share a list.
     */
    private RelatedInfoAdapter mRelatedAdapter;

    private VisitMemberAdapter mCollaboratorsAdapter;

    /**
     * Receives a mixed list in which MemberEntity items alternate with ExamineConnectingLine
     * items, built in onGetVisitAuditDetail.
     */
    private VisitExamineAdapter mAuditorsAdapter;

    private VisitMemberAdapter mCopiesAdapter;

    /**
     * Receives a mixed list of VisitGroupBean headers, each followed by its ReplyEntity rows.
     */
    private VisitJournalDetailAdapter mDetailAdapter;

    /**
     * Created lazily on the first button click and reused afterwards. Later clicks only change its
     * type, so the send callback registered at creation stays in place for the life of the
     * activity.
     */
    private VisitAuditCommentDialog mCommentDialog;

    /**
     * The entity is read back in loadDetailEntity with getSerializableExtra under the same
     * "entity" key, so the key and the extra type must match in both places.
     */
    public static void toVisitAuditDetail(Context context, VisitJournalAuditEntity entity) {
        Intent intent = new Intent(context, VisitAuditDetailActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    protected void initSwipeBackFinish() {
        super.initSwipeBackFinish();
        // Swipe-back is turned off, so the screen can only be left through the toolbar back button
        // or the system back key, and both go through processBack.
        mSwipeBackHelper.setSwipeBackEnable(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registration is needed for onLoginStatusChange to receive LoginStatusEvent. It is undone
        // in onDestroy.
        EventBus.getDefault().register(this);


        // The toolbar is not fitted to system windows, so the next line pads it by the status bar
        // height to keep its content below the status bar.
        mMyToolbar.setToolbarFitSystemWindow(false);
        mMyToolbar.setToolBarPaddingTop(CommonUtils.getStatusBarHeight(mContext));
        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        // Gives 5 dp of vertical spacing between related-item rows.
        int space_12 = CommonUtils.dp2px(mContext, 5);
        LinerlayoutSpaceItemDecoration linerlayoutSpaceItemDecoration = new LinerlayoutSpaceItemDecoration(0, space_12);
        rcvItems.addItemDecoration(linerlayoutSpaceItemDecoration);
        mRelatedAdapter = new RelatedInfoAdapter(mContext, new ArrayList<>(),
                R.layout.item_related_info);
        rcvItems.setAdapter(mRelatedAdapter);

        // The collaborator, approver and copy lists each get their own horizontal
        // LinearLayoutManager, because RecyclerView does not allow one layout manager to be
        // attached to two lists.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvCollaboratorItems.setLayoutManager(layoutManager);
        mCollaboratorsAdapter = new VisitMemberAdapter(mContext, new ArrayList<>(),
                R.layout.item_visit_member);
        rcvCollaboratorItems.setAdapter(mCollaboratorsAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        rcvAuditorItems.setLayoutManager(layoutManager1);
        mAuditorsAdapter = new VisitExamineAdapter(mContext, new ArrayList<>());
        rcvAuditorItems.setAdapter(mAuditorsAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        rcvCopiesItems.setLayoutManager(layoutManager2);
        mCopiesAdapter = new VisitMemberAdapter(mContext, new ArrayList<>(),
                R.layout.item_visit_member);
        rcvCopiesItems.setAdapter(mCopiesAdapter);

        rcvCommentItems.setLayoutManager(new LinearLayoutManager(mContext));
        mDetailAdapter = new VisitJournalDetailAdapter(mContext, new ArrayList<>());
        rcvCommentItems.setAdapter(mDetailAdapter);

        // Divides reply rows with a white drawable 15 dp tall, so replies are separated by blank
        // space rather than a visible line.
        JournalDetailDecoration decoration = new JournalDetailDecoration(mContext, RecyclerView.VERTICAL, 0);
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setSize(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(mContext, 15));
        dividerDrawable.setColor(ContextCompat.getColor(mContext, R.color.white));
        decoration.setDrawable(dividerDrawable);
        rcvCommentItems.addItemDecoration(decoration);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The toolbar back button and onBackPressed both end in processBack, so a change to back
        // behaviour belongs there.
        mMyToolbar.getIb_back().setOnClickListener(view -> {
            processBack();
        });
    }

    private void processBack() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_audit_detail;
    }

    /**
     * All four buttons open the same comment dialog and differ only in the type they pass. The
     * dialog's callback later maps that type to a request.
     */
    @OnClick({R.id.tv_reject, R.id.tv_pass, R.id.tv_update_mobai, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reject:
                showVisitAuditCommentDialog(VisitAuditCommentDialog.AUDIT_TYPE_REJECT);
                break;
            case R.id.tv_pass:
                showVisitAuditCommentDialog(VisitAuditCommentDialog.AUDIT_TYPE_PASS);
                break;
            case R.id.tv_update_mobai:
                showVisitAuditCommentDialog(VisitAuditCommentDialog.AUDIT_TYPE_UPDATEMOBAI);

                break;
            case R.id.tv_withdraw:
                showVisitAuditCommentDialog(VisitAuditCommentDialog.AUDIT_TYPE_WITHDRAW);

                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadDetailEntity();
    }

    /**
     * Set from the Intent on each loadDetailEntity call, and read by the dialog callback to get
     * the record id. The entity returned by the server in onGetVisitAuditDetail is never stored
     * here.
     */
    VisitJournalAuditEntity mDetailEntity;

    private void loadDetailEntity() {
        // If the extra is missing, no request is sent, mDetailEntity stays unset and every section
        // keeps its empty initial state.
        VisitJournalAuditEntity entity = (VisitJournalAuditEntity) getIntent().getSerializableExtra("entity");
        if (entity != null) {
            mDetailEntity = entity;
            // The fetch is keyed by the log id sent as primaryKey. The submit methods use the
            // admin record id instead.
            int visitId = entity.getLogId();
            Map<String, Object> params = new HashMap<>();
            params.put("primaryKey", visitId);

            // Called before every request so that a presenter exists and is attached to this view,
            // whatever state the base class left it in.
            createPresenter();

            // Request code 26 marks this detail fetch. The submit methods use 27, 28, 29 and 67.
            basePresenter.execute2("p/oaActionRecord/get",
                    26,
                    params);
        }
    }

    /**
     * Sends the decision as a JSON object serialized into the single "body" parameter. The dialog
     * callback passes 1 for pass and 2 for reject, and turns a null comment into an empty string.
     */
    private void submitExamineResult(int adminRecordId, int examineStatus, String remarks) {
        JSONObject paramObj = new JSONObject();
        // The keys are non-null constants, so these puts are not expected to throw. If one did,
        // the exception would only be printed and the request would still go out with whatever
        // fields were already set.
        try {
            paramObj.put("adminRecordId", adminRecordId);
            paramObj.put("examineStatus", examineStatus);
            paramObj.put("remarks", remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("body", paramObj.toString());

        createPresenter();
        // 1 通过，其余为拒绝
        int reqCode = 27;
        // Status 1 maps to request code 28, and any other status maps to 27. For example, 2 from
        // the reject path gives 27, so a pass and a reject travel under different codes.
        if (examineStatus == 1) {
            reqCode = 28;
        }

        basePresenter.execute2("p/adminRecord/examineVisit",
                reqCode,
                params);
    }

    /**
     * Uses the same body shape as submitExamineResult without a status field, under request code
     * 29.
     */
    private void revokeExamine(int adminRecordId, String remarks) {
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("adminRecordId", adminRecordId);
            paramObj.put("remarks", remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("body", paramObj.toString());

        createPresenter();
        int reqCode = 29;

        basePresenter.execute2("p/adminRecord/revokeVisit",
                reqCode,
                params);
    }

    //更新陌拜客户
    private void updateMobai(int adminRecordId, String content) {
        // Unlike the other submit methods, the id goes under "recordId" and the dialog text under
        // "mobaiContent". Request code 67 identifies this call.
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("recordId", adminRecordId);
            paramObj.put("mobaiContent", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("body", paramObj.toString());

        createPresenter();
        int reqCode = 67;

        basePresenter.execute2("p/adminRecord/updateMobai",
                reqCode,
                params);
    }

    /**
     * Can be called any number of times: the presenter is created only when null and attached only
     * when it is not already attached.
     */
    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new VisitAuditDetailPresenter();
        }

        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void showLoading(int code) {
        super.showLoading(code);
    }

    @Override
    public void showErrMsg(String s, int code) {
        super.showErrMsg(s, code);
    }

    /**
     * Returns the index of the first step flagged as in progress, or -1 when none is. With -1, no
     * index is below it, so no approver is marked passed by position and no connecting line is
     * drawn as passed.
     */
    private int getCurrentStepNum(List<ExamineStepData> examinesteps) {
        for (ExamineStepData examineStepData : examinesteps) {
            if (examineStepData.isSteping()) {
                return examinesteps.indexOf(examineStepData);
            }
        }
        return -1;
    }

    /**
     * Returns true only when an in-progress step belongs to the logged-in user, compared against
     * the "uid" stored through SPStaticUtils. With several in-progress steps, matching any one of
     * them is enough.
     */
    private boolean canExamine(List<ExamineStepData> examinesteps) {
        int currentUid = SPStaticUtils.getInt("uid");
        for (ExamineStepData examineStepData : examinesteps) {
            if (examineStepData.isSteping() && examineStepData.getAdminUser().getUserId() == currentUid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the whole screen from the fetched entity. The pass/reject row and the
     * withdraw/update views are hidden first on every call, so a reload after an action never
     * leaves stale buttons visible.
     */
    @Override
    public void onGetVisitAuditDetail(VisitJournalAuditEntity entity) {
        VisitRecordBean recordBean = entity.getAdminRecord();
        // Without an admin record the method returns early and the previous contents stay on
        // screen.
        if (recordBean == null) {
            return;
        }
        MemberEntity memberEntity = recordBean.getAdminUser();
        if (memberEntity != null) {
            String name = memberEntity.getRealname();
            String icon = memberEntity.getImg();
            AvatarUtils.processAvatar(rivAvatar, tvAvatar, icon, name, memberEntity);
            tvUserName.setText(name);
        }
        String createTime = entity.getCreateTime();
        tvCreateTime.setText(createTime);
        tvVisitMethod.setText(recordBean.recordTypeDesc());
        // Merges customer, contact and business addresses into one list in that order, skipping
        // any list that is null.
        List<VisitSubjectAddressBean> relations = new ArrayList<>();
        if (recordBean.getCustomerAddressList() != null) {
            relations.addAll(recordBean.getCustomerAddressList());
        }
        if (recordBean.getContactsAddressList() != null) {
            relations.addAll(recordBean.getContactsAddressList());
        }
        if (recordBean.getBusinessAddressList() != null) {
            relations.addAll(recordBean.getBusinessAddressList());
        }
        mRelatedAdapter.reloadData(relations, true);
        int relationCount = relations.size();
        StringBuilder relationTitleBuilder = new StringBuilder("关联业务");
        // The count is appended only when there are related items. For example, 3 related items
        // add "(3)" to the title, and with none the bare title is shown.
        if (relationCount > 0) {
            relationTitleBuilder.append("(");
            relationTitleBuilder.append(relationCount);
            relationTitleBuilder.append(")");
        }
        tvRelationTitle.setText(relationTitleBuilder.toString());

        String visitStartTime = recordBean.getVisitTime();
        String visitEndTime = recordBean.getVisitEndTime();
        String visitTime = visitStartTime;
        // Worked example: start 09:00 and end 10:00 display "09:00  -  10:00". An empty end, or an
        // end equal to the start, shows only the start.
        if (!TextUtils.isEmpty(visitEndTime) && !TextUtils.equals(visitStartTime, visitEndTime)) {
            visitTime = visitTime + "  -  " + visitEndTime;
        }
        tvVisitTime.setText(visitTime);
        String mobaiName = recordBean.getMobaiName();
        if (TextUtils.isEmpty(mobaiName)) {
            llMobaiCustomer.setVisibility(View.GONE);
        } else {
            tvMobaiName.setText(mobaiName);
            llMobaiCustomer.setVisibility(View.VISIBLE);
        }

        String visitContent = recordBean.getContent();
        tvVisitContent.setText(visitContent);

        List<MemberEntity> collaborators = recordBean.getUsers();
        if (collaborators == null || collaborators.isEmpty()) {
            llCollaborator.setVisibility(View.GONE);
        } else {
            llCollaborator.setVisibility(View.VISIBLE);
            mCollaboratorsAdapter.reloadData(collaborators, true);
        }

        llPassReject.setVisibility(View.GONE);

        int targetType = entity.getType();
        int recordStatus = recordBean.getRecordStatus();
        List<ExamineStepData> examinesteps = recordBean.getExaminesteps();
        // With no approval steps the approver section is hidden, and the copies and pass/reject
        // logic below is skipped entirely.
        if (examinesteps == null || examinesteps.isEmpty()) {
            llAuditor.setVisibility(View.GONE);
        } else {
            llAuditor.setVisibility(View.VISIBLE);
            int currentStep = getCurrentStepNum(examinesteps);

            List<MemberEntity> memberEntities = new ArrayList<>();
            for (int i = 0; i < examinesteps.size(); i++) {
                MemberEntity memberEntity1 = examinesteps.get(i).getAdminUser();
                // Each step's MemberEntity is changed in place. If the record status is 2, the
                // current step gets 2. Otherwise, status 1 or an index before the current step
                // gets 1, and any other step keeps the status it arrived with. Example: 3 steps,
                // current index 1, status 0 gives step 0 the value 1 and leaves steps 1 and 2
                // unchanged.
                if (recordStatus == 2 && i == currentStep) {
                    //当前审批拒绝
                    memberEntity1.setExamineStatus(2);
                } else if (recordStatus == 1 || i < currentStep) {
                    memberEntity1.setExamineStatus(1);
                }
                memberEntities.add(memberEntity1);
            }

            // Puts a connecting line between each pair of approvers, so n approvers give 2n-1
            // items. A line after approver i counts as passed when i is before the current step.
            // Example: approvers A, B, C with current step 2 give A, line(pass), B, line(pass), C.
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < memberEntities.size(); i++) {
                MemberEntity memberEntity1 = memberEntities.get(i);
                list.add(memberEntity1);
                if (i < memberEntities.size() - 1) {
                    ExamineConnectingLine connectingLine = new ExamineConnectingLine();
                    connectingLine.setPass(i < currentStep);
                    list.add(connectingLine);
                }
            }
            mAuditorsAdapter.reloadData(list, true);

            // Copy recipients are refreshed only inside this branch. When a record has no steps,
            // this section keeps whatever visibility it had before.
            List<MemberEntity> copyer = recordBean.getCopyUserList();
            if (copyer == null || copyer.isEmpty()) {
                llCopies.setVisibility(View.GONE);
            } else {
                llCopies.setVisibility(View.VISIBLE);
                mCopiesAdapter.reloadData(copyer, true);
            }
            // 待审批 已撤回 出现审批操作
            if ((recordStatus == 0 || recordStatus == 3) && targetType == 1) {
                if (canExamine(examinesteps)) {
                    llPassReject.setVisibility(View.VISIBLE);
                }
            }
        }

        // 陌拜更新/撤回按钮
        Integer mobaiStatus = recordBean.getMobaiStatus();
        // A missing mobai status is treated as 0, which shows neither the update button nor the
        // update reply group.
        if (mobaiStatus == null) {
            mobaiStatus = 0;
        }
        // All three views are reset to hidden so each reload starts from a known state before the
        // rules below reveal any of them.
        llWithdrawUpdate.setVisibility(View.GONE);
        tvUpdateMobai.setVisibility(View.GONE);
        tvWithdraw.setVisibility(View.GONE);

        // Both buttons need record status 0, 1 or 3 and entity type 0 or 10. Update additionally
        // needs mobai status 1.
        if ((recordStatus == 0 || recordStatus == 1 || recordStatus == 3)
                && (targetType == 0 || targetType == 10)) {
            boolean showUpdate = false;
            if (mobaiStatus == 1) {
                tvUpdateMobai.setVisibility(View.VISIBLE);
                llWithdrawUpdate.setVisibility(View.VISIBLE);
                showUpdate = true;
            }

            // Withdraw additionally requires type 0, so type 10 never shows it. It also needs a
            // record status other than 1 and a mobai status other than 2. When the update button
            // is showing too, withdraw swaps to a white background with orange text so the two
            // buttons look different.
            if (mobaiStatus != 2 && recordStatus != 1 && targetType == 0) {
                //陌拜未更新且审批未通过时可撤回
                tvWithdraw.setVisibility(View.VISIBLE);
                llWithdrawUpdate.setVisibility(View.VISIBLE);
                if (showUpdate) {
                    tvWithdraw.setBackgroundResource(R.color.white);
                    tvWithdraw.setTextColor(getResources().getColor(R.color.orange_ff6700));
                } else {
                    tvWithdraw.setBackgroundResource(R.color.orange_ff6700);
                    tvWithdraw.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }

        // Badge colour is green for status 1, red for status 2, and gray for every other status.
        int statusColorId = R.color.gray_999999;
        if (recordStatus == 1) {
            statusColorId = R.color.green_1AB394;
        } else if (recordStatus == 2) {
            statusColorId = R.color.red_F11126;
        }

        GradientDrawable statusDrawable = new GradientDrawable();
        statusDrawable.setCornerRadius(CommonUtils.dp2px(mContext, 1.5f));
        statusDrawable.setColor(mContext.getResources().getColor(statusColorId));
        tvAuditStatus.setBackground(statusDrawable);
        tvAuditStatus.setText(recordBean.recordStatusDesc());

        //重新组装数据
        List<Object> replies = new ArrayList<>();
        // Only mobai status 2 with a known update user adds the update group header and its single
        // reply, and it is placed first in the list.
        if (mobaiStatus == 2) {
            // 更新陌拜客户
            MemberEntity operator = recordBean.getUpdateUserInfo();
            if (operator != null) {
                VisitGroupBean groupBean = new VisitGroupBean();
                groupBean.setHasLine(true);
                groupBean.setGroupName("更新陌拜客户");
                replies.add(groupBean);
                ReplyEntity replyEntity = new ReplyEntity();
                replyEntity.setAvatar(operator.getImg());
                replyEntity.setName(operator.getRealname());
                replyEntity.setTime(recordBean.getMobaiUpdateTime());
                replyEntity.setContent(recordBean.getMobaiContent());
                replies.add(replyEntity);
            }
        }
        List<ExamineLogBean> examineLogs = recordBean.getExamineLogs();
        if (examineLogs != null && !examineLogs.isEmpty()) {
            VisitGroupBean groupBean = new VisitGroupBean();
            // The approval-reply header draws its line only when it is the first group, that is,
            // when no mobai update group comes before it.
            groupBean.setHasLine(replies.isEmpty());
            groupBean.setGroupName("审批回复");
            replies.add(groupBean);
            for (int i = 0; i < examineLogs.size(); i++) {
                ExamineLogBean logItem = examineLogs.get(i);
                ReplyEntity replyEntity = createReplyEntity(logItem);
                replies.add(replyEntity);
            }
        }
        mDetailAdapter.reloadData(replies, true);
    }

    /**
     * Name and avatar are copied only when the log has a user, and the time only when it is
     * non-empty. Remarks are copied as they are, which may be null.
     */
    private ReplyEntity createReplyEntity(ExamineLogBean logItem) {
        ReplyEntity entity = new ReplyEntity();
        MemberEntity user = logItem.getUser();
        if (user != null) {
            entity.setName(user.getRealname());
            entity.setAvatar(user.getImg());
        }
        String createTime = logItem.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            entity.setTime(createTime);
        }
        entity.setContent(logItem.getRemarks());
        return entity;
    }

    /**
     * Pass, reject, withdraw and update success all end in the same refresh. The VisitRecordBean
     * handed to onUpdateMobaiOk is not used, and the screen is rebuilt from a fresh fetch instead.
     */
    @Override
    public void onVisitAuditWithdrawOk() {
        reloadDetailAndNotification();
    }

    @Override
    public void onVisitAuditRejectOk() {
        reloadDetailAndNotification();
    }

    @Override
    public void onVisitAuditPassOk() {
        reloadDetailAndNotification();
    }

    @Override
    public void onUpdateMobaiOk(VisitRecordBean recordBean) {
        reloadDetailAndNotification();
    }

    /**
     * Reads the entity from the Intent again, so the refetch uses the original log id. It then
     * posts a VisitCreateChangeEvent for any EventBus subscriber of that event.
     */
    private void reloadDetailAndNotification() {
        loadDetailEntity();

        //拜访发生变化
        VisitCreateChangeEvent changeEvent = new VisitCreateChangeEvent();
        EventBus.getDefault().post(changeEvent);
    }

    @Override
    public void onBackPressed() {
        processBack();
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent loginStatusEvent) {
        //登录成功
        String token = SPStaticUtils.getString("token");
        if (!TextUtils.isEmpty(token)) {
            loadDetailEntity();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView before the base class tears the activity down,
        // so the destroyed activity no longer receives events.
        if (EventBus.getDefault().isRegistered(VisitAuditDetailActivity.this)) {
            EventBus.getDefault().unregister(VisitAuditDetailActivity.this);
        }
        super.onDestroy();
    }

    //评论对话框
    private void showVisitAuditCommentDialog(int type) {
        // The first call builds the dialog with the type as a string, shows it and sizes its
        // window. Later calls only reset the type and show it again, reusing the same callback and
        // width.
        if (mCommentDialog == null) {
            mCommentDialog = new VisitAuditCommentDialog(mContext, String.valueOf(type));
            mCommentDialog.show();
            mCommentDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = mCommentDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            // The width is the screen width minus 75 dp. For example, a 1080 px screen at 3x
            // density gives 1080 - 225 = 855 px.
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int dialogMargin = CommonUtils.dp2px(mContext, 75);
            lp.width = display.getWidth() - dialogMargin;
            dialogWindow.setAttributes(lp);
            // The callback reads mDetailEntity when the comment is sent, so it uses the entity
            // stored by the latest loadDetailEntity. A null or empty comment is sent as an empty
            // string.
            mCommentDialog.setOnSendCommentCallback((commentType, comment) -> {
                switch (commentType) {
                    case VisitAuditCommentDialog.AUDIT_TYPE_PASS:
                        //通过
                        VisitRecordBean visitRecordBean = mDetailEntity.getAdminRecord();
                        if (visitRecordBean != null) {
                            submitExamineResult(visitRecordBean.getRecordId(),
                                    1,
                                    TextUtils.isEmpty(comment) ? "" : comment);
                        }
                        break;
                    case VisitAuditCommentDialog.AUDIT_TYPE_REJECT:
                        //拒绝
                        VisitRecordBean visitRecordBean1 = mDetailEntity.getAdminRecord();
                        if (visitRecordBean1 != null) {
                            submitExamineResult(visitRecordBean1.getRecordId(),
                                    2,
                                    TextUtils.isEmpty(comment) ? "" : comment);
                        }
                        break;
                    case VisitAuditCommentDialog.AUDIT_TYPE_UPDATEMOBAI:
                        //更新陌拜客户
                        VisitRecordBean visitRecordBean2 = mDetailEntity.getAdminRecord();
                        if (visitRecordBean2 != null) {
                            updateMobai(visitRecordBean2.getRecordId(),
                                    TextUtils.isEmpty(comment) ? "" : comment);
                        }
                        break;
                    case VisitAuditCommentDialog.AUDIT_TYPE_WITHDRAW:
                        //撤回
                        VisitRecordBean visitRecordBean3 = mDetailEntity.getAdminRecord();
                        if (visitRecordBean3 != null) {
                            revokeExamine(visitRecordBean3.getRecordId(),
                                    TextUtils.isEmpty(comment) ? "" : comment);
                        }
                        break;
                    // Any type outside the four known ones sends nothing.
                    default:
                        break;

                }
            });
        } else {
            // Only the type is updated here, and the callback created on the first call handles
            // the new type.
            mCommentDialog.setType(type);
            mCommentDialog.show();
        }
    }
}
