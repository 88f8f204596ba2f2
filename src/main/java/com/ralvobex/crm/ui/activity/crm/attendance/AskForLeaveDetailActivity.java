/*
 * Shows one leave request's details and lets the current user withdraw it, or approve or reject
 * it. initData reads the logId extra and requestDetailEntity asks the presenter for the record.
 * onGetVisitAuditDetail stores the delivered detail and calls bindData, which fills every view and
 * decides which footer buttons appear. Footer clicks open one shared AskForLeaveAuditDialog, and
 * its callback turns the chosen action into commitAuditResult or commitRevokeLeave. After a
 * successful audit or withdraw the screen requests the detail again, so bindData reruns with the
 * new status, and posts an AskForLeaveEvent on the default EventBus.
 */
package com.ralvobex.crm.ui.activity.crm.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
import com.ralvobex.crm.bean.crm.attendance.AskForLeaveEntity;
import com.ralvobex.crm.bean.crm.attendance.AskForLeaveEvent;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.ExamineStepData;
import com.ralvobex.crm.bean.work.MarkFileBean;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.presenter.crm.AskForLeaveDetailPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.MyPhotoPreviewActivity;
import com.ralvobex.crm.ui.adapter.work.VisitMemberAdapter;
import com.ralvobex.crm.ui.dialog.AskForLeaveAuditDialog;
import com.ralvobex.crm.ui.viewinterface.crm.AskForLeaveDetailView;
import com.ralvobex.crm.utils.AvatarUtils;
import com.ralvobex.crm.utils.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.previewlibrary.GPreviewBuilder;
import com.torvetec.common.utlil.GlideUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AskForLeaveDetailActivity extends BaseActivity2<AskForLeaveDetailPresenter> implements AskForLeaveDetailView {

    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;

    @BindView(R.id.tv_avatar)
    TextView tvAvatar;

    @BindView(R.id.tv_realname)
    TextView tvRealname;

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    @BindView(R.id.tv_type)
    TextView tvLeaveType;

    @BindView(R.id.tv_audit_status)
    TextView tvAuditStatus;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.tv_duration)
    TextView tvDuration;

    @BindView(R.id.tv_reason)
    TextView tvReason;

    @BindView(R.id.ll_approval_opinions)
    LinearLayout llApprovalOpinions;

    @BindView(R.id.tv_approval_opinions)
    TextView tvApprovalOpinions;

    @BindView(R.id.rl_picture)
    RelativeLayout rlPicture;

    @BindView(R.id.iv_show_picture)
    ImageView ivShowPicture;

    @BindView(R.id.tv_audit_num)
    TextView tvAuditNum;

    @BindView(R.id.rcv_audit_items)
    RecyclerView rcvAuditItems;

    @BindView(R.id.tv_sender_num)
    TextView tvSenderNum;

    @BindView(R.id.rcv_sender_items)
    RecyclerView rcvSenderItems;

    @BindView(R.id.ll_footer)
    LinearLayout llFooter;

    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    @BindView(R.id.tv_reject)
    TextView tvReject;

    @BindView(R.id.tv_pass)
    TextView tvPass;

    /**
     * Id of the record to show; it stays -1 when the launching intent carried no logId extra, and
     * requestDetailEntity then sends nothing.
     */
    private int mLogId = -1;

    /**
     * Last detail delivered by the presenter; null until the first response, and bindData and both
     * submit methods return early while it is null.
     */
    private VisitJournalAuditEntity mDetailEntity;
    /**
     * Both adapters use the same member item layout; the audit adapter lists approvers and the
     * sender adapter lists copied users.
     */
    private VisitMemberAdapter mAuditAdapter;
    private VisitMemberAdapter mSenderAdapter;

    /**
     * Created on the first footer click and reused afterwards, with only its type changed on each
     * click.
     */
    private AskForLeaveAuditDialog mAuditDialog;
    /**
     * Path of the first attached file, used by the picture click; while it is null or empty,
     * tapping the picture does nothing.
     */
    private String mImgUrl;

    /**
     * Puts the record id under the logId key, the same key initData reads back.
     */
    public static void openInstance(Context context, int logId){
        Intent intent = new Intent(context, AskForLeaveDetailActivity.class);
        intent.putExtra("logId", logId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_for_leave_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Both member lists scroll horizontally and start empty; bindData later reloads them and
        // may cap their width.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvAuditItems.setLayoutManager(linearLayoutManager);

        mAuditAdapter = new VisitMemberAdapter(mContext, new ArrayList<>(), R.layout.item_visit_member);
        rcvAuditItems.setAdapter(mAuditAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvSenderItems.setLayoutManager(linearLayoutManager2);

        mSenderAdapter = new VisitMemberAdapter(mContext, new ArrayList<>(), R.layout.item_visit_member);
        rcvSenderItems.setAdapter(mSenderAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initData() {
        super.initData();
        // The -1 default matches the value requestDetailEntity checks before sending a request.
        mLogId = getIntent().getIntExtra("logId", -1);

        requestDetailEntity();
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Creates the presenter only the first time and attaches this view only when it is not
        // already attached, so every request method can call this before execute2 without creating
        // duplicates.
        if (basePresenter == null){
            basePresenter = new AskForLeaveDetailPresenter();
        }
        if (!basePresenter.isViewAttached()){
            basePresenter.attachView(this);
        }
    }

    @OnClick({R.id.iv_show_picture, R.id.tv_withdraw, R.id.tv_reject, R.id.tv_pass})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_show_picture:{//展示大图
                // Opens a single-image preview at index 0, and only once bindData has found a
                // non-empty file path.
                if (!TextUtils.isEmpty(mImgUrl)) {
                    GPreviewBuilder.from((Activity) mContext)
                            .to(MyPhotoPreviewActivity.class)
                            .setSingleData(new PictureEntity(mImgUrl))
                            .setCurrentIndex(0)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            }break;

            case R.id.tv_withdraw:{//撤销
                // All three footer buttons share one dialog; the constant passed in tells it which
                // action is being confirmed.
                showAskForLeaveAuditDialog(AskForLeaveAuditDialog.AUDIT_TYPE_WITHDRAW);
            }break;

            case R.id.tv_reject:{//拒绝
                showAskForLeaveAuditDialog(AskForLeaveAuditDialog.AUDIT_TYPE_REJECT);
            }break;

            case R.id.tv_pass:{//通过
                showAskForLeaveAuditDialog(AskForLeaveAuditDialog.AUDIT_TYPE_PASS);
            }break;
        }
    }

    @Override
    public void onGetVisitAuditDetail(VisitJournalAuditEntity detailEntity) {
        // The previous detail is replaced as a whole before rebinding, so the lists and footer
        // follow the latest response.
        mDetailEntity = detailEntity;

        bindData();
    }

    @Override
    public void onAskForLeaveAuditOk() {
        ToastUtils.showToast(mContext, "操作成功");
        // Reloading makes bindData run again with the new status, and the footer is shown only
        // while that status is 0.
        requestDetailEntity();

        // Lets other AskForLeaveEvent subscribers refresh their own view of this request.
        EventBus.getDefault().post(new AskForLeaveEvent());
    }

    @Override
    public void onAskForLeaveRevokeOk() {
        ToastUtils.showToast(mContext, "撤回成功");
        // Same refresh and event as after an audit, with a different toast.
        requestDetailEntity();

        EventBus.getDefault().post(new AskForLeaveEvent());
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);
    }

    @Override
    public void showErrMsg(String errMsg, int requestCode) {
        super.showErrMsg(errMsg, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when this instance is registered with the default bus.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Returns the index, found with indexOf, of the first step whose isSteping flag is set, or -1
     * when no step is in progress.
     */
    private int getCurrentStepNum(List<ExamineStepData> examinesteps){
        for (ExamineStepData examineStep : examinesteps){
            if (examineStep.isSteping()){
                return examinesteps.indexOf(examineStep);
            }
        }

        return -1;
    }

    /**
     * True only when a step marked isSteping has an admin user whose id equals the uid kept in
     * shared preferences. Every in-progress step is checked, not only the first.
     */
    private boolean canExamine(List<ExamineStepData> examinesteps){

        int uid = SPStaticUtils.getInt("uid");
        for (ExamineStepData examineStep : examinesteps){
            if (examineStep.isSteping()){
                int examineUid = examineStep.getAdminUser().getUserId();
                if (examineUid == uid){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds the approver list for display and writes an examine status onto each step's admin
     * user object in place. Example with three steps, current step 1 and status 2: step 0 gets 1,
     * step 1 gets 2 and step 2 keeps its value. With status 1 every user gets 1. With status 0
     * only users before the current step get 1, and with no current step (-1) none change. Returns
     * null for a null or empty list so the caller can fall back.
     */
    private List<MemberEntity> getExamineUsers(int status, List<ExamineStepData> examinesteps){
        if (examinesteps == null || examinesteps.isEmpty()){
            return null;
        }

        int currentStepNum = getCurrentStepNum(examinesteps);

        List<MemberEntity> list = new ArrayList<>();
        for (int i = 0; i < examinesteps.size(); i++) {
            ExamineStepData examineStepData = examinesteps.get(i);
            MemberEntity adminUser = examineStepData.getAdminUser();

            if (status == 2 && i == currentStepNum){//拒绝
                adminUser.setExamineStatus(2);
            }else if (status == 1 || i < currentStepNum){//同意
                adminUser.setExamineStatus(1);
            }

            list.add(adminUser);
        }

        return list;
    }

    private void requestDetailEntity() {
        // Skips the request when no record id arrived.
        if (mLogId == -1) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("primaryKey", mLogId);

        createPresenter();
        // The endpoint path, the request code 26 and the params go to the presenter in a single
        // call.
        basePresenter.execute2("p/oaActionRecord/get", 26, params);
    }

    /**
     * Sends the approve or reject status handed over by the dialog callback for the leave id. It
     * returns silently if the detail, its workHoliday or its id is missing, so a click before the
     * first load does nothing.
     */
    private void commitAuditResult(int status, String message){

        if (mDetailEntity == null) {
            return;
        }

        AskForLeaveEntity workHoliday = mDetailEntity.getWorkHoliday();
        if (workHoliday == null) {
            return;
        }

        Integer leaveId = workHoliday.getId();
        if (leaveId == null) {
            return;
        }

        //审核状态 1审核通过 2拒绝
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", leaveId);
            jsonObject.put("status", status);
            // The opinion is added only when it is non-empty, so a blank dialog submits just id
            // and status.
            if (!TextUtils.isEmpty(message)) {
                jsonObject.put("revieweOpinion", message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> params = new HashMap<>();
        // The JSON travels as a string under the single body key of the params map.
        params.put("body", jsonObject.toString());

        createPresenter();
        basePresenter.execute2("p/workHoliday/auditHoliday", 62, params);
    }

    /**
     * Withdraw counterpart of commitAuditResult, with the same null guards. Its body holds only
     * the id and an optional remark and goes to the revoke endpoint with request code 64.
     */
    private void commitRevokeLeave(String remark){
        if (mDetailEntity == null) {
            return;
        }

        AskForLeaveEntity workHoliday = mDetailEntity.getWorkHoliday();
        if (workHoliday == null) {
            return;
        }

        Integer leaveId = workHoliday.getId();
        if (leaveId == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", leaveId);

            if (!TextUtils.isEmpty(remark)){
                jsonObject.put("remark", remark);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("body", jsonObject.toString());

        createPresenter();
        basePresenter.execute2("p/workHoliday/revoke", 64, params);
    }


    /**
     * Fills the screen from mDetailEntity. It returns early, leaving the earlier content in place,
     * when the detail, its workHoliday or the applicant is null, and every step after the avatar
     * depends on the applicant check passing.
     */
    private void bindData() {
        if (mDetailEntity == null) {
            return;
        }

        AskForLeaveEntity workHoliday = mDetailEntity.getWorkHoliday();
        if (workHoliday == null) {
            return;
        }

        MemberEntity adminUser = workHoliday.getAdminUser();
        if (adminUser == null) {
            return;
        }

        //头像
        String img = adminUser.getImg();
        String realname = adminUser.getRealname();
        AvatarUtils.processAvatar(rivAvatar, tvAvatar, img, realname, adminUser);
        tvRealname.setText(TextUtils.isEmpty(realname) ? "" : realname);

        tvCreateTime.setText(CommonUtils.notNullString(workHoliday.getCreatetime()));
        tvAuditStatus.setText(workHoliday.statusDesc());
        // Status colour: 0 is orange, 1 green and 2 red; any other value stays gray. The same
        // status value is reused below by getExamineUsers and the footer check.
        int colorResId = R.color.gray_999999;
        int status = CommonUtils.notNullInteger(workHoliday.getStatus());
        if (status == 0){
            colorResId = R.color.orange_ff6700;
        }else if (status == 1){
            colorResId = R.color.green_0EC691;
        }else if (status == 2){
            colorResId = R.color.red_F11126;
        }
        tvAuditStatus.setTextColor(mContext.getResources().getColor(colorResId));

        tvLeaveType.setText("请假类型：" + workHoliday.typeDesc());
        tvStartTime.setText("开始时间：" + CommonUtils.standardToyyyyMMddHHmm(workHoliday.getStartTime()));
        tvEndTime.setText("结束时间：" + CommonUtils.standardToyyyyMMddHHmm(workHoliday.getEndTime()));

        // The middle segment is drawn in the white colour resource, so it takes up width between
        // the two label characters. The duration value itself comes from getIntroduce.
        SpannableStringBuilder string = new SpanUtils().append("时").append("白色").setForegroundColor(mContext.getResources().getColor(R.color.white))
                .append("长：").append(CommonUtils.notNullString(workHoliday.getIntroduce())).create();
        tvDuration.setText(string);

        tvReason.setText(CommonUtils.notNullString(workHoliday.getReason()));

        String revieweOpinion = workHoliday.getRevieweOpinion();
        tvApprovalOpinions.setText(revieweOpinion);
        // The opinion block is shown only when there is opinion text.
        if (TextUtils.isEmpty(revieweOpinion)){
            llApprovalOpinions.setVisibility(View.GONE);
        }else {
            llApprovalOpinions.setVisibility(View.VISIBLE);
        }

        List<MarkFileBean> files = workHoliday.getFiles();
        // Only the first file is shown and previewed. The block stays visible even when that first
        // path is empty, and in that case no image loads.
        if (files == null || files.isEmpty()){
            rlPicture.setVisibility(View.GONE);
        }else {
            String filePath = files.get(0).getFilePath();
            if (!TextUtils.isEmpty(filePath)){
                mImgUrl = filePath;
                GlideUtils.loadImageAsBitmap(mContext, filePath, ivShowPicture);
            }
            rlPicture.setVisibility(View.VISIBLE);
        }

        List<ExamineStepData> examinesteps = workHoliday.getExaminesteps();
        // Approvers come from the step list when it yields users, otherwise from getReviewerUsers.
        // If both are null, the approver row keeps its previous contents.
        List<MemberEntity> examineUsers = getExamineUsers(status, examinesteps);
        if (examineUsers == null || examineUsers.isEmpty()){
            examineUsers = workHoliday.getReviewerUsers();
        }
        if (examineUsers != null){
            String format = examineUsers.size() + "人审批";
            tvAuditNum.setText(format);
            mAuditAdapter.reloadData(examineUsers, true);
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // With more than three users the width is capped at 3.5 × 57dp. For example, at
            // density 3, 57dp is 171px and the width is 598px after the int cast; three or fewer
            // users keep wrap_content.
            if (examineUsers.size() > 3 ){
                width = (int) (com.torvetec.common.utlil.CommonUtils.dp2px(mContext, 57) * 3.5f);
            }
            rcvAuditItems.getLayoutParams().width = width;
        }

        List<MemberEntity> copyerUsers = workHoliday.getCopyerUsers();
        // Same width rule as the approver list; a null list leaves the copy row untouched.
        if (copyerUsers != null){
            mSenderAdapter.reloadData(copyerUsers, true);

            String format = "抄送" + copyerUsers.size() + "人";
            tvSenderNum.setText(format);

            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (copyerUsers.size() > 3 ){
                width = (int) (com.torvetec.common.utlil.CommonUtils.dp2px(mContext, 57) * 3.5f);
            }
            rcvSenderItems.getLayoutParams().width = width;
        }

        int type = mDetailEntity.getType();
        //type 4 我发起的 6我审批的
        llFooter.setVisibility(View.GONE);
        // The footer is hidden first so that a rebind after an action clears it. It reappears only
        // while status is 0 and the type is either 4, or 6 with no steps or with the current user
        // approving an in-progress step. && binds tighter than ||, so the step checks apply only
        // to type 6.
        if (status == 0 && (type == 4 || type == 6 && (examinesteps == null || examinesteps.isEmpty() || canExamine(examinesteps) ))){
            llFooter.setVisibility(View.VISIBLE);
            // Type 4 sees only withdraw; type 6 sees reject and pass.
            if (type == 4){
                tvWithdraw.setVisibility(View.VISIBLE);
                tvReject.setVisibility(View.GONE);
                tvPass.setVisibility(View.GONE);
            }else {
                tvWithdraw.setVisibility(View.GONE);
                tvReject.setVisibility(View.VISIBLE);
                tvPass.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On first use it builds the dialog, shows it, blocks cancelling by an outside touch, centres
     * it and sets its width; the window attributes are changed after show() has been called.
     */
    private void showAskForLeaveAuditDialog(int type){
        if (mAuditDialog == null){
            mAuditDialog = new AskForLeaveAuditDialog(mContext, String.valueOf(type));
            mAuditDialog.show();
            mAuditDialog.setCanceledOnTouchOutside(false);

            Window dialogWindow = mAuditDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);

            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

            p.width = (d.getWidth() - com.torvetec.common.utlil.CommonUtils.dp2px(mContext, 55)); // 宽度为屏幕宽度减去55dp

            dialogWindow.setAttributes(p); // 设置生效
            // The callback is registered once and routes by the type the dialog hands back, not by
            // this call's argument, so it still works after setType switches modes.
            mAuditDialog.setOnSendCommentCallback((type1, message) -> {
                switch (type1) {
                    case AskForLeaveAuditDialog.AUDIT_TYPE_PASS: {//同意
                        commitAuditResult(1, message);
                    }
                    break;

                    case AskForLeaveAuditDialog.AUDIT_TYPE_REJECT: {//拒绝
                        commitAuditResult(2, message);
                    }
                    break;

                    case AskForLeaveAuditDialog.AUDIT_TYPE_WITHDRAW:{//撤回
                        commitRevokeLeave(message);
                    }break;
                }
            });
        }else {
            // Later clicks reuse the dialog and only change its mode; the size and callback set at
            // creation stay in place.
            mAuditDialog.setType(type);
            mAuditDialog.show();
        }
    }
}
