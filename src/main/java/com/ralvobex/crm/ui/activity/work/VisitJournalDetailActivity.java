/*
 * Shows one visit journal: either a server record, which lets the user read and post comments, or
 * a locally stored draft, which can be edited, deleted or submitted. The intent extras "logId" and
 * "draftFlag" pick the mode. initView builds the bottom bar for that mode, and initData asks the
 * presenter for the journal. onGetVisitAuditDetail then stores detailEntity, rebuilds the adapter
 * list in bindDetailData and requests comments. Later callbacks insert the related record, append
 * replies or resolve member names into that same adapter list. A draft is submitted in two stages:
 * uploadPunchPictures counts the photo uploads, onPunchImgUploadOk counts the replies, and
 * submitVisitJournal sends the journal once both counts match.
 */
package com.ralvobex.crm.ui.activity.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
import com.ralvobex.crm.bean.journal.JounalEmptyReply;
import com.ralvobex.crm.bean.journal.JournalDraftActionEvent;
import com.ralvobex.crm.bean.journal.JournalDraftUpdateEvent;
import com.ralvobex.crm.bean.journal.JournalMaker;
import com.ralvobex.crm.bean.journal.JournalStatusEvent;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.journal.PunchEntity;
import com.ralvobex.crm.bean.journal.ReplyEntity;
import com.ralvobex.crm.bean.journal.VisitItemContent;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.work.JournalMarkBean;
import com.ralvobex.crm.bean.work.MarkFileBean;
import com.ralvobex.crm.bean.work.ReplyDataBean;
import com.ralvobex.crm.bean.work.VisitCreateChangeEvent;
import com.ralvobex.crm.bean.work.VisitGroupBean;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitJournalBean;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.bean.work.VisitRelatedBusiness;
import com.ralvobex.crm.bean.work.VisitRelationMember;
import com.ralvobex.crm.bean.work.VisitSubjectAddressBean;
import com.ralvobex.crm.presenter.work.VisitJournalDetailPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.adapter.work.VisitJournalDetailAdapter;
import com.ralvobex.crm.ui.decoration.JournalDetailDecoration;
import com.ralvobex.crm.ui.dialog.DraftDeleteTipDialog;
import com.ralvobex.crm.ui.viewinterface.work.VisitJournalDetailView;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.FilterEmojiTextWatcher;
import com.torvetec.common.utlil.SoftKeyboardManager;
import com.torvetec.common.utlil.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view and as the keyboard listener. Every request first calls
 * createPresenter, so the presenter is attached before use.
 */
public class VisitJournalDetailActivity extends BaseActivity2<VisitJournalDetailPresenter> implements VisitJournalDetailView, SoftKeyboardManager.SoftKeyboardStateListener {

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * In normal mode this bar holds the comment input and the Send button. In draft mode initView
     * replaces its children with Edit and Submit, and the keyboard callbacks shift it by changing
     * its bottom margin.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * bindDetailData replaces the adapter's list through reloadData. The record, comment and
     * submit callbacks instead change the list returned by getData in place and then notify.
     */
    private VisitJournalDetailAdapter mDetailAdapter;
    /**
     * Stays null until the first detail callback arrives. Every action method returns early, or
     * returns false, while it is null.
     */
    private VisitJournalAuditEntity detailEntity;
    /**
     * Created only in normal mode, so it stays null for drafts; onDestroy checks for that.
     */
    private SoftKeyboardManager mSoftKeyboardManager;
    /**
     * This field and mTvSubmit are created only in draft mode and stay null otherwise.
     */
    private TextView mTvEdit;
    private TextView mTvSubmit;
    /**
     * Built on the first delete tap and reused on later taps.
     */
    private DraftDeleteTipDialog mDraftDeleteTipDialog;

    /**
     * 待提交草稿打卡图片上传总数量
     */
    private int mUploadTotal = 0;

    /**
     * 待提交草稿打卡图片完成上传数量
     */
    private int mUploadFinished = 0;

    /**
     * One entry per journal mark, rebuilt by bindDetailData. uploadPunchPictures assigns fresh
     * batch ids to these entries, and submitVisitJournal serialises them into markString.
     */
    private List<PunchEntity> mPunches;

