/*
 * Drives a two-tab form for customer visits: one tab files a visit approval request (visit method,
 * linked customers, contacts and business items with addresses, start and end time, reason,
 * collaborators, copy recipients) and the other writes a visit log tied to an approval record
 * (content, issue, location punches with photos, collaborators, receivers). Clicks and EventBus
 * events from picker screens fill the activity's fields. Submit validates them, builds a JSON body
 * and hands it to VisitEditPresenter, whose VisitEditView callbacks update the form or close it.
 * Log entries can also be saved as local drafts and reopened through the "logId" extra, and a
 * saved approval's record id links the log that follows.
 */
package com.ralvobex.crm.ui.activity.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
import com.ralvobex.crm.bean.journal.JournalDraftActionEvent;
import com.ralvobex.crm.bean.journal.JournalDraftUpdateEvent;
import com.ralvobex.crm.bean.journal.JournalStatusEvent;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.journal.PunchEntity;
import com.ralvobex.crm.bean.work.BusinessRelationEvent;
import com.ralvobex.crm.bean.work.CrmAddressSetting;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.bean.work.JournalMarkBean;
import com.ralvobex.crm.bean.work.MarkFileBean;
import com.ralvobex.crm.bean.work.VisitAuditorsEvent;
import com.ralvobex.crm.bean.work.VisitCreateChangeEvent;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitJournalBean;
import com.ralvobex.crm.bean.work.VisitJournalPostEntity;
import com.ralvobex.crm.bean.work.VisitMemberEvent;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.presenter.work.VisitEditPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.crm.business.CRMBusinessActivity;
import com.ralvobex.crm.ui.activity.crm.contacts.CRMContactsActivity;
import com.ralvobex.crm.ui.activity.crm.customer.CRMCustomerActivity;
import com.ralvobex.crm.ui.activity.journal.PunchActivity;
import com.ralvobex.crm.ui.adapter.journal.JournalPunchInfoAdapter;
import com.ralvobex.crm.ui.adapter.work.VisitMemberAdapter;
import com.ralvobex.crm.ui.dialog.CrmAssociatedSelectDialog;
import com.ralvobex.crm.ui.dialog.CrmOperateDialog;
import com.ralvobex.crm.ui.dialog.DialogHelper;
import com.ralvobex.crm.ui.dialog.DraftSaveTipDialog;
import com.ralvobex.crm.ui.dialog.PermissionAlertDialog;
import com.ralvobex.crm.ui.dialog.WorkVisitDateDialog;
import com.ralvobex.crm.ui.dialog.calendartime.DateTimeDialog;
import com.ralvobex.crm.ui.viewinterface.work.VisitEditView;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.SoftKeyboardManager;
import com.torvetec.common.utlil.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the keyboard listener to lift the issue box above the keyboard, the touch listener so
 * multi-line text boxes can scroll inside the page scroll view, and VisitEditView so the presenter
 * can report results back.
 */
public class VisitEditActivity extends BaseActivity2<VisitEditPresenter> implements SoftKeyboardManager.SoftKeyboardStateListener, View.OnTouchListener, VisitEditView {
    @BindView(R.id.my_toolbar)
    MyToolbar mMyToolbar;
    @BindView(R.id.nsv_content)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_relation_name)
    TextView tvRelationName;

    @BindView(R.id.rb_journal)
    RadioButton rbJournal;
    @BindView(R.id.rb_audit)
    RadioButton rbAudit;

    @BindView(R.id.tv_relation_customer)
    TextView tvRelaCustomer;
    @BindView(R.id.tv_relation_contracts)
    TextView tvRelaContracts;
    @BindView(R.id.tv_relation_business)
    TextView tvRelaBusiness;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.ll_punch_container)
    LinearLayout llPunchContainer;
    @BindView(R.id.tv_punch)
    TextView tvPunch;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;

    @BindView(R.id.ll_collaborators_container)
    LinearLayout llCollaboratorsContainer;
    @BindView(R.id.tv_collaborators)
    TextView tvCollaborators;
    @BindView(R.id.rcv_collaborator_items)
    RecyclerView rcvCollaboratorItems;
    @BindView(R.id.ll_associated_audit)
    LinearLayout llAssociatedAudit;
    @BindView(R.id.ll_associated_business)
    LinearLayout llAssociatedBusiness;
    @BindView(R.id.ll_visiting_time)
    LinearLayout llVisitingTime;
    @BindView(R.id.tv_receivers)
    TextView tvReceivers;
    @BindView(R.id.rcv_receiver_items)
    RecyclerView rcvReceiverItems;
    @BindView(R.id.et_visit_content)
    EditText etVisitContent;
    @BindView(R.id.et_issue)
    EditText etIssue;
    @BindView(R.id.rg_types)
    RadioGroup rgTypes;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_draft)
    TextView tvDraft;
    @BindView(R.id.ll_copies_container)
    LinearLayout llCopiesContainer;
    @BindView(R.id.tv_copies)
    TextView tvCopies;
    @BindView(R.id.rcv_copies_items)
    RecyclerView rcvCopiesItems;
    @BindView(R.id.ll_mobai_name)
    LinearLayout llMobaiName;
    @BindView(R.id.et_mobai_customer)
    EditText etMobaiCustomer;
    @BindView(R.id.ll_visit_method)
    LinearLayout llVisitMethod;
    @BindView(R.id.tv_visit_method)
    TextView tvVisitMethod;

    private SoftKeyboardManager mSoftKeyboardManager;
    private JournalPunchInfoAdapter mPunchInfoAdapter;
    private VisitMemberAdapter mCollaboratorsAdapter;
    private VisitMemberAdapter mAuditorsAdapter;
    private VisitMemberAdapter mCopiesAdapter;
    private TimePickerView mPvTime;
    private CrmOperateDialog mCrmOperateDialog;
    private CrmAssociatedSelectDialog mCrmAssociatedSelectDialog;
    private WorkVisitDateDialog mWorkVisitDateDialog;
    /**
     * Both lists start null and are filled by member events or a loaded draft; the collaborator
     * row shows whichever list matches the checked tab.
     */
    private List<MemberEntity> mJournalCollaborators;//拜访日志协作人
    private List<MemberEntity> mAuditCollaborators;//拜访审批协作人
    /**
     * Customer, contact and business selections, each entry with an id, address and coordinates;
     * BusinessRelationEvent replaces them whole and onVisitAuditSaveOk clears them.
     */
    private List<CrmAddressSetting> customerAddressList = new ArrayList<>();
    private List<CrmAddressSetting> contactsAddressList = new ArrayList<>();
    private List<CrmAddressSetting> businessAddressList = new ArrayList<>();
    /**
     * Filled by the examine-users request at startup; approval submit is refused while it is
     * empty, and it forms the fixed head of the log receiver list.
     */
    private List<MemberEntity> mAuditExamineUsers = new ArrayList<>();//默认审批人
    private List<MemberEntity> mCopiesDefaultUsers = new ArrayList<>();//默认抄送人
    /**
     * -1 means no approval record is linked; toPunch, canSubmitVisitJournal and the log body
     * depend on it, and it is set by an approval save, an auditor pick or a loaded draft.
     */
    private int mRecordId = -1;
    private List<MemberEntity> mJournalReceiverUsers = new ArrayList<>();//拜访日志默认发送
    /**
     * Photo upload counters: uploadPunchPictures resets both and sets the total, each upload
     * callback raises the finished count, and the log is submitted when they match.
     */
    private int mUploadTotal = 0;
    private int mUploadFinished = 0;
    /**
     * Reason-box text stashed per tab, so switching tabs swaps one text out and the other back in.
     */
    private String mAuditVisitContent;
    private String mJournalVisitContent;
    /**
     * Chosen visit start and end; each picker rejects a value not strictly before or after the
     * other one, and submitVisitAudit formats both for the request.
     */
    private Date startDateTime;
    private Date endDateTime;
    private DraftSaveTipDialog mDraftSaveTipDialog;
    private PermissionAlertDialog mAlertDialog;
    /**
     * Entry loaded through the "logId" extra; bindDetailData reads it, and onGetReceivers rewrites
     * its member lists before binding again.
     */
    private VisitJournalAuditEntity mDraftDetail;
    /**
     * -1 until a method is picked; the first dialog option sets 0 and the second sets 1, and 0
     * makes every linked entry need an address.
     */
    private int mVisitMethod = -1;

    /**
     * A non-negative "logId" makes initData load that local draft; launched without the extra, the
     * id reads back as -1 and the form starts empty.
     */
    public static void toEditVisitJournal(Context mContext, long id) {
        Intent intent = new Intent(mContext, VisitEditActivity.class);
        intent.putExtra("logId", id);//logId有值表示编辑草稿操作
        mContext.startActivity(intent);
    }

    @Override
    protected void initSwipeBackFinish() {
        super.initSwipeBackFinish();
        mSwipeBackHelper.setSwipeBackEnable(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //注册事件订阅者
        EventBus.getDefault().register(this);

        //设置ToolBar的top值,实现UI沉浸式
        mMyToolbar.setToolbarFitSystemWindow(false);
        mMyToolbar.setToolBarPaddingTop(CommonUtils.getStatusBarHeight(mContext));

        // Punch list: vertical with a 7.5dp gap and footer spacing; nested scrolling is off so it
        // moves with the outer NestedScrollView instead of scrolling on its own.
        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        mPunchInfoAdapter = new JournalPunchInfoAdapter(mContext, new ArrayList<>());
        rcvItems.setAdapter(mPunchInfoAdapter);
        //设置item之间的间隔
        int space = CommonUtils.dp2px(mContext, 7.5f);
        LinerlayoutSpaceItemDecoration decoration = new LinerlayoutSpaceItemDecoration(0, space);
        decoration.setHasFooter(true);
        rcvItems.addItemDecoration(decoration);
        rcvItems.setNestedScrollingEnabled(false);

        //协作人
        LinearLayoutManager collaboratorm = new LinearLayoutManager(mContext);
        collaboratorm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvCollaboratorItems.setLayoutManager(collaboratorm);
        // The three member rows are horizontal lists sharing one item layout; their widths are set
        // elsewhere to wrap up to three members and cap at three and a half beyond that.
        mCollaboratorsAdapter = new VisitMemberAdapter(mContext, new ArrayList<>(), R.layout.item_visit_member);
        rcvCollaboratorItems.setAdapter(mCollaboratorsAdapter);

        //发送人
        LinearLayoutManager auditorsm = new LinearLayoutManager(mContext);
        auditorsm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvReceiverItems.setLayoutManager(auditorsm);
        // This row shows log receivers on the log tab and default approvers on the approval tab,
        // depending on which list the tab listener loads into it.
        mAuditorsAdapter = new VisitMemberAdapter(mContext, new ArrayList<>(), R.layout.item_visit_member);
        rcvReceiverItems.setAdapter(mAuditorsAdapter);

        //抄送人
        LinearLayoutManager copiesm = new LinearLayoutManager(mContext);
        copiesm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvCopiesItems.setLayoutManager(copiesm);
        mCopiesAdapter = new VisitMemberAdapter(mContext, new ArrayList<>(), R.layout.item_visit_member);
        rcvCopiesItems.setAdapter(mCopiesAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The toolbar arrow runs the same draft check as the system back key.
        mMyToolbar.getIb_back().setOnClickListener((v) -> {
            processBack();
        });
        // Switching tabs toggles which rows are visible and swaps per-tab state. Each branch first
        // stashes the box's current text into the other tab's field, then loads its own stash, so
        // text typed on one tab survives a round trip; an empty stash leaves the box blank.
        rgTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String tips = "";
                switch (checkedId) {
                    case R.id.rb_journal:
                        // Log tab: draft button shown; method, relations, time, mobai name and
                        // copies rows hidden; the linked-approval row, issue box and receiver
                        // label shown.
                        tvDraft.setVisibility(View.VISIBLE);
                        llVisitMethod.setVisibility(View.GONE);
                        llAssociatedBusiness.setVisibility(View.GONE);
                        llVisitingTime.setVisibility(View.GONE);
                        llMobaiName.setVisibility(View.GONE);
                        llCopiesContainer.setVisibility(View.GONE);

                        llAssociatedAudit.setVisibility(View.VISIBLE);
                        llPunchContainer.setVisibility(View.GONE);
                        etIssue.setVisibility(View.VISIBLE);
                        etVisitContent.setHint("请输入拜访具体内容");
                        tvReceivers.setVisibility(View.VISIBLE);

                        //回退到以前的值
                        mAuditVisitContent = etVisitContent.getText().toString();
                        etVisitContent.setText(!TextUtils.isEmpty(mJournalVisitContent) ? mJournalVisitContent : tips);

                        // Null member lists fall back to new empty lists, so the adapters never
                        // receive null.
                        mCollaboratorsAdapter.reloadData(mJournalCollaborators != null ? mJournalCollaborators : new ArrayList<>(), true);
                        mAuditorsAdapter.reloadData(mJournalReceiverUsers != null ? mJournalReceiverUsers : new ArrayList<>(), true);
                        break;
                    case R.id.rb_audit:
                        // Approval tab: no draft button, approval rows shown, log rows hidden, and
                        // the hint states the 10-character minimum that submitVisitAudit enforces.
                        tvDraft.setVisibility(View.GONE);
                        llVisitMethod.setVisibility(View.VISIBLE);
                        llAssociatedBusiness.setVisibility(View.VISIBLE);
                        llVisitingTime.setVisibility(View.VISIBLE);
                        llCopiesContainer.setVisibility(View.VISIBLE);

                        llAssociatedAudit.setVisibility(View.GONE);
                        llPunchContainer.setVisibility(View.GONE);
                        etIssue.setVisibility(View.GONE);
                        etVisitContent.setHint("请输入拜访具体事由(不得少于10个字)");
                        tvReceivers.setVisibility(View.GONE);

                        // The mobai row depends on the current customer list, so it is recomputed
                        // here rather than simply shown.
                        updateMobaiShow();

                        // 回退到以前的值
                        mJournalVisitContent = etVisitContent.getText().toString();
                        etVisitContent.setText(!TextUtils.isEmpty(mAuditVisitContent) ? mAuditVisitContent : tips);

                        mCollaboratorsAdapter.reloadData(mAuditCollaborators != null ? mAuditCollaborators : new ArrayList<>(), true);
                        mAuditorsAdapter.reloadData(mAuditExamineUsers != null ? mAuditExamineUsers : new ArrayList<>(), true);
                        break;
                    default:
                        break;
                }
            }
        });
        // Both text boxes share onTouch; the keyboard manager watches llContent and reports open
        // and close through the two keyboard callbacks.
        etVisitContent.setOnTouchListener(this);
        etIssue.setOnTouchListener(this);
        mSoftKeyboardManager = new SoftKeyboardManager(llContent);
        mSoftKeyboardManager.addSoftKeyboardStateListener(this);
    }

    /**
     * While a box can still scroll, its parent is told not to intercept, so vertical drags move
     * the text rather than the page; ACTION_UP hands interception back. Returning false lets the
     * EditText still handle the event for cursor and selection.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((v.getId() == R.id.et_visit_content && canVerticalScroll(etVisitContent)) || (v.getId() == R.id.et_issue && canVerticalScroll(etIssue))) {
            //请求不拦截
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //重新请求拦截
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * Compares laid-out text height with the visible area inside the compound padding. Example:
     * text 600px, visible 400px gives a difference of 200, so scrollY 0 returns true (0 < 199) and
     * any positive scrollY returns true; text shorter than the box, difference -100, returns false
     * at scrollY 0. An exact fit returns false early.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // 控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Chooses between finishing and offering a draft save. On the approval tab it checks the
     * stashed log text and the punches, not the approval text, and if either exists switches to
     * the log tab, which puts the log text back in the box so a save stores a log draft. On the
     * log tab, trimmed content, issue or any punch counts.
     */
    private void processBack() {
        boolean saveDraft = false;

        if (rgTypes.getCheckedRadioButtonId() == R.id.rb_audit) {//拜访审批有输入内容 则提示用户保存草稿
            List<PunchEntity> punchEntities = mPunchInfoAdapter.getData();
            if (!TextUtils.isEmpty(mJournalVisitContent) || !punchEntities.isEmpty()) {
                rbJournal.setChecked(true);
                saveDraft = true;
            } else {
                finish();
                return;
            }
        } else {//拜访日志有输入内容 则提示用户保存草稿
            String visitContent = etVisitContent.getText().toString().trim();
            String issue = etIssue.getText().toString().trim();
            List<PunchEntity> punchEntities = mPunchInfoAdapter.getData();
            if (!TextUtils.isEmpty(visitContent) || !TextUtils.isEmpty(issue) || !punchEntities.isEmpty()) {
                saveDraft = true;
            } else {
                finish();
                return;
            }

        }

        if (saveDraft) {
            // The dialog is built once, centred, 100dp narrower than the screen, and its save
            // callback dismisses it before calling saveJournalDraft; later calls just show it
            // again.
            if (mDraftSaveTipDialog == null) {
                //设置自定义样式Dialog的参数
                mDraftSaveTipDialog = new DraftSaveTipDialog(mContext, R.style.CustomDialog);
                mDraftSaveTipDialog.show();
                Window window = mDraftSaveTipDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                Display d = ((Activity) (mContext)).getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = window.getAttributes();
                p.width = d.getWidth() - CommonUtils.dp2px(mContext, 100);
                p.windowAnimations = R.style.dialogAnimation;
                window.setAttributes(p);

                mDraftSaveTipDialog.setOnSavaDraftCallback(() -> {
                    mDraftSaveTipDialog.dismiss();
                    saveJournalDraft();
                });
            } else {
                mDraftSaveTipDialog.show();
            }
        }
    }

    /**
     * Joins user ids with commas, e.g. users 3 and 8 give "3,8"; a null or empty list gives an
     * empty string. The same join is written inline in saveJournalDraft, submitVisitAudit and
     * submitVisitJournal.
     */
    private String getUserIdsFromArray(List<MemberEntity> members) {
            String userIds = "";
            for (int i = 0; members != null && i < members.size(); i++) {
                MemberEntity me = members.get(i);
                if (!TextUtils.isEmpty(userIds)) {
                    userIds += ",";
                }
                userIds += me.getUserId();
        }
        return userIds;
    }

    /**
     * Relation pickers need the visit method because it decides whether addresses are demanded; -1
     * means none chosen yet.
     */
    private boolean checkVisitMethod() {
        if (mVisitMethod < 0) {
            ToastUtils.showToast(mContext, "请先选择拜访方式");
            return false;
        }

        return true;
    }

    @OnClick({R.id.tv_submit, R.id.tv_draft, R.id.tv_relation_name, R.id.tv_relation_customer,
            R.id.tv_relation_contracts, R.id.tv_relation_business, R.id.tv_punch,
            R.id.ll_receiver_container, R.id.tv_begin_time, R.id.tv_end_time, R.id.ll_copies_container,
            R.id.ll_collaborators_container, R.id.tv_visit_method})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_draft:
                saveJournalDraft();
                break;
            case R.id.tv_submit:
                // Submit acts on the checked tab. A log with punches uploads their photos first
                // and is submitted from the upload path; without punches the body is sent straight
                // away.
                if (rbAudit.isChecked()) {
                    submitVisitAudit();
                } else {
                    if (canSubmitVisitJournal()) {
                        //判断是否需要上传图片
                        List<PunchEntity> data = mPunchInfoAdapter.getData();
                        if (data == null || data.isEmpty()) {//直接请求接口
                            submitVisitJournal();
                        } else {//转菊花 上传考勤相关图片到服务器
                            uploadPunchPictures();
                        }
                    }
                }
                break;
            case R.id.tv_visit_method:
                showCrmModelDialog();
                break;
            case R.id.tv_relation_name:
                // The chosen record's id is later stored by onVisitAuditorEvent, which also
                // requests the label for it.
                VisitAuditorsActivity.toVisitAuditors(mContext, 0);
                break;
            case R.id.tv_relation_customer:
                if (!checkVisitMethod()) {
                    return;
                }
                CRMCustomerActivity.openCRMICustomer(mContext, mVisitMethod == 0, intlistToString(customerAddressList));
                break;
            case R.id.tv_relation_contracts:
                if (!checkVisitMethod()) {
                    return;
                }
                CRMContactsActivity.openCRMIContacts(mContext, mVisitMethod == 0, intlistToString(contactsAddressList));
                break;
            case R.id.tv_relation_business:
                if (!checkVisitMethod()) {
                    return;
                }
                CRMBusinessActivity.openCRMIBusiness(mContext, mVisitMethod == 0, intlistToString(businessAddressList));
                break;
            case R.id.tv_begin_time:
                showDateTimePicker(1, tvBeginTime);
                break;
            case R.id.tv_end_time:
                showDateTimePicker(2, tvEndTime);
                break;
            case R.id.tv_punch:
                toPunch();
                break;
            case R.id.ll_collaborators_container:
                // The collaborator picker gets the current tab's ids and a type string;
                // onVisitMemberEvent sends any type other than "Auditor" and "copies" to
                // reloadCollaborators, which files the list under that same type.
                String type = null;
                String userIds = null;
                if (rbJournal.isChecked()) {
                    userIds = getUserIdsFromArray(mJournalCollaborators);
                    type = "journalcollaborator";
                } else {
                    userIds = getUserIdsFromArray(mAuditCollaborators);
                    type = "auditcollaborator";
                }
                VisitReceiversActivity.toVisitReceivers(mContext, type, userIds, "");
                break;
            case R.id.ll_copies_container:
                // The copies picker gets the selected ids and the default ids separately;
                // onVisitMemberEvent keeps the defaults at the front of what comes back.
                String defaultCopies = getUserIdsFromArray(mCopiesDefaultUsers);
                String selectedCopies = getUserIdsFromArray(mCopiesAdapter.getData());
                VisitReceiversActivity.toVisitReceivers(mContext, "copies", selectedCopies, defaultCopies);
                break;
            case R.id.ll_receiver_container:
                // Receivers can be picked only on the log tab; the defaults passed along are the
                // approvers from the examine-users request.
                if (rbJournal.isChecked()) {
                        String defaultReceivers = getUserIdsFromArray(mAuditExamineUsers);
                        String selectedReceivers = getUserIdsFromArray(mJournalReceiverUsers);
                        VisitReceiversActivity.toVisitReceivers(mContext, "Auditor", selectedReceivers, defaultReceivers);
                    }
                break;
            default:
                break;
        }
    }

    /**
     * Punching needs a linked approval and fewer than 10 existing punches; with 10 entries already
     * listed the toast shows and nothing opens.
     */
    private void toPunch() {
        if (mRecordId == -1) {
            ToastUtils.showToast(mContext, "请先关联拜访审批");
            return;
        }

        if (mPunchInfoAdapter.getData().size() >= 10) {
            ToastUtils.showToast(mContext, "打卡次数不能超过10次哦~");
            return;
        }
        checkAndRequestPermission();
    }

    /**
     * If location is not yet granted, an explanation dialog comes first and the system request
     * starts only from its confirm button; otherwise the request runs at once.
     */
    private void checkAndRequestPermission() {
        if (!PermissionUtils.isGranted("LOCATION")) {
            //显示提示框
            showAlertTipDialog();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Built once and reused; cancel does nothing, confirm starts the permission request.
     */
    private void showAlertTipDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = new PermissionAlertDialog(mContext, 0, "拜访打卡需要定位权限，\n特此申请开启手机定位\n权限，是否允许？", "否", "是");
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = d.getWidth() - CommonUtils.dp2px(mContext, 100);
            window.setAttributes(p);

            mAlertDialog.setOnCallback(new PermissionAlertDialog.OnCallback() {
                @Override
                public void onConfirm() {
                    requestLocationPermission();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            mAlertDialog.show();
        }
    }

    /**
     * On grant, opens PunchActivity; new punches are added through onPunched. A permanent denial
     * offers the app settings dialog, a plain denial does nothing, and the permission screen is
     * made full-screen.
     */
    private void requestLocationPermission() {
        PermissionUtils.permission("LOCATION")
                .rationale((activity, shouldRequest) -> DialogHelper.showRationaleDialog(shouldRequest, mContext.getString(R.string.location_phone_permission_tip)))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        mContext.startActivity(new Intent(mContext, PunchActivity.class));
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog(mContext.getString(R.string.location_phone_permission_tip));
                        }
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }

    @Override
    protected void initData() {
        super.initData();
        long draftId = getIntent().getLongExtra("logId", -1);
        if (draftId > -1) {
            // createPresenter comes first because basePresenter may not exist yet at this point.
            createPresenter();
            basePresenter.queryLocalCraft(draftId, 10);
        }

        requestExamineUsers();
        requestCopiesUsers();
    }

    /**
     * Each request calls createPresenter, which creates the presenter and attaches this view only
     * when needed, so whichever request runs first finds it ready.
     */
    private void requestExamineUsers() {
        createPresenter();
        basePresenter.execute2("p/adminExamine/getExamineUsers", 21, new HashMap<>());
    }

    /**
     * Asks for the configured copy recipients with type "00" inside a JSON string under the "body"
     * key; onGetCopiesUsers receives the list.
     */
    private void requestCopiesUsers() {
        JSONObject params = new JSONObject();
        try {
            params.put("type", "00");
        } catch (JSONException e) {
        }
        Map<String, Object> args = new HashMap<>();
        args.put("body", params.toString());
        createPresenter();
        basePresenter.execute2("p/copyConfig/getCopyUsers", 73, args);
    }

    /**
     * Loads the chosen approval by primary key; onGetVisitAuditDetail turns its id lists into the
     * relation label.
     */
    private void requestAuditInfo(Integer logId) {
        Map<String, Object> args = new HashMap<>();
        args.put("primaryKey", logId);
        createPresenter();
        basePresenter.execute2("p/oaActionRecord/get", 26, args);
    }

    /**
     * Validates by tab, builds a VisitJournalPostEntity and has the presenter store it locally: a
     * new draft without "logId", otherwise an update of that draft. onInsertJournalDraftOk or
     * onUpdateJournalDraftOk then finish the screen.
     */
    private void saveJournalDraft() {
        String visitContent = etVisitContent.getText().toString().trim();
        String issue = etIssue.getText().toString().trim();
        List<PunchEntity> punchEntities = mPunchInfoAdapter.getData();

        // The approval tab needs a reason; the log tab needs at least one of content, issue or a
        // punch.
        if (rbAudit.isChecked()) {
            if (TextUtils.isEmpty(visitContent)) {
                ToastUtils.showToast(mContext, "至少请输入拜访事由");
                return;
            }
        } else if (rbJournal.isChecked()) {
            if (TextUtils.isEmpty(visitContent) && TextUtils.isEmpty(issue) && punchEntities.isEmpty()) {
                ToastUtils.showToast(mContext, "请至少填拜访内容、遇到问题\n与位置打卡其中一项内容");
                return;
            }
        }

        String collaborators = "";
        String sendUserIds = "";
        VisitJournalPostEntity postEntity = new VisitJournalPostEntity();
        // Category "1" for the log tab and "2" for the approval tab; collaborators and receivers
        // are taken from the log-tab lists whichever tab is checked.
        String categoryId = rbJournal.isChecked() ? "1" : rbAudit.isChecked() ? "2" : "";
        postEntity.setCategoryId(categoryId);
        postEntity.setContent(visitContent);
        postEntity.setQuestion(issue);
        postEntity.setRecordId(mRecordId);
        postEntity.setCustomerName(tvRelationName.getText().toString());
        for (int i = 0; mJournalCollaborators != null && i < mJournalCollaborators.size(); i++) {
            MemberEntity me = mJournalCollaborators.get(i);
            if (!TextUtils.isEmpty(collaborators)) {
                collaborators += ",";
            }
            collaborators += me.getUserId();
        }
        postEntity.setCollaborators(collaborators);
        for (int i = 0; mJournalReceiverUsers != null && i < mJournalReceiverUsers.size(); i++) {
            MemberEntity me = mJournalReceiverUsers.get(i);
            if (!TextUtils.isEmpty(sendUserIds)) {
                sendUserIds += ",";
            }
            sendUserIds += me.getUserId();
        }
        postEntity.setSendUserIds(sendUserIds);

        // cpd is the base activity's progress dialog, shown while the presenter writes the draft.
        createCommonProgressDialog();
        cpd.setMessage("保存草稿中...");
        cpd.show();
        createPresenter();
        long draftId = getIntent().getLongExtra("logId", -1);
        if (draftId == -1) {
            basePresenter.insertJournalDraftLocal(postEntity, punchEntities, 9);
        } else {
            // When updating a draft whose category is not "1", an empty punch list is saved
            // instead of the current punches.
            if (!TextUtils.equals("1", categoryId)) {
                punchEntities = new ArrayList<>();
            }
            basePresenter.unpdateJournalDraftLocal(draftId, postEntity, punchEntities, 11);
        }
    }

    /**
     * True only when the list holds at least one entry with an empty address; a null or empty list
     * counts as complete.
     */
    private boolean checkAbsentAddress(List<CrmAddressSetting> addressList) {
        if (addressList == null || addressList.isEmpty()) {
            return false;
        }

        for (CrmAddressSetting address : addressList) {
            if (TextUtils.isEmpty(address.getAddress())) {
                return true;
            }
        }

        return false;
    }
    
    /**
     * At least one customer, contact or business must be linked; for method 0 every entry in all
     * three lists also needs an address, checked in that order so the toast names the first kind
     * missing one.
     */
    private boolean checkRelateBusiness() {
        if (customerAddressList.isEmpty() && contactsAddressList.isEmpty() && businessAddressList.isEmpty()) {
            ToastUtils.showToast(mContext, "请关联业务");
            return false;
        }

        //mVisitMethod为0表示为外出拜访,否则为电话拜访
        if (mVisitMethod == 0) {//外出拜访须则客户、联系人、商机的拜访地址
            if (checkAbsentAddress(customerAddressList)) {
                ToastUtils.showToast(mContext, "存在客户未设置拜访地址");
                return false;
            }

            if (checkAbsentAddress(contactsAddressList)) {
                ToastUtils.showToast(mContext, "存在联系人未设置拜访地址");
                return false;
            }

            if (checkAbsentAddress(businessAddressList)) {
                ToastUtils.showToast(mContext, "存在商机未设置拜访地址");
                return false;
            }
        }

        return true;
    }

    /**
     * Checks stop at the first failure with a toast: method, relations, start, end, order, mobai
     * name, reason present and at least 10 characters, then default approvers. Only then is the
     * JSON body built and sent; onVisitAuditSaveOk handles success.
     */
    private void submitVisitAudit() {
        if (mVisitMethod < 0) {
            ToastUtils.showToast(mContext, "请选择拜访方式");
            return;
        }

        if (!checkRelateBusiness()) {
            return;
        }

        SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        if (TextUtils.equals("开始时间", tvBeginTime.getText().toString())) {
            ToastUtils.showToast(mContext, "请选择拜访开始时间");
            return;
        }

        // A label can differ from the placeholder while no Date is stored, and then this returns
        // without a toast.
        if (startDateTime == null) {
            return;
        }

        String startTime = sft.format(startDateTime);

        if (TextUtils.equals("结束时间", tvEndTime.getText().toString())) {
            ToastUtils.showToast(mContext, "请选择拜访结束时间");
            return;
        }

        if (endDateTime == null) {
            return;
        }

        String endTime = sft.format(endDateTime);

        // Comparing the fixed-width yyyy-MM-dd HH:mm strings orders them like the times, e.g.
        // "09:30" sorts after "09:05" on the same day; equal start and end pass because only a
        // positive result is rejected.
        if (startTime.compareTo(endTime) > 0) {
            ToastUtils.showToast(mContext, "拜访结束时间不\n能小于开始时间");
            return;
        }

        String mobaiName = etMobaiCustomer.getText().toString();
        if (containMobai() && TextUtils.isEmpty(mobaiName)) {
            ToastUtils.showToast(mContext, "请输入陌拜客户名称");
            return;
        }

        String visitContent = etVisitContent.getText().toString();
        if (TextUtils.isEmpty(visitContent)) {
            ToastUtils.showToast(mContext, "请输入拜访具体事由");
            return;
        }

        // length() counts UTF-16 chars, so ten Chinese characters meet the minimum.
        if (visitContent.length() < 10) {
            ToastUtils.showToast(mContext, "拜访事由不得少于10个字");
            return;
        }

        // The approver list comes only from the startup examine-users request; while it is empty
        // no approval can be sent.
        if (mAuditExamineUsers == null || mAuditExamineUsers.size() == 0) {
            ToastUtils.showToast(mContext, "未配置默认发送，请联系管理员");
            return;
        }

        String collaborators = "";
        String copies = "";
        for (int i = 0; mAuditCollaborators != null && i < mAuditCollaborators.size(); i++) {
            MemberEntity me = mAuditCollaborators.get(i);
            if (!TextUtils.isEmpty(collaborators)) {
                collaborators += ",";
            }
            collaborators += me.getUserId();
        }
        List<MemberEntity> copyList = mCopiesAdapter.getData();
        for (int i = 0; copyList != null && i < copyList.size(); i++) {
            MemberEntity me = copyList.get(i);
            if (!TextUtils.isEmpty(copies)) {
                copies += ",";
            }
            copies += me.getUserId();
        }

        // Empty relation lists and empty optional strings are left out of the body; visit times go
        // in the 16-character yyyy-MM-dd HH:mm form and the method as 0 or 1.
        JSONObject params = new JSONObject();
        try {
            params.put("recordTpye", mVisitMethod);
            if (!customerAddressList.isEmpty()) {
                params.put("customerAddressList", intlistToJSONArray(customerAddressList));
            }
            if (!contactsAddressList.isEmpty()) {
                params.put("contactsAddressList", intlistToJSONArray(contactsAddressList));
            }
            if (!businessAddressList.isEmpty()) {
                params.put("businessAddressList", intlistToJSONArray(businessAddressList));
            }
            params.put("visitTime", startTime);
            params.put("visitEndTime", endTime);

            if (!TextUtils.isEmpty(mobaiName)) {
                params.put("mobaiName", mobaiName);
            }
            params.put("content", visitContent);
            if(!TextUtils.isEmpty(collaborators)) {
                params.put("userIds", collaborators);
            }
            if (!TextUtils.isEmpty(copies)) {
                params.put("copyIds", copies);
            }
        } catch (JSONException e) {
        }

        Map<String, Object> args = new HashMap<>();
        args.put("body", params.toString());
        createPresenter();
        basePresenter.execute2("p/adminRecord/saveVisitWithAddress", 23, args);
    }

    /**
     * A log needs a linked approval, non-empty content (not trimmed here) and at least one
     * receiver; the issue box is optional.
     */
    private boolean canSubmitVisitJournal() {
        if (mRecordId == -1) {
            ToastUtils.showToast(mContext, "请关联拜访审批");
            return false;
        }

        if (TextUtils.isEmpty(etVisitContent.getText().toString())) {
            ToastUtils.showToast(mContext, "请输入拜访具体内容");
            return false;
        }

        if (mJournalReceiverUsers == null || mJournalReceiverUsers.size() == 0) {
            ToastUtils.showToast(mContext, "请选择默认发送");
            return false;
        }

        return true;
    }

    /**
     * Called directly when there are no punches, or after the last photo upload. Punches are
     * joined by their toString output into markString, members into comma lists; trouble,
     * markString and userIds go in only when non-empty, while sendUserIds is always sent.
     */
    private void submitVisitJournal() {
        String journalContent = etVisitContent.getText().toString();
        String trouble = etIssue.getText().toString();
        List<PunchEntity> punchEntities = mPunchInfoAdapter.getData();
        String userIds = "";
        String markString = "";
        String sendUserIds = "";

        for (int i = 0; punchEntities != null && i < punchEntities.size(); i++) {
            PunchEntity pun = punchEntities.get(i);
            if (!TextUtils.isEmpty(markString)) {
                markString += ",";
            }
            markString += pun.toString();
        }


        for (int i = 0; mJournalCollaborators != null && i < mJournalCollaborators.size(); i++) {
            MemberEntity me = mJournalCollaborators.get(i);
            if (!TextUtils.isEmpty(userIds)) {
                userIds += ",";
            }
            userIds += me.getUserId();
        }
        for (int i = 0; mJournalReceiverUsers != null && i < mJournalReceiverUsers.size(); i++) {
            MemberEntity me = mJournalReceiverUsers.get(i);
            if (!TextUtils.isEmpty(sendUserIds)) {
                sendUserIds += ",";
            }
            sendUserIds += me.getUserId();
        }

        JSONObject params = new JSONObject();
        try {
            params.put("recordId", mRecordId);
            params.put("journalcontent", journalContent);
            if (!TextUtils.isEmpty(trouble)) {
                params.put("trouble", trouble);
            }
            if (!TextUtils.isEmpty(markString)) {
                params.put("markString", markString);
            }
            if(!TextUtils.isEmpty(userIds)) {
                params.put("userIds", userIds);
            }
            params.put("sendUserIds", sendUserIds);
        } catch (JSONException e) {
        }

        Map<String, Object> args = new HashMap<>();
        args.put("body", params.toString());
        createPresenter();
        basePresenter.execute2("/p/adminJournal/saveJournal", 25, args);
    }

    /**
     * Sets the label from the record's id lists, e.g. two customers and one business give
     * "客户2|商机1", or "请选择" when all are empty; a null record leaves the label unchanged.
     */
    @Override
    public void onGetVisitAuditDetail(VisitJournalAuditEntity auditEntity) {
        VisitRecordBean record = auditEntity.getAdminRecord();
        String name = null;
        if (record != null) {
            name = getRelationName(record.getCustomerIds(), record.getContactsIds(), record.getBusinessIds());
            name = TextUtils.isEmpty(name) ? "请选择" : name;
            tvRelationName.setText(name);
        }
    }

    /**
     * Binds the loaded entry at once; for drafts it then gathers member ids from the record (type
     * 0) or the log (other types) and requests the full user list, so onGetReceivers can turn ids
     * into members and bind again.
     */
    @Override
    public void onGetVisitJournalDetail(VisitJournalAuditEntity detailEntity) {
        mDraftDetail = detailEntity;
        bindDetailData();

        int categoryId = detailEntity.getType();
        boolean isDraft = detailEntity.isDraftFlag();
        if (isDraft) {
            String journalUserIds = null;
            String journalSendUserIds = null;
            if (categoryId == 0) {
                VisitRecordBean atd = detailEntity.getAdminRecord();
                if (atd != null) {
                    journalUserIds = atd.getUserIds();
                    journalSendUserIds = atd.getJoinUserIds();
                }
            } else {
                VisitJournalBean ajd = detailEntity.getAdminJournal();
                if (ajd != null) {
                    journalUserIds = ajd.getUserIds();
                    journalSendUserIds = ajd.getSendUserIds();
                }
            }

            List<String> allIds = new ArrayList<>();
            if (!TextUtils.isEmpty(journalUserIds)) {
                List<String> uidArray = Arrays.asList(journalUserIds.split(","));
                allIds.addAll(uidArray);
            }

            if (!TextUtils.isEmpty(journalSendUserIds)) {
                List<String> uidArray = Arrays.asList(journalSendUserIds.split(","));
                allIds.addAll(uidArray);
            }

            // LinkedHashSet drops duplicates and keeps first-seen order: "3,5" and "5,8" give
            // "3,5,8".
            LinkedHashSet<String> ids = new LinkedHashSet<>(allIds);
            String journalIdsStr = "";
            for (String id : ids) {
                if (!TextUtils.isEmpty(journalIdsStr)) {
                    journalIdsStr += ",";
                }
                journalIdsStr += id;
            }

            JSONObject params = new JSONObject();
            try {
                params.put("ids", journalIdsStr);
            } catch (JSONException e) {
            }

            createPresenter();
            basePresenter.execute2("p/adminUser/allUserList", 34, new HashMap<>());
        }
    }

    /**
     * Runs twice for drafts, on load and again from onGetReceivers after member lists are
     * resolved; each run replaces the punch list rather than appending to it.
     */
    private void bindDetailData() {
        if (mDraftDetail == null) {
            return;
        }

        int categoryId = mDraftDetail.getType();
        VisitRecordBean record = mDraftDetail.getAdminRecord();
        VisitJournalBean journal = mDraftDetail.getAdminJournal();

        List<JournalMarkBean> adminMarks = null;
        List<MemberEntity> users = null;
        List<MemberEntity> sendUsers = null;

        // Type 0 opens the approval tab; type 2 restores the linked record id, log text and issue.
        // mJournalVisitContent is set before checking the log tab because the tab listener copies
        // that stash into the content box when the tab becomes checked.
        if (categoryId == 0) {
            rbAudit.setChecked(true);
        } else if (categoryId == 2 && journal != null) {
            int recordId = journal.getRecordId();
            if (recordId != -1) {
                mRecordId = recordId;
            }
            String journalcontent = journal.getJournalcontent();
            if (!TextUtils.isEmpty(journalcontent)) {
                mJournalVisitContent = journalcontent;
            }
            String trouble = journal.getTrouble();
            if (!TextUtils.isEmpty(trouble)) {
                etIssue.setText(trouble);
            }
            rbJournal.setChecked(true);
        }

        if (record != null) {
            CrmCustomerBean crmCustomer = record.getCrmCustomer();
            if (crmCustomer != null) {
                String customerName = crmCustomer.getCustomerName();
                if (!TextUtils.isEmpty(customerName)) {
                    tvRelationName.setText(customerName);
                }
            }
        }

        // Marks and users come from the log for type 2 and from the record otherwise; only the log
        // supplies send users.
        if (categoryId == 2) {
            if (journal != null) {
                adminMarks = journal.getMarks();
                users = journal.getUsers();
                sendUsers = journal.getSendUsers();
            }
        } else {
            if (record != null) {
                adminMarks = record.getMarks();
                users = record.getUsers();
            }
        }

        // Each mark becomes a PunchEntity, with its mark id stored as the batch id string and its
        // file paths as pictures.
        if (adminMarks != null && !adminMarks.isEmpty()) {
            List<PunchEntity> punches = new ArrayList<>();
            for (JournalMarkBean mark : adminMarks) {
                PunchEntity entity = new PunchEntity();
                entity.setAddress(mark.getAddress());
                entity.setTime(mark.getMarkTime());
                entity.setBatchId("" + mark.getMarkId());
                entity.setLatitude(mark.getLatitude());
                entity.setLongitude(mark.getLongitude());
                List<MarkFileBean> files = mark.getFiles();
                if (files != null && !files.isEmpty()) {
                    List<PictureEntity> pictures = new ArrayList<>();
                    for (MarkFileBean file : files) {
                        pictures.add(new PictureEntity(file.getPath()));
                    }
                    entity.setImgUrls(pictures);
                }

                punches.add(entity);
            }
            if (!punches.isEmpty()) {
                List<PunchEntity> data = mPunchInfoAdapter.getData();
                data.clear();
                data.addAll(punches);
                mPunchInfoAdapter.notifyDataSetChanged();
            }
        }

        // Collaborators and receivers are stored for any type but drawn only for type 2.
        if (users != null && users.size() > 0) {
            mJournalCollaborators = users;
            if (categoryId == 2) {
                reloadCollaborators("journalcollaborator", users);
            }
        }

        if (sendUsers != null && sendUsers.size() > 0) {
            mJournalReceiverUsers = sendUsers;
            if (categoryId == 2) {
                // Up to three members wrap; beyond that the row is fixed at 3.5 items of 57dp,
                // e.g. 57dp at density 2 is 114px, giving 399px.
                rcvReceiverItems.getLayoutParams().width = sendUsers.size() <= 3 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (CommonUtils.dp2px(mContext, 57) * 3.5f);
                mAuditorsAdapter.reloadData(sendUsers, true);
            }
        }
    }

    //打卡图片上传
    @Override
    public void onPunchImgUploadOk(String filePath) {
        mUploadFinished++;
        if (mUploadFinished == mUploadTotal) {//上传完成 提交数据
            ToastUtils.showToast(mContext, "打卡保存成功！");
            submitVisitJournal();
        }
    }

    @Override
    public void onVisitAuditSaveOk(VisitRecordBean visitRecord) {
        ToastUtils.showToast(mContext, "拜访审批创建成功！");
        //重置当前信息
        mRecordId =  visitRecord.getRecordId();
        String relationName = getRelationName(customerAddressList, contactsAddressList, businessAddressList);
        tvRelationName.setText(relationName);
        rbJournal.setChecked(true);

        customerAddressList.clear();
        contactsAddressList.clear();
        businessAddressList.clear();
        tvRelaCustomer.setText("客户");
        tvRelaContracts.setText("联系人");
        tvRelaBusiness.setText("商机");
        tvBeginTime.setText("开始时间");
        tvEndTime.setText("结束时间");
        startDateTime = null;
        endDateTime = null;
        mAuditVisitContent = "";
        if(mAuditCollaborators != null) {
            mAuditCollaborators.clear();
        }

        //拜访审批创建成功需要刷新用户的更新数据
        VisitCreateChangeEvent event = new VisitCreateChangeEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void onVisitJournalSaveOk() {
        ToastUtils.showToast(mContext, "拜访日志创建成功！");
        if (mDraftDetail != null && mDraftDetail.isDraftFlag()) {
            long logId = getIntent().getLongExtra("logId", -1);
            JournalDraftActionEvent event = new JournalDraftActionEvent();
            event.setAction(JournalDraftActionEvent.ACTION_DELETE);
            event.setJournalId(logId);
            EventBus.getDefault().post(event);
        }

        JournalStatusEvent event = new JournalStatusEvent();
        EventBus.getDefault().post(event);

        //拜访日志创建成功也需要刷新用户的更新数据
        VisitCreateChangeEvent visitCreateChangeEvent = new VisitCreateChangeEvent();
        EventBus.getDefault().post(visitCreateChangeEvent);

        finish();
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx, Rect rect) {
        int scrollY = 0;
        int[] location = new int[2];
        if (etIssue.isFocused()) {
            etIssue.getLocationInWindow(location);
            scrollY = location[1] + etIssue.getHeight() - rect.bottom;
        }

        if (scrollY > 0) {
            llContent.scrollTo(0, scrollY);
        }
    }

    @Override
    public void onSoftKeyboardClosed() {
        llContent.scrollTo(0, 0);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new VisitEditPresenter();
        }

        if (!basePresenter.isViewAttached()) {
            ((VisitEditPresenter)basePresenter).attachView(this);
        }
    }

    @Override
    public void onGetReceivers(List<MemberEntity> data) {
        if (mDraftDetail == null) {
            return;
        }

            VisitRecordBean record = mDraftDetail.getAdminRecord();
            VisitJournalBean journal = mDraftDetail.getAdminJournal();

            String journalUserIds = null;
            String journalSendUserIds = null;
            int categoryId = mDraftDetail.getType();

            if (categoryId == 0 && record != null) {
                journalUserIds = record.getUserIds();
                journalSendUserIds = record.getJoinUserIds();
            } else if (categoryId == 2 && journal != null) {
                journalUserIds = journal.getUserIds();
                journalSendUserIds = journal.getSendUserIds();
            }

            if (!TextUtils.isEmpty(journalUserIds)) {
                List<MemberEntity> collaborator = new ArrayList<>();
                String[] uids = journalUserIds.split(",");
                for (String uid : uids) {
                    int id = Integer.valueOf(uid);
                    for (MemberEntity up : data) {
                        if (id == up.getUserId()) {
                            collaborator.add(up);
                            break;
                        }
                    }
                }
                if (collaborator.size() > 0) {
                    if (categoryId == 0 && record != null) {
                        record.setUsers(collaborator);
                    } else if (categoryId == 2 && journal != null) {
                        journal.setUsers(collaborator);
                    }
                }
            }

            if (!TextUtils.isEmpty(journalSendUserIds)) {
                List<MemberEntity> jsenduses = new ArrayList<>();
                String[] uids = journalSendUserIds.split(",");
                for (String uid : uids) {
                    int id = Integer.valueOf(uid);
                    for (MemberEntity up : data) {
                        if (id == up.getUserId()) {
                            jsenduses.add(up);
                            break;
                        }
                    }
                }
                if (jsenduses.size() > 0 && categoryId == 2 && journal != null) {
                    journal.setSendUsers(jsenduses);
                }

                mJournalReceiverUsers = jsenduses;
            }

            bindDetailData();
    }

    @Override
    public void onGetExamineUsers(List<MemberEntity> data) {
        mAuditExamineUsers = data;
        mAuditorsAdapter.reloadData(data, true);
        mJournalReceiverUsers.clear();
        mJournalReceiverUsers.addAll(data);
    }

    @Override
    public void onGetCopiesUsers(List<MemberEntity> data) {
        mCopiesDefaultUsers = data;
        mCopiesAdapter.reloadData(data, true);
    }

    @Override
    public void showLoading(int reqCode) {
        super.showLoading(reqCode);
    }

    @Override
    public void hideLoading(int reqCode) {
        super.hideLoading(reqCode);
    }

    @Override
    public void showErrMsg(String message, int code) {
        super.showErrMsg(message, code);
    }

    @Override
    public void onInsertJournalDraftOk(long journalId) {
        ToastUtils.showToast(mContext, "草稿保存成功了", 1);
        JournalDraftActionEvent event = new JournalDraftActionEvent();
        event.setAction(JournalDraftActionEvent.ACTION_INSERT);
        event.setJournalId(journalId);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onUpdateJournalDraftOk(long journalId) {
        ToastUtils.showToast(mContext, "草稿编辑成功了", 1);
        JournalDraftUpdateEvent event = new JournalDraftUpdateEvent();
        event.setJournalId(journalId);
        EventBus.getDefault().post(event);
        finish();
    }

    @Subscribe
    public void onJournalMakeOk(JournalStatusEvent event) {
        String killJournalId = getIntent().getStringExtra("journalId");
        if (!TextUtils.isEmpty(killJournalId)) {
            JournalDraftActionEvent event2 = new JournalDraftActionEvent();
            event2.setAction(JournalDraftActionEvent.ACTION_DELETE);
            event2.setJournalId(Long.parseLong(killJournalId));
            EventBus.getDefault().post(event2);
        }
        finish();
    }

    @Subscribe
    public void onPunched(PunchEntity pun) {
        mPunchInfoAdapter.getData().add(0, pun);
        mPunchInfoAdapter.notifyItemInserted(0);
    }

    private void uploadPunchPictures() {
        // Uploads photos punch by punch, one request per punch that has at least one existing
        // local file; e.g. three punches, one holding only remote URLs, set mUploadTotal to 2.
        List<PunchEntity> data = mPunchInfoAdapter.getData();
        //初始化
        mUploadTotal = 0;
        mUploadFinished = 0;
        //转圈
        createCommonProgressDialog();
        cpd.setMessage("上传图片中...");
        cpd.show();
        //启动上传
        for (PunchEntity pun : data) {
            List<PictureEntity> pics = pun.getImgUrls();
            List<File> fs = new ArrayList<>();
            for (PictureEntity pic : pics) {
                String locationPath = pic.getUrl();
                File f = new File(locationPath);
                if (f.exists() && f.isFile()) {
                    fs.add(f);
                }
            }
            // Every punch gets a new random batch id, even one with nothing to upload; the id is
            // sent as the upload body, tying the files to the punch.
            String batchId = UUID.randomUUID().toString();
            pun.setBatchId(batchId);
            if (!fs.isEmpty()) {
                mUploadTotal++;
                Map<String, String> params = new HashMap<>();
                params.put("body", batchId);
                basePresenter.executeFile("p/adminFile/uploadPhoto", 5, params, fs);
            }
        }
        // When no punch had a local file there is no upload callback to wait for, so the log is
        // sent here.
        if (mUploadTotal == 0) {
            submitVisitJournal();
        }
    }

    @Subscribe
    public void onBusinessRelationEvent(BusinessRelationEvent eventBus) {
        int relaType = eventBus.getType();//1:客户 2:联系人 3:商机
        List<CrmAddressSetting> addressList = eventBus.getRelaList();
        int count = addressList.size();

        StringBuilder sb = new StringBuilder();
        switch (relaType) {
            case 1:
                customerAddressList = addressList;
                concatString(sb, "客户", count);
                tvRelaCustomer.setText(sb.toString());
                updateMobaiShow();
                break;
            case 2:
                contactsAddressList = addressList;
                concatString(sb, "联系人", count);
                tvRelaContracts.setText(sb.toString());
                break;
            case 3:
                businessAddressList = addressList;
                concatString(sb, "商机", count);
                tvRelaBusiness.setText(sb.toString());
                break;
            default:
                break;
        }
    }

    private boolean containMobai() {
        // True when any customer entry has id 1; that drives the mobai row's visibility and the
        // required-name check in submitVisitAudit.
        if (customerAddressList == null) {
            return false;
        }

        for (CrmAddressSetting adr : customerAddressList) {
            if (adr.getId() == 1) {
                return true;
            }
        }

        return false;
    }

    private void updateMobaiShow() {
        // Hiding the row also clears its text, so an earlier name is not sent once no entry with
        // id 1 remains.
        if (containMobai()) {
            llMobaiName.setVisibility(View.VISIBLE);
        } else {
            etMobaiCustomer.setText("");
            llMobaiName.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onVisitAuditorEvent(VisitAuditorsEvent event) {
        mRecordId = event.getRecordId();
        requestAuditInfo(event.getLogId());
    }

    @Subscribe
    public void onVisitMemberEvent(VisitMemberEvent visitMemberEvent) {
        List<MemberEntity> mms = visitMemberEvent.getMemberEntities();
        if (mms == null) {
            return;
        }

        String mmtype = visitMemberEvent.getMemberType();
        boolean receiver = TextUtils.equals(mmtype, "Auditor");
        if (receiver) {//发送人
            // The width follows the picked count, while the list shown is the defaults plus new
            // picks.
            rcvReceiverItems.getLayoutParams().width = mms.size() <= 3 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (CommonUtils.dp2px(mContext, 57) * 3.5f);
            // Rebuilt from scratch: defaults first, then each pick not already a default, e.g.
            // defaults 7,9 and picks 9,12 give 7,9,12.
            mJournalReceiverUsers.clear();
            mJournalReceiverUsers.addAll(mAuditExamineUsers);//默认发送人
            //拼接非默认审批人的发送人
            List<MemberEntity> updateUsers = new ArrayList<>();
            for (MemberEntity m1 : mms) {
                if (isExist(mAuditExamineUsers, m1.getUserId())) {
                    continue;
                }
                updateUsers.add(m1);
            }
            //重新刷新适配器数据
            mJournalReceiverUsers.addAll(updateUsers);
            mAuditorsAdapter.reloadData(mJournalReceiverUsers, true);
        } else if (TextUtils.equals(mmtype, "copies")) {//抄送人
            rcvCopiesItems.getLayoutParams().width = mms.size() <= 3 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (CommonUtils.dp2px(mContext, 57) * 3.5f);
            //拼接非默认抄送人的抄送人
            List<MemberEntity> updateUsers = new ArrayList<>(mCopiesDefaultUsers);
            for (MemberEntity m1 : mms) {
                if (isExist(mCopiesDefaultUsers, m1.getUserId())) {
                    continue;
                }
                updateUsers.add(m1);
            }
            mCopiesAdapter.reloadData(updateUsers, true);
        } else {
            // Any other type is a collaborator list for the tab named by the type.
            reloadCollaborators(mmtype, mms);
        }
    }

    /**
     * Linear search by user id; a null list gives false.
     */
    private boolean isExist(List<MemberEntity> beds, int uid) {
        if (beds != null) {
            for (MemberEntity m : beds) {
                if (m.getUserId() == uid) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Appends a label and its count, separated by "|" from earlier text; a zero count shows just
     * the label, e.g. "客户",2 then "联系人",0 give "客户2|联系人".
     */
    private void concatString(StringBuilder sb, String itemName, int count) {
        if (sb.length() > 0) {
            sb.append("|");
        }
        sb.append(itemName);
        if (count > 0) {
            sb.append(count);
        }
    }

    /**
     * Comma-joins entry ids, e.g. ids 4 and 9 give "4,9"; null or empty lists give an empty
     * string.
     */
    private String intlistToString(List<CrmAddressSetting> idList) {
        StringBuilder sb = new StringBuilder();
        if (idList != null) {
            for (CrmAddressSetting id : idList) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(id.getId());
            }
        }

        return sb.toString();
    }

    /**
     * One object per entry: relId, address, and latitude and longitude turned into strings by "" +
     * concatenation; a JSONException is printed and the partly filled object is still added.
     */
    private JSONArray intlistToJSONArray(List<CrmAddressSetting> idList) {
        JSONArray array = new JSONArray();

        if (idList != null && !idList.isEmpty()) {
            for (CrmAddressSetting as : idList) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("relId", as.getId());
                    obj.put("address", as.getAddress());
                    obj.put("latitude", "" + as.getLatitude());
                    obj.put("longitude", "" + as.getLongitude());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(obj);
            }
        }

        return array;
    }

    /**
     * Lists the non-empty kinds with their sizes, e.g. two customers and one business give
     * "客户2|商机1"; all empty gives an empty string.
     */
    private String getRelationName(List<?> customerIds, List<?> contactsIds, List<?> businessIds) {
        StringBuilder sb = new StringBuilder();
        if (customerIds != null && !customerIds.isEmpty()) {
            concatString(sb, "客户", customerIds.size());
        }
        if (contactsIds != null && !contactsIds.isEmpty()) {
            concatString(sb, "联系人", contactsIds.size());
        }
        if (businessIds != null && !businessIds.isEmpty()) {
            concatString(sb, "商机", businessIds.size());
        }

        return sb.toString();
    }

    /**
     * Empty list: 55dp row, "默认无" hint and arrow icon; otherwise 79dp, no hint and the plus icon.
     * The list is stored under the given type, where any type but "journalcollaborator" counts as
     * approval collaborators, and then shown.
     */
    private void reloadCollaborators(String memberType, List<MemberEntity> mms) {
        float height = mms.isEmpty() ? 55.0f : 79.0f;
        String tips = mms.isEmpty() ? "默认无" : "";
        int drawableId = mms.isEmpty() ? R.drawable.arrow_next_blue : R.mipmap.plus_receiver_mark;
        llCollaboratorsContainer.getLayoutParams().height = CommonUtils.dp2px(mContext, height);
        tvCollaborators.setText(tips);
        tvCollaborators.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(drawableId), null);
        rcvCollaboratorItems.getLayoutParams().width = mms.size() <= 3 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (CommonUtils.dp2px(mContext, 57) * 3.5f);
        if (TextUtils.equals(memberType, "journalcollaborator")) {
            mJournalCollaborators = mms;
        } else {
            mAuditCollaborators = mms;
        }
        mCollaboratorsAdapter.reloadData(mms, true);
    }

    /**
     * Bottom sheet offering the three relation pickers, each opened with the flag false; built
     * once and reshown afterwards.
     */
    private void showCrmAssociatedSelectDialog() {
        if (mCrmAssociatedSelectDialog == null) {
            mCrmAssociatedSelectDialog = new CrmAssociatedSelectDialog(mContext, "关联类型选择", "关联客户", "关联联系人", "关联商机");
            mCrmAssociatedSelectDialog.show();
            Window window = mCrmAssociatedSelectDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            //设置弹出动画
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = d.getWidth();
            p.windowAnimations = R.style.bottomInOutAnimation;
            window.setAttributes(p);

            mCrmAssociatedSelectDialog.setOperateCallback(new CrmAssociatedSelectDialog.OperateCallback() {
                @Override
                public void onOperate(String operate) {
                    switch (operate) {
                        case "item1":
                            CRMCustomerActivity.openCRMICustomer(mContext, false);
                            break;
                        case "item2":
                            CRMContactsActivity.openCRMIContacts(mContext, false);
                            break;
                        case "item3":
                            CRMBusinessActivity.openCRMIBusiness(mContext, false);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            mCrmAssociatedSelectDialog.show();
        }
    }


    /**
     * Built with the first time type, and later calls switch it through setmTimeType. The callback
     * writes the text to the begin or end label only; startDateTime and endDateTime stay
     * unchanged.
     */
    private void showVisitDateModelDialog(String timeType) {
        if (mWorkVisitDateDialog == null) {
            mWorkVisitDateDialog = new WorkVisitDateDialog(mContext, timeType);
            mWorkVisitDateDialog.show();
            Window window = mWorkVisitDateDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            //设置弹出动画
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = d.getWidth();
            p.windowAnimations = R.style.bottomInOutAnimation;
            window.setAttributes(p);

            mWorkVisitDateDialog.setOperateCallback(new WorkVisitDateDialog.OperateCallback() {
                @Override
                public void onOperate(String type, String time) {
                    if (TextUtils.equals(type, "timebegin")) {
                        tvBeginTime.setText(time);
                    } else if (TextUtils.equals(type, "timeend")) {
                        tvEndTime.setText(time);
                    }
                }
            });
        } else {
            mWorkVisitDateDialog.setmTimeType(timeType);
            mWorkVisitDateDialog.show();
        }
    }

    /**
     * The picker is built once. Double.parseDouble ignores the trailing space the patterns leave,
     * e.g. "12 " parses to 12, and the month is reduced by one because Calendar months start at 0,
     * giving an upper bound one year after today.
     */
    private void showTimePicker(View clickView) {
        if (mPvTime == null) {

            Date date = new Date(System.currentTimeMillis());
            int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ", Locale.CHINA).format(date));// 获取当前年份
            int month = (int) Double.parseDouble(new SimpleDateFormat("MM ", Locale.CHINA).format(date));
            int day = (int) Double.parseDouble(new SimpleDateFormat("dd ", Locale.CHINA).format(date));

            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(year + 1, month - 1, day);

            mPvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if (v == null) {
                        return;
                    }

                    // v is the view passed to show(), compared by identity. The start must be
                    // strictly before the stored end and the end strictly after the stored start;
                    // a rejected pick changes neither the Date nor the label.
                    if (v == tvBeginTime) {
                        if (endDateTime != null && date.compareTo(endDateTime) >= 0) {
                            ToastUtils.showToast(mContext, "开始时间必须小于结束时间");
                            return;
                        }
                        startDateTime = date;
                    } else if (v == tvEndTime) {
                        if (startDateTime != null && date.compareTo(startDateTime) <= 0) {
                            ToastUtils.showToast(mContext, "结束时间必须大于开始时间");
                            return;
                        }
                        endDateTime = date;
                    }

                    //更新时间显示控件
                    SimpleDateFormat sdf = new SimpleDateFormat("yy-M-d H:mm", Locale.CHINA);
                    String time = sdf.format(date);

                    ((TextView) v).setText(time);
                }
            })
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(mContext.getResources().getColor(R.color.orange_ff6700))
                    .setTextColorCenter(mContext.getResources().getColor(R.color.orange_ff6700))
                    .setTextColorOut(mContext.getResources().getColor(R.color.gray_999999))
                    .setContentSize(15)
                    .setDate(selectedDate)
                    .setLineSpacingMultiplier(2.0f)
                    .setTextXOffset(0, 0, 0, 0, 0, 0)
                    .setRangDate(startDate, endDate)
                    .setDecorView(null)
                    .build();
        }

        mPvTime.show(clickView);
    }


    /**
     * Only 16-character strings are parsed, the length of yyyy-MM-dd HH:mm (4+1+2+1+2+1+2+1+2);
     * any other length or a parse failure gives null.
     */
    private Date dateFromString(String dateString) {
        Date date = null;
        if (!TextUtils.isEmpty(dateString) && dateString.length() == 16) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {
                date = sdf.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    /**
     * Type 1 sets the start and 2 the end; the dialog's date and time strings are joined with a
     * space and parsed. Ordering works as in showTimePicker: strict against the other bound, and a
     * rejected or unparsable pick changes nothing.
     */
    private void showDateTimePicker(int type, View clickView) {
        if (clickView == null) {
            return;
        }

        DateTimeDialog dialog = DateTimeDialog.newInstance("00");
        dialog.show(getSupportFragmentManager(), "BeginTime");
        dialog.setOperateCallback((date, time) -> {

            Date selected = dateFromString(date + " " + time);
            if (selected == null) {
                return;
            }

            if (type == 1) {
                if (endDateTime != null && selected.compareTo(endDateTime) >= 0) {
                    ToastUtils.showToast(mContext, "开始时间必须小于结束时间");
                    return;
                }
                startDateTime = selected;
            } else if (type == 2) {
                if (startDateTime != null && selected.compareTo(startDateTime) <= 0) {
                    ToastUtils.showToast(mContext, "结束时间必须大于开始时间");
                    return;
                }
                endDateTime = selected;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yy-M-d H:mm", Locale.CHINA);
            String showTime = sdf.format(selected);

            ((TextView) clickView).setText(showTime);
        });
    }

    /**
     * The first option sets method 0, the second 1, and either dismisses the dialog; it is built
     * once and reshown afterwards. Changing the method leaves existing relation lists as they are.
     */
    private void showCrmModelDialog() {
        if (mCrmOperateDialog == null) {

            mCrmOperateDialog = new CrmOperateDialog(mContext, "拜访方式", "外出拜访", "电话拜访");
            mCrmOperateDialog.show();
            Window window = mCrmOperateDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                //设置弹出动画
                Display d = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = window.getAttributes();
                p.width = d.getWidth();
                p.windowAnimations = R.style.bottomInOutAnimation;
                window.setAttributes(p);
            }

            mCrmOperateDialog.setOperateCallback(operate -> {
                switch (operate) {
                    case "item1":
                        mVisitMethod = 0;
                        tvVisitMethod.setText("外出拜访");
                        mCrmOperateDialog.dismiss();
                        break;
                    case "item2":
                        mVisitMethod = 1;
                        tvVisitMethod.setText("电话拜访");
                        mCrmOperateDialog.dismiss();
                        break;
                    default:
                        break;
                }
            });
        } else {
            mCrmOperateDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        processBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_edit;
    }

    @Override
    protected void onDestroy() {
        if (mSoftKeyboardManager != null) {
            mSoftKeyboardManager.removeSoftKeyboardStateListener(this);
        }
        //反注册事件订阅者
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