    /**
     * Cached so that onGetMemberEntities can insert the record again after it rebuilds the list.
     * onGetVisitAuditDetail clears it for each new detail.
     */
    private VisitRecordBean mVisitRecord;

    /**
     * Cached for the same replay as mVisitRecord and cleared at the same point.
     */
    private List<ReplyDataBean> mReplyDatas;

    /**
     * Puts the id under "logId" and the mode under "draftFlag". Every reader of these extras falls
     * back to -1 and false.
     */
    public static void openJournalDetail(Context context, long journalId, boolean isDraft) {
        Intent intent = new Intent(context, VisitJournalDetailActivity.class);
        intent.putExtra("logId", journalId);
        intent.putExtra("draftFlag", isDraft);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_journal_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        mDetailAdapter = new VisitJournalDetailAdapter(mContext, new ArrayList<>());
        rcvItems.setAdapter(mDetailAdapter);
        myToolbar.setToolbarFitSystemWindow(false);
        // Fit-system-window is off, so the status bar height is added as top padding to keep the
        // toolbar content below it.
        myToolbar.setToolBarPaddingTop(CommonUtils.getStatusBarHeight(mContext));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(mContext, R.color.disclickable));
        drawable.setCornerRadius(CommonUtils.dp2px(mContext, 30));
        etContent.setBackground(drawable);

        // Send starts hidden. The 15dp right margin keeps the input off the screen edge while
        // nothing is typed, and the text watcher removes that margin once Send appears.
        tvSend.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etContent.getLayoutParams();
        layoutParams.rightMargin = CommonUtils.dp2px(mContext, 15);

        boolean isDraft = getIntent().getBooleanExtra("draftFlag", false);
        JournalDetailDecoration decoration = new JournalDetailDecoration(mContext, 1, 0);
        // The decoration is drawn with a white shape 15dp tall.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(mContext, 15));
        gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.white));
        decoration.setDrawable(gradientDrawable);
        if (isDraft) {
            // Clearing the bar takes the comment input and Send button off screen. The bound
            // fields still point at those views, but they are never shown in draft mode.
            llBottom.removeAllViews();
            llBottom.setPadding(0, 0, 0, 0);

            mTvEdit = new TextView(mContext);
            mTvEdit.setText("编辑");
            mTvEdit.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
            mTvEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dp2px(mContext, 16));
            mTvEdit.setGravity(Gravity.CENTER);
            llBottom.addView(mTvEdit);
            // addView gives the child default LinearLayout params. Setting width 0 with weight 1
            // on both Edit and Submit splits the bar into equal halves.
            layoutParams = (LinearLayout.LayoutParams) mTvEdit.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.weight = 1;

            mTvSubmit = new TextView(mContext);
            mTvSubmit.setText("提交");
            mTvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mTvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dp2px(mContext, 16));
            // Submit starts grey and unclickable. onGetVisitAuditDetail turns it on once
            // canDraftSubmit passes, and the click handler checks canDraftSubmit again before
            // doing anything.
            mTvSubmit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.disclickable));
            mTvSubmit.setClickable(false);
            mTvSubmit.setGravity(Gravity.CENTER);
            llBottom.addView(mTvSubmit);
            layoutParams = (LinearLayout.LayoutParams) mTvSubmit.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.weight = 1;

            myToolbar.setRightIvIsVisible(true);
            decoration.setHasFooter(true);
        }
        rcvItems.addItemDecoration(decoration);
    }

    @Override
    protected void initListener() {
        super.initListener();
        boolean isDraft = getIntent().getBooleanExtra("draftFlag", false);
        if (isDraft) {
            // If the draft passes the checks, photos are uploaded first. The journal is sent only
            // after every upload reports back, or at once when there are no local photos.
            mTvSubmit.setOnClickListener(view -> {
                if (canDraftSubmit()) {
                    uploadPunchPictures();
                }
            });

            mTvEdit.setOnClickListener(view -> {
                Intent intent = getIntent();
                // Opens the editor on the same draft id. This screen closes when a
                // JournalDraftUpdateEvent is posted (see onJournalDraftUpdateOk).
                long draftJournalId = intent.getLongExtra("logId", -1);
                VisitEditActivity.toEditVisitJournal(mContext, draftJournalId);
            });

            myToolbar.getRightIv().setOnClickListener(view -> showDraftJournalDeleteDialog());
        } else {
            // Watches the bottom bar so that the keyboard callbacks below can lift it above the
            // keyboard.
            mSoftKeyboardManager = new SoftKeyboardManager(llBottom);
            mSoftKeyboardManager.addSoftKeyboardStateListener(this);

            // Both overrides apply the same rule. Empty text hides Send and restores the 15dp
            // margin; typing one character, such as "a", shows Send and sets the margin to 0.
            etContent.addTextChangedListener(new FilterEmojiTextWatcher(mContext) {
                @Override
                protected void onTextChangeNotEmoj(CharSequence charSequence, int start, int count, int after) {
                    super.onTextChangeNotEmoj(charSequence, start, count, after);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etContent.getLayoutParams();
                    if (TextUtils.isEmpty(charSequence)) {
                        tvSend.setVisibility(View.GONE);
                        layoutParams.rightMargin = CommonUtils.dp2px(mContext, 15);
                    } else {
                        tvSend.setVisibility(View.VISIBLE);
                        layoutParams.rightMargin = CommonUtils.dp2px(mContext, 0);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etContent.getLayoutParams();
                    if (TextUtils.isEmpty(s)) {
                        tvSend.setVisibility(View.GONE);
                        layoutParams.rightMargin = CommonUtils.dp2px(mContext, 15);
                    } else {
                        tvSend.setVisibility(View.VISIBLE);
                        layoutParams.rightMargin = CommonUtils.dp2px(mContext, 0);
                    }
                }
            });
        }
    }

    /**
     * 弹出删除拜访日志草稿的确认框
     */
    private void showDraftJournalDeleteDialog() {
        // Built once. Its window is centred, and its width is the display width minus 100dp: if
        // 100dp is 300px on a 1080px-wide display, the dialog is 780px wide.
        if (mDraftDeleteTipDialog == null) {
            mDraftDeleteTipDialog = new DraftDeleteTipDialog(mContext, R.style.CustomDialog);
            mDraftDeleteTipDialog.show();
            Window dialogWindow = mDraftDeleteTipDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = ((d.getWidth()) - CommonUtils.dp2px(mContext, 100));//dialog的宽度
            p.windowAnimations = R.style.dialogAnimation;  //添加动画
            dialogWindow.setAttributes(p);

            // Confirming deletes the draft whose id came in the intent. A successful delete
            // arrives in onDeleteJournalDraft, which closes the dialog and the screen.
            mDraftDeleteTipDialog.setOnDeleteDraftCallback(() -> {
                createPresenter();
                Intent intent = getIntent();
                long draftJournalId = intent.getLongExtra("logId", -1);
                basePresenter.deleteJournalDraft(draftJournalId);
            });
        } else {
            // Later taps reshow the dialog that is already configured.
            mDraftDeleteTipDialog.show();
        }
    }

    @OnClick({R.id.tv_send})
    public void onViewClicked() {
        String content = etContent.getText().toString().trim();
        saveCommentInfo(content);
    }

    @Override
    protected void initData() {
        super.initData();
        loadDetailEntity();
    }

    /**
     * 加载拜访日志详情对象
     */
    private void loadDetailEntity() {
        createPresenter();
        Intent intent = getIntent();
        long journalId = intent.getLongExtra("logId", -1);
        boolean isDraft = intent.getBooleanExtra("draftFlag", false);
        if (isDraft) {
            basePresenter.queryLocalCraft(journalId, 10);
        } else if (journalId != -1) {
            Map<String, Object> params = new HashMap<>();
            params.put("primaryKey", journalId);
            basePresenter.execute2("p/oaActionRecord/get", 26, params);
        }
    }

    /**
     * 获取评论列表
     */
    private void loadCommentList() {
        if (detailEntity == null) {
            return;
        }
        VisitJournalBean journal = detailEntity.getAdminJournal();
        if (journal == null) {
            return;
        }
        int mainId = journal.getJournalId();
        Map<String, Object> params = new HashMap<>();
        params.put("body", mainId);
        createPresenter();
        basePresenter.execute2("p/adminComment/getCommentByMainId", 31, params);
    }

    /**
     * The JSON body pairs the action id (as logId) with the journal id (as mainId) and the text.
     * onSubmitCommentOk appends the saved reply and clears the input.
     */
    private void saveCommentInfo(String content) {
        if (detailEntity == null) {
            return;
        }
        VisitJournalBean journal = detailEntity.getAdminJournal();
        if (journal == null) {
            return;
        }
        int logId = detailEntity.getActionId();
        int mainId = journal.getJournalId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("logId", logId);
            jsonObject.put("mainId", mainId);
            jsonObject.put("content", content);
        } catch (JSONException e) {
        }
        Map<String, Object> params = new HashMap<>();
        params.put("body", jsonObject.toString());
        createPresenter();
        basePresenter.execute2("p/adminComment/save", 30, params);
    }

    /**
     * 判断此记录是否一个待提交的草稿，可以提交
     */
    private boolean canDraftSubmit() {
        if (detailEntity != null && detailEntity.isDraftFlag()) {
            VisitJournalBean journal = detailEntity.getAdminJournal();
            if (journal == null) {
                return false;
            }
            if (journal.getRecordId() == -1) {
                //未关联拜访记录
                return false;
            }
            if (TextUtils.isEmpty(journal.getJournalcontent())) {
                //未填写拜访内容
                return false;
            }

            List<JournalMarkBean> marks = journal.getMarks();
            if (marks == null || marks.size() == 0) {
                //未打卡
                return false;
            }

            return !TextUtils.isEmpty(journal.getSendUserIds());
        } else {
            return false;
        }
    }

    /**
     * 提交草稿拜访日志
     */
    private void submitVisitJournal() {
        if (!canDraftSubmit()) {
            //不可用提交的对象
            return;
        }
        VisitJournalBean journal = detailEntity.getAdminJournal();
        int recordId = journal.getRecordId();
        String journalcontent = journal.getJournalcontent();
        String trouble = journal.getTrouble();
        String userIds = journal.getUserIds();
        String strSendUserIds = journal.getSendUserIds();

        String strPunchMarks = "";
        // The loop condition allows a null list, which leaves markString as "". Each punch's
        // toString is joined with commas, so two punches A and B give "A,B".
        for (int i = 0; mPunches != null && i < mPunches.size(); i++) {
            PunchEntity punch = mPunches.get(i);
            if (!TextUtils.isEmpty(strPunchMarks)) {
                strPunchMarks += ",";
            }
            strPunchMarks += punch.toString();
        }

        JSONObject journalJson = new JSONObject();
        try {
            journalJson.put("recordId", recordId);
            journalJson.put("journalcontent", journalcontent);
            // Empty trouble and userIds are left out of the body, while markString and sendUserIds
            // are always included.
            if (!TextUtils.isEmpty(trouble)) {
                journalJson.put("trouble", trouble);
            }

            if (!TextUtils.isEmpty(userIds)) {
                journalJson.put("userIds", userIds);
            }

            journalJson.put("markString", strPunchMarks);

            journalJson.put("sendUserIds", strSendUserIds);
        } catch (JSONException e) {
        }

        Map<String, Object> params = new HashMap<>();
        params.put("body", journalJson.toString());

        createPresenter();
        basePresenter.execute2("/p/adminJournal/saveJournal", 25, params);
    }

    /**
     * 上传打卡的图片
     */
    private void uploadPunchPictures() {
        if (detailEntity == null) {
            return;
        }
        VisitJournalBean journal = detailEntity.getAdminJournal();
        if (journal == null) {
            return;
        }

        List<JournalMarkBean> marks = journal.getMarks();
        if (marks == null || marks.size() == 0) {
            return;
        }

        // Both counters are reset on each attempt. The total is the number of upload requests
        // sent, and onPunchImgUploadOk compares the finished count against it.
        mUploadTotal = 0;
        mUploadFinished = 0;

        // The progress dialog comes from the base class and is shown for the whole upload batch.
        createCommonProgressDialog();
        cpd.setMessage("上传图片中...");
        cpd.show();
        for (PunchEntity punch : mPunches) {
            List<PictureEntity> imgUrls = punch.getImgUrls();
            List<File> files = new ArrayList<>();
            for (PictureEntity pictureEntity : imgUrls) {
                String imgUrl = pictureEntity.getUrl();
                File file = new File(imgUrl);
                // Only paths that name an existing local file are uploaded. A server path fails
                // exists() and is skipped.
                if (file.exists() && file.isFile()) {
                    files.add(file);
                }
            }
            // Every punch gets a new batch id, even one with no files, so submitVisitJournal
            // always sends fresh ids. The same id is also the "body" of that punch's upload.
            String batchId = UUID.randomUUID().toString();
            punch.setBatchId(batchId);
            if (files.isEmpty()) {
                continue;
            }

            Map<String, String> params = new HashMap<>();
            params.put("body", batchId);
            // Only punches with files add to the total. With three punches of which two have local
            // photos, the total is 2, and the journal is sent after the second onPunchImgUploadOk.
            mUploadTotal++;
            basePresenter.executeFile("p/adminFile/uploadPhoto", 5, params, files);
        }
        // With nothing to upload, the journal is submitted immediately and no upload callback is
        // awaited.
        if (mUploadTotal == 0) {
            submitVisitJournal();
        }
    }

    /**
     * Safe to call before every request: it creates the presenter once and attaches this view only
     * if it is not already attached.
     */
    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new VisitJournalDetailPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onNetWorkError(String message, int requestCode) {
        super.onNetWorkError(message, requestCode);
    }

    @Override
    public void showLoading(int code) {
        super.showLoading(code);

    }

    @Override
    public void onDataEmpty(int code) {
        super.onDataEmpty(code);
    }

    @Override
    public void showErrMsg(String msg, int code) {
        super.showErrMsg(msg, code);
    }

    @Override
    public void onGetVisitAuditDetail(VisitJournalAuditEntity detailEntity) {
        this.detailEntity = detailEntity;
        mVisitRecord = null;
        mReplyDatas = null;
        bindDetailData();
        loadCommentList();
        VisitJournalBean journal = detailEntity.getAdminJournal();
        if (detailEntity.isDraftFlag() && journal != null) {
            List<String> strIds = new ArrayList<>();
            String userIds = journal.getUserIds();
            if (!TextUtils.isEmpty(userIds)) {
                // The two id lists are merged, and LinkedHashSet removes duplicates while keeping
                // first-seen order: "3,5" and "5,7" become "3,5,7".
                strIds.addAll(Arrays.asList(userIds.split(",")));
            }

            String sendUserIds = journal.getSendUserIds();
            if (!TextUtils.isEmpty(sendUserIds)) {
                strIds.addAll(Arrays.asList(sendUserIds.split(",")));
            }
            String strIdsJosn = "";
            Iterator<String> iter = new LinkedHashSet<>(strIds).iterator();
            while (iter.hasNext()) {
                String element = iter.next();
                if (!TextUtils.isEmpty(strIdsJosn)) {
                    strIdsJosn += ",";
                }
                strIdsJosn += element;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ids", strIdsJosn);
            } catch (JSONException e) {
            }
            createPresenter();
            Map<String, Object> params = new HashMap<>();
            // For drafts, the linked record is fetched by recordId, and the full user list is
            // fetched so that member ids can be turned into people.
            params.put("primaryKey", journal.getRecordId());
            basePresenter.execute2("p/adminRecord/get", 36, params);
            basePresenter.execute2("p/adminUser/allUserList", 34, new HashMap<>());
        }

        // The entity's draft flag gates canDraftSubmit, so Submit, which exists only in draft
        // mode, is touched only for drafts that pass every check.
        if (canDraftSubmit()) {
            mTvSubmit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_color));
            mTvSubmit.setClickable(true);
        }

    }

    @Override
    public void onGetMemberEntities(List<MemberEntity> members) {
        if (detailEntity == null) {
            return;
        }
        VisitJournalBean journal = detailEntity.getAdminJournal();
        if (journal == null) {
            return;
        }
        String userIds = journal.getUserIds();
        if (!TextUtils.isEmpty(userIds)) {
            List<MemberEntity> users = new ArrayList<>();
            String[] usersArray = userIds.split(",");
            for (String strId : usersArray) {
                int userId = Integer.valueOf(strId);
                for (MemberEntity member : members) {
                    int id = member.getUserId();
                    if (userId == id) {
                        users.add(member);
                        break;
                    }
                }
            }
            // The journal's list is replaced only when at least one id matched; otherwise the
            // earlier value stays.
            if (users.size() > 0) {
                journal.setUsers(users);
            }
        }

        String sendUserIds = journal.getSendUserIds();
        if (!TextUtils.isEmpty(sendUserIds)) {
            List<MemberEntity> sendUsers = new ArrayList<>();
            String[] sendUserStr = sendUserIds.split(",");
            for (String strId : sendUserStr) {
                int userId = Integer.valueOf(strId);
                for (MemberEntity member : members) {
                    int id = member.getUserId();
                    if (userId == id) {
                        sendUsers.add(member);
                        break;
                    }
                }
            }
            if (sendUsers.size() > 0) {
                journal.setSendUsers(sendUsers);
            }
        }
        // The rebuild drops any record or replies added by earlier callbacks, so the cached ones
        // are applied again in their usual order.
        bindDetailData();
        if (mVisitRecord != null) {
            onGetVisitRecord(mVisitRecord);
        }
        if (mReplyDatas != null) {
            onGetCommentList(mReplyDatas);
        }
    }

    /**
     * Builds the list in a fixed order: maker, visit content, problems, punch header with one item
     * per mark, linked record content, related addresses, collaborators, then default recipients.
     * The whole list is swapped in through reloadData.
     */
    private void bindDetailData() {
        if (detailEntity == null) {
            return;
        }
        VisitJournalBean journalBean = detailEntity.getAdminJournal();
        if (journalBean == null) {
            return;
        }
        List<Object> details = new ArrayList<>();
        MemberEntity adminUser = journalBean.getAdminUser();
        if (adminUser != null) {
            JournalMaker maker = new JournalMaker();
            maker.setName(adminUser.getRealname());
            maker.setAvatar(adminUser.getImg());
            maker.setJournalMakeDate(detailEntity.getCreateTime());
            details.add(maker);
        }

        String journalcontent = journalBean.getJournalcontent();
        if (!TextUtils.isEmpty(journalcontent)) {
            VisitItemContent visitComent = new VisitItemContent();
            visitComent.setType("拜访内容");
            visitComent.setContent(journalcontent);
            details.add(visitComent);
        }

        String trouble = journalBean.getTrouble();
        if (!TextUtils.isEmpty(trouble)) {
            VisitItemContent troubleComent = new VisitItemContent();
            troubleComent.setType("已遇到的问题");
            troubleComent.setContent(trouble);
            details.add(troubleComent);
        }

        List<JournalMarkBean> marks = journalBean.getMarks();
        if (marks != null && !marks.isEmpty()) {
            VisitGroupBean groupBean = new VisitGroupBean();
            groupBean.setGroupName("位置打卡");
            details.add(groupBean);
            mPunches = new ArrayList<>();
            for (JournalMarkBean markBean : marks) {
                PunchEntity punchEntity = new PunchEntity();
                punchEntity.setBatchId(markBean.getBatchId());
                punchEntity.setAddress(markBean.getAddress());
                punchEntity.setTime(markBean.getMarkTime());
                punchEntity.setLatitude(markBean.getLatitude());
                punchEntity.setLongitude(markBean.getLongitude());
                List<PictureEntity> imgUrls = new ArrayList<>();
                List<MarkFileBean> beans = markBean.getFiles();
                if (beans != null && !beans.isEmpty()) {
                    for (int i = 0; i < beans.size(); i++) {
                        MarkFileBean markFileBean = beans.get(i);
                        String url = markFileBean.getFilePath();
                        // A server file path is preferred; if it is empty, the local path stored
                        // with the mark is used.
                        if (TextUtils.isEmpty(url)) {
                            //本地的图片路径
                            url = markFileBean.getPath();
                        }
                        imgUrls.add(new PictureEntity(url));
                    }
                }
                punchEntity.setImgUrls(imgUrls);
                mPunches.add(punchEntity);
                details.add(punchEntity);
            }
        }

        VisitRecordBean adminRecord = detailEntity.getAdminRecord();
        if (adminRecord != null) {
            String content = adminRecord.getContent();
            if (!TextUtils.isEmpty(content)) {
                VisitItemContent visitComent = new VisitItemContent();
                visitComent.setType("关联拜访审批-" + adminRecord.recordTypeDesc());
                visitComent.setContent(content);
                details.add(visitComent);
            }
            // Customer, contact and business addresses are merged in that order, and the section
            // is added only when the merged list is non-empty.
            List<VisitSubjectAddressBean> addressBeans = new ArrayList<>();
            if (adminRecord.getCustomerAddressList() != null) {
                addressBeans.addAll(adminRecord.getCustomerAddressList());
            }
            if (adminRecord.getContactsAddressList() != null) {
                addressBeans.addAll(adminRecord.getContactsAddressList());
            }
            if (adminRecord.getBusinessAddressList() != null) {
                addressBeans.addAll(adminRecord.getBusinessAddressList());
            }
            if (!addressBeans.isEmpty()) {
                VisitRelatedBusiness visitSubjects = new VisitRelatedBusiness();
                visitSubjects.setAddressBeans(addressBeans);
                details.add(visitSubjects);
            }
        }

        List<MemberEntity> users = journalBean.getUsers();
        // Collaborators are shown whenever the list is non-null, even if it is empty. Default
        // recipients need at least one entry.
        if (users != null) {
            VisitRelationMember relationMember = new VisitRelationMember();
            relationMember.setTitle("协同人员");
            relationMember.setMemberEntities(users);
            details.add(relationMember);
        }

        List<MemberEntity> sendUsers = journalBean.getSendUsers();
        if (sendUsers != null && sendUsers.size() > 0) {
            VisitRelationMember sendMember = new VisitRelationMember();
            sendMember.setTitle("默认发送");
            sendMember.setMemberEntities(sendUsers);
            details.add(sendMember);
        }
        mDetailAdapter.reloadData(details, true);
    }

    /**
     * Name and avatar are copied only when the reply has a user, and time only when it is
     * non-empty. Content is always copied.
     */
    private ReplyEntity createReplyEntity(ReplyDataBean replyBean) {
        ReplyEntity reply = new ReplyEntity();
        MemberEntity replayUser = replyBean.getUser();
        if (replayUser != null) {
            reply.setName(replayUser.getRealname());
            reply.setAvatar(replayUser.getImg());
        }
        String createTime = replyBean.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            reply.setTime(createTime);
        }
        reply.setContent(replyBean.getContent());
        return reply;
    }

    @Override
    public void onGetCommentList(List<ReplyDataBean> replyDatas) {
        mReplyDatas = replyDatas;
        List<Object> datas = mDetailAdapter.getData();

        VisitGroupBean groupBean = new VisitGroupBean();
        groupBean.setHasLine(true);
        groupBean.setGroupName("最新回复");
        datas.add(groupBean);

        if (replyDatas == null || replyDatas.isEmpty()) {
            datas.add(new JounalEmptyReply());
        } else {
            for (int i = 0; i < replyDatas.size(); i++) {
                datas.add(createReplyEntity(replyDatas.get(i)));
            }
        }
        mDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitCommentOk(ReplyDataBean replyData) {
        List<Object> datas = mDetailAdapter.getData();
        Iterator<Object> iterator = datas.iterator();
        while (iterator.hasNext()) {
            Object data = iterator.next();
            if (data instanceof JounalEmptyReply) {
                iterator.remove();
                break;
            }
        }

        datas.add(createReplyEntity(replyData));
        mDetailAdapter.notifyDataSetChanged();
        etContent.setText("");
    }


    @Override
    public void onPunchImgUploadOk(String batchId) {
        //上传打卡图片成功
        if (detailEntity == null || !detailEntity.isDraftFlag()) {
            return;
        }
        mUploadFinished++;
        if (mUploadFinished == mUploadTotal) {
            ToastUtils.showToast(mContext, "打卡保存成功！");
            submitVisitJournal();
        }
    }

    @Override
    public void onGetVisitRecord(VisitRecordBean visitRecord) {
        mVisitRecord = visitRecord;
        List<Object> datas = mDetailAdapter.getData();
        int index = 0;
        for (int i = 0; i < datas.size(); i++) {
            Object data = datas.get(i);
            if (data instanceof JournalMaker || data instanceof VisitItemContent || data instanceof VisitGroupBean || data instanceof PunchEntity) {
                index = i + 1;
            }
        }
        List<VisitSubjectAddressBean> addressBeans = new ArrayList<>();
        if (visitRecord.getCustomerAddressList() != null) {
            addressBeans.addAll(visitRecord.getCustomerAddressList());
        }
        if (visitRecord.getContactsAddressList() != null) {
            addressBeans.addAll(visitRecord.getContactsAddressList());
        }
        if (visitRecord.getBusinessAddressList() != null) {
            addressBeans.addAll(visitRecord.getBusinessAddressList());
        }
        if (!addressBeans.isEmpty()) {
            VisitRelatedBusiness visitSubjects = new VisitRelatedBusiness();
            visitSubjects.setAddressBeans(addressBeans);
            datas.add(index, visitSubjects);
        }
        mDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteJournalDraft(long journalId) {
        //删除草稿成功
        ToastUtils.showToast(mContext, "草稿删除成功了", 1);
        if (mDraftDeleteTipDialog != null && mDraftDeleteTipDialog.isShowing()) {
            mDraftDeleteTipDialog.dismiss();
        }

        JournalDraftActionEvent actionEvent = new JournalDraftActionEvent();
        Intent intent = getIntent();
        long id = intent.getLongExtra("logId", -1);
        actionEvent.setJournalId(id);
        actionEvent.setAction(JournalDraftActionEvent.ACTION_DELETE_OK);
        EventBus.getDefault().post(actionEvent);
        finish();
    }

    @Override
    public void onVisitJournalSaveOk() {
        ToastUtils.showToast(mContext, "拜访日志创建成功！");
        Intent intent = getIntent();
        long draftJournalId = intent.getLongExtra("logId", -1);
        boolean isDraft = intent.getBooleanExtra("draftFlag", false);
        if (isDraft) {
            JournalDraftActionEvent actionEvent = new JournalDraftActionEvent();
            actionEvent.setAction(JournalDraftActionEvent.ACTION_DELETE);
            actionEvent.setJournalId(draftJournalId);
            EventBus.getDefault().post(actionEvent);
        }
        EventBus.getDefault().post(new VisitCreateChangeEvent());
        finish();
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx, Rect rect) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
        layoutParams.bottomMargin = keyboardHeightInPx - CommonUtils.getStatusBarHeight(mContext);
        llBottom.requestLayout();
    }

    @Override
    public void onSoftKeyboardClosed() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
        layoutParams.bottomMargin = 0;
        llBottom.requestLayout();
    }

    @Subscribe
    public void onJournalDraftUpdateOk(JournalDraftUpdateEvent event) {
        finish();
    }

    @Subscribe
    public void onJournalDraftSubmitOk(JournalStatusEvent event) {
        Intent intent = getIntent();
        boolean isDraft = intent.getBooleanExtra("draftFlag", false);
        if (isDraft) {
            //是拜访草稿
            long draftJournalId = intent.getLongExtra("logId", -1);
            JournalDraftActionEvent actionEvent = new JournalDraftActionEvent();
            actionEvent.setAction(JournalDraftActionEvent.ACTION_DELETE);
            actionEvent.setJournalId(draftJournalId);
            EventBus.getDefault().post(actionEvent);
        }
        finish();
    }

    /**
     * 登录状态发生变化
     */
    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent event) {
        if (!TextUtils.isEmpty(SPStaticUtils.getString("token"))) {
            loadDetailEntity();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mSoftKeyboardManager != null) {
            mSoftKeyboardManager.removeSoftKeyboardStateListener(VisitJournalDetailActivity.this);
        }
        super.onDestroy();
    }
}
