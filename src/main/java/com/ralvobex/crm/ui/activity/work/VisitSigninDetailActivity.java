/*
 * Shows the detail screen for one outing sign-in or attendance punch record, and for sign-ins lets
 * the user read and post comments. openSigninDetail passes a record id, and initData uses the
 * presenter to request the record. When onGetVisitAuditDetail receives the record, it keeps it in
 * detailEntity and bindDetailData turns it into a list of row objects for
 * VisitJournalDetailAdapter. For type 3 records, a comment request then adds a reply section to
 * the same adapter list. onSubmitCommentOk appends each newly posted comment to that list. A soft
 * keyboard listener lifts the bottom input bar above the keyboard while it is open.
 */
package com.ralvobex.crm.ui.activity.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
import com.ralvobex.crm.bean.crm.attendance.WorkMarkEntity;
import com.ralvobex.crm.bean.journal.JounalEmptyReply;
import com.ralvobex.crm.bean.journal.JournalMaker;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.journal.ReplyEntity;
import com.ralvobex.crm.bean.journal.VisitItemContent;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.work.MarkFileBean;
import com.ralvobex.crm.bean.work.ReplyDataBean;
import com.ralvobex.crm.bean.work.SigninPictureBean;
import com.ralvobex.crm.bean.work.SingleDataBean;
import com.ralvobex.crm.bean.work.VisitGroupBean;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.bean.work.VisitRelatedBusiness;
import com.ralvobex.crm.bean.work.VisitRelationMember;
import com.ralvobex.crm.bean.work.VisitSubjectAddressBean;
import com.ralvobex.crm.presenter.work.VisitJournalDetailPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.adapter.work.VisitJournalDetailAdapter;
import com.ralvobex.crm.ui.decoration.JournalDetailDecoration;
import com.ralvobex.crm.ui.viewinterface.work.VisitJournalDetailView;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.FilterEmojiTextWatcher;
import com.torvetec.common.utlil.SoftKeyboardManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外出签到及考勤打卡详情页
 */
public class VisitSigninDetailActivity
        extends BaseActivity2<VisitJournalDetailPresenter>
        implements VisitJournalDetailView, SoftKeyboardManager.SoftKeyboardStateListener {

    /**
     * Stores the id under the "logId" extra, which loadDetailEntity reads back as a long.
     */
    public static void openSigninDetail(Context mContext, long logId) {
        Intent intent = new Intent(mContext, VisitSigninDetailActivity.class);
        intent.putExtra("logId", logId);
        mContext.startActivity(intent);
    }

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Owns the single row list for the screen: detail rows come first, and the reply header and
     * replies are appended after them.
     */
    private VisitJournalDetailAdapter mDetailAdapter;

    /**
     * Created in initListener and detached in onDestroy so that keyboard callbacks stop once the
     * activity is gone.
     */
    private SoftKeyboardManager mSoftKeyboardManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin_detail;
    }

    /**
     * Registers with EventBus here, balanced by the unregister in onDestroy; the login event
     * handler depends on this registration.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        EventBus.getDefault().register(this);

        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        mDetailAdapter = new VisitJournalDetailAdapter(mContext, new ArrayList<>());
        rcvItems.setAdapter(mDetailAdapter);

        //设置工具栏
        myToolbar.setToolbarFitSystemWindow(false);
        // The toolbar does not fit system windows, so its top padding is set to the status bar
        // height to keep its content below the status bar.
        myToolbar.setToolBarPaddingTop(CommonUtils.getStatusBarHeight(mContext));

        //设置编辑区域
        GradientDrawable bgEt = new GradientDrawable();
        bgEt.setColor(ContextCompat.getColor(mContext, R.color.disclickable));
        bgEt.setCornerRadius(CommonUtils.dp2px(mContext, 30));
        etContent.setBackground(bgEt);

        // The send button starts hidden, and the input then keeps a 15dp right margin; the text
        // watcher swaps these two states as text appears or is cleared.
        tvSend.setVisibility(View.GONE);
        LinearLayout.LayoutParams etLayoutParams = (LinearLayout.LayoutParams) etContent.getLayoutParams();
        etLayoutParams.rightMargin = CommonUtils.dp2px(mContext, 15);

        //设置列表分隔线
        JournalDetailDecoration decoration = new JournalDetailDecoration(mContext, DividerItemDecoration.VERTICAL, 0);
        GradientDrawable drawable = new GradientDrawable();
        // The divider drawable has a height of 15dp and a width of -1, and is filled white, so
        // rows are separated by a blank 15dp gap rather than a line.
        drawable.setSize(-1, CommonUtils.dp2px(mContext, 15));
        drawable.setColor(ContextCompat.getColor(mContext, R.color.white));
        decoration.setDrawable(drawable);
        rcvItems.addItemDecoration(decoration);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The manager watches llBottom; its open and close callbacks adjust that bar's bottom
        // margin below.
        mSoftKeyboardManager = new SoftKeyboardManager(llBottom);
        mSoftKeyboardManager.addSoftKeyboardStateListener(this);

        // Both callbacks apply the same rule: empty text hides send and restores the 15dp margin,
        // while any text shows send with a 0 margin so the button takes that space.
        etContent.addTextChangedListener(new FilterEmojiTextWatcher(mContext) {
            @Override
            protected void onTextChangeNotEmoj(CharSequence s, int start, int before, int count) {
                super.onTextChangeNotEmoj(s, start, before, count);
                LinearLayout.LayoutParams etLayoutParams = (LinearLayout.LayoutParams) etContent.getLayoutParams();
                if (TextUtils.isEmpty(s)) {
                    tvSend.setVisibility(View.GONE);
                    etLayoutParams.rightMargin = CommonUtils.dp2px(mContext, 15);
                } else {
                    tvSend.setVisibility(View.VISIBLE);
                    etLayoutParams.rightMargin = CommonUtils.dp2px(mContext, 0);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LinearLayout.LayoutParams etLayoutParams = (LinearLayout.LayoutParams) etContent.getLayoutParams();
                if (TextUtils.isEmpty(s)) {
                    tvSend.setVisibility(View.GONE);
                    etLayoutParams.rightMargin = CommonUtils.dp2px(mContext, 15);
                } else {
                    tvSend.setVisibility(View.VISIBLE);
                    etLayoutParams.rightMargin = CommonUtils.dp2px(mContext, 0);
                }
            }
        });
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        // The text is trimmed before sending; the send button's visibility is decided on the
        // untrimmed text.
        String content = etContent.getText().toString().trim();
        saveCommentInfo(content);
    }

    @Override
    protected void initData() {
        super.initData();
        loadDetailEntity();
    }

    /**
     * createPresenter runs first so that a presenter exists and is attached before execute2,
     * including when this is reached again from the login event.
     */
    private void loadDetailEntity() {
        createPresenter();

        Intent intent = getIntent();
        if (intent != null) {
            // -1 is the default when the extra is absent, so a missing id, or an id of -1, sends
            // no request and the list stays empty.
            long logId = intent.getLongExtra("logId", -1);
            if (logId != -1) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("primaryKey", logId);
                // Request code 26 carries the record id as primaryKey; its result is the detail
                // that onGetVisitAuditDetail binds.
                basePresenter.execute2("p/oaActionRecord/get", 26, params);
            }
        }
    }

    /**
     * 获取评论列表
     */
    private void loadCommentList() {
        if (detailEntity == null) {
            return;
        }

        WorkMarkEntity workMarkEntity = detailEntity.getWorkMark();
        if (workMarkEntity == null) {
            return;
        }

        Integer mainId = workMarkEntity.getWorkMarkId();
        if (mainId == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("body", mainId);
        createPresenter();
        // Request code 31 passes the mark id directly as the body value, unlike the save request,
        // which sends a JSON string.
        basePresenter.execute2("p/adminComment/getCommentByMarkId", 31, params);
    }

    /**
     * 保存评论信息
     */
    private void saveCommentInfo(String content) {
        if (detailEntity == null) {
            return;
        }

        WorkMarkEntity workMarkEntity = detailEntity.getWorkMark();
        if (workMarkEntity == null) {
            return;
        }

        Integer mainId = workMarkEntity.getWorkMarkId();
        if (mainId == null) {
            return;
        }

        // The comment is tied to both the record's action id and the work mark id; both are packed
        // into one JSON object.
        int logId = detailEntity.getActionId();

        JSONObject params = new JSONObject();
        try {
            params.put("logId", logId);
            params.put("mainId", mainId);
            params.put("content", content);
        } catch (JSONException e) {

        }

        HashMap<String, Object> requestParams = new HashMap<>();
        // The presenter receives the JSON as a string under "body", not as separate map entries.
        requestParams.put("body", params.toString());
        createPresenter();
        // Request code 30; a success is handled by onSubmitCommentOk.
        basePresenter.execute2("p/adminComment/saveMarkComment", 30, requestParams);
    }

    /**
     * Safe to call repeatedly: it builds the presenter only once and attaches this view only when
     * it is not already attached, which is why every request path calls it first.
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
    public void showLoading(int requestCode) {
        super.showLoading(requestCode);
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);
    }

    @Override
    public void showErrMsg(String msg, int requestCode) {
        super.showErrMsg(msg, requestCode);
    }

    /**
     * Stays null until the first detail response; the comment load and save paths rely on this to
     * do nothing before then.
     */
    private VisitJournalAuditEntity detailEntity;

    @Override
    public void onGetVisitAuditDetail(VisitJournalAuditEntity visitJournalAuditEntity) {
        // Stored before the checks below, so a record without a work mark or type is still kept,
        // but nothing is bound and no title is set.
        detailEntity = visitJournalAuditEntity;

        WorkMarkEntity workMarkEntity = visitJournalAuditEntity.getWorkMark();
        if (workMarkEntity == null) {
            return;
        }

        Integer type = workMarkEntity.getType();
        if (type == null) {
            return;
        }

        // Binding happens before loadCommentList, so the reply header and replies that
        // onGetCommentList appends land after the detail rows.
        bindDetailData();

        // Only type 3 gets comments and a visible input bar; types 1 and 2 hide the bar, and any
        // other type is bound with the title and bar left unchanged.
        if (type == 3) {
            //外出签到：需要初始化评论
            loadCommentList();
            myToolbar.setTitle("外出签到详情");
            llBottom.setVisibility(View.VISIBLE);
        } else if (type == 1 || type == 2) {
            //考勤打卡：不需要初始化评论
            myToolbar.setTitle("考勤打卡详情");
            llBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定详情数据
     */
    private void bindDetailData() {
        if (detailEntity == null) {
            return;
        }
        WorkMarkEntity workMarkEntity = detailEntity.getWorkMark();
        if (workMarkEntity == null) {
            return;
        }
        List<Object> items = new ArrayList<>();

        //设置拜访日志制作人
        MemberEntity adminUser = workMarkEntity.getAdminUser();
        if (adminUser != null) {
            JournalMaker maker = new JournalMaker();
            maker.setName(adminUser.getRealname());
            maker.setAvatar(adminUser.getImg());
            maker.setJournalMakeDate(detailEntity.getCreateTime());
            items.add(maker);
        }

        Integer type = workMarkEntity.getType();
        //签到或打卡的时间
        String markTime = workMarkEntity.getMarkTime();
        if (!TextUtils.isEmpty(markTime)) {
            SingleDataBean dataBean = new SingleDataBean();
            // Label choice: type 3 gets the sign-in wording; types 1 and 2, and any other value,
            // get the punch wording.
            dataBean.setName(type == 3 ? "签到时间" : "打卡时间");
            dataBean.setValue(markTime);
            items.add(dataBean);
        }

        //签到或打卡的地址
        String address = workMarkEntity.getAddress();
        if (!TextUtils.isEmpty(address)) {
            VisitItemContent addressContent = new VisitItemContent();
            addressContent.setType(type == 3 ? "签到地点" : "打卡地点");
            addressContent.setContent(address);
            items.add(addressContent);
        }

        //类型为1：考勤上班
        //类型为2：考勤下班
        if (type == 1 || type == 2) {
            //考勤打卡
            VisitItemContent workContent = new VisitItemContent();
            workContent.setType("考勤打卡");
            workContent.setContent(type == 1 ? "上班打卡成功" : "下班打卡成功");
            items.add(workContent);
        }

        String content = workMarkEntity.getRemark();
        if (!TextUtils.isEmpty(content)) {
            VisitItemContent visitContent = new VisitItemContent();
            visitContent.setType("签到备注");
            visitContent.setContent(content);
            items.add(visitContent);
        }

        //设置签到图片
        List<MarkFileBean> markFileBeans = workMarkEntity.getFiles();
        if (markFileBeans != null && !markFileBeans.isEmpty()) {
            SigninPictureBean imgContent = new SigninPictureBean();
            imgContent.setName(type == 3 ? "签到图片" : "考勤图片");
            ArrayList<PictureEntity> imgs = new ArrayList<>();
            // Every attached file becomes a picture entry built only from its file path.
            for (MarkFileBean markFileBean : markFileBeans) {
                imgs.add(new PictureEntity(markFileBean.getFilePath()));
            }
            imgContent.setImgUrls(imgs);
            items.add(imgContent);
        }

        //关联拜访记录
        VisitRecordBean visitRecordBean = workMarkEntity.getAdminRecord();
        if (visitRecordBean != null) {
            String visitRecordTitle = visitRecordBean.getContent();
            if (!TextUtils.isEmpty(visitRecordTitle)) {
                VisitItemContent visitItemContent = new VisitItemContent();
                visitItemContent.setType("关联拜访审批");
                visitItemContent.setContent(visitRecordTitle);
                items.add(visitItemContent);
            }

            // Customer, contact and business addresses are merged in that order into one
            // related-business row, and only when at least one list has entries.
            List<VisitSubjectAddressBean> addressBeans = new ArrayList<>();
            if (visitRecordBean.getCustomerAddressList() != null) {
                addressBeans.addAll(visitRecordBean.getCustomerAddressList());
            }
            if (visitRecordBean.getContactsAddressList() != null) {
                addressBeans.addAll(visitRecordBean.getContactsAddressList());
            }
            if (visitRecordBean.getBusinessAddressList() != null) {
                addressBeans.addAll(visitRecordBean.getBusinessAddressList());
            }

            if (!addressBeans.isEmpty()) {
                VisitRelatedBusiness relatedBusiness = new VisitRelatedBusiness();
                relatedBusiness.setAddressBeans(addressBeans);
                items.add(relatedBusiness);
            }

            List<MemberEntity> coworkers = visitRecordBean.getUsers();
            // Unlike the address lists, member lists only need to be non-null, so an empty list
            // still adds a titled member row.
            if (coworkers != null) {
                VisitRelationMember relationCoworker = new VisitRelationMember();
                relationCoworker.setTitle("协同人员");
                relationCoworker.setMemberEntities(coworkers);
                items.add(relationCoworker);
            }
        }

        //默认发送
        List<MemberEntity> senderList = workMarkEntity.getSendUserList();
        if (senderList != null) {
            VisitRelationMember relationSender = new VisitRelationMember();
            relationSender.setTitle("默认发送");
            relationSender.setMemberEntities(senderList);
            items.add(relationSender);
        }

        //默认抄送
        List<MemberEntity> copyList = workMarkEntity.getCopyUserList();
        if (copyList != null) {
            VisitRelationMember relationSender = new VisitRelationMember();
            relationSender.setTitle("默认抄送");
            relationSender.setMemberEntities(copyList);
            items.add(relationSender);
        }

        // Called with true; the adapter's meaning for this flag is not visible here.
        mDetailAdapter.reloadData(items, true);
    }

    /**
     * Converts a server reply into the adapter's reply row; when the user is missing, name and
     * avatar are left unset, and when the time is empty, no time is set.
     */
    private ReplyEntity createReplyEntity(ReplyDataBean replyDataBean) {
        ReplyEntity replyEntity = new ReplyEntity();
        MemberEntity userEntity = replyDataBean.getUser();
        if (userEntity != null) {
            replyEntity.setName(userEntity.getRealname());
            replyEntity.setAvatar(userEntity.getImg());
        }
        String createTime = replyDataBean.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            replyEntity.setTime(createTime);
        }
        replyEntity.setContent(replyDataBean.getContent());
        return replyEntity;
    }

    @Override
    public void onGetCommentList(List<ReplyDataBean> commentList) {
        // Adds to the list returned by getData and then notifies the adapter, instead of reloading
        // the list, so the detail rows stay in place. Example: 8 detail rows plus 2 replies gives
        // 11 rows, counting the header.
        List<Object> items = mDetailAdapter.getData();
        VisitGroupBean groupBean = new VisitGroupBean();
        groupBean.setHasLine(true);
        groupBean.setGroupName("最新回复");
        items.add(groupBean);

        // A null or empty list shows a placeholder row; onSubmitCommentOk removes it when the
        // first comment arrives.
        if (commentList == null || commentList.isEmpty()) {
            items.add(new JounalEmptyReply());
        } else {
            for (int i = 0; i < commentList.size(); i++) {
                ReplyDataBean replyDataBean = commentList.get(i);
                items.add(createReplyEntity(replyDataBean));
            }
        }
        mDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitCommentOk(ReplyDataBean replyDataBean) {
        List<Object> items = mDetailAdapter.getData();
        // Removes only the first placeholder found and then stops, so the new reply takes its
        // place rather than sitting under an empty-state row.
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof JounalEmptyReply) {
                iterator.remove();
                break;
            }
        }
        items.add(createReplyEntity(replyDataBean));
        mDetailAdapter.notifyDataSetChanged();
        // Clearing the input triggers the text watcher, which hides the send button again.
        etContent.setText("");
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx, Rect activityRootViewVisibleDiff) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
        // Raises the bar by the keyboard height minus the status bar height; for example, an 800px
        // keyboard with a 60px status bar gives a 740px bottom margin.
        layoutParams.bottomMargin = keyboardHeightInPx - CommonUtils.getStatusBarHeight(mContext);
        llBottom.requestLayout();
    }

    @Override
    public void onSoftKeyboardClosed() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
        // Resets the margin so the bar returns to the bottom of the screen.
        layoutParams.bottomMargin = 0;
        llBottom.requestLayout();
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent statusEvent) {
        String token = SPStaticUtils.getString("token");
        if (!TextUtils.isEmpty(token)) {
            loadDetailEntity();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no EventBus event or keyboard callback
        // reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mSoftKeyboardManager != null) {
            mSoftKeyboardManager.removeSoftKeyboardStateListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onGetVisitRecord(VisitRecordBean visitRecordBean) {

    }


    @Override
    public void onGetMemberEntities(List<MemberEntity> memberEntityList) {

    }

    @Override
    public void onDeleteJournalDraft(long actionId) {

    }


    @Override
    public void onVisitJournalSaveOk() {

    }

    @Override
    public void onPunchImgUploadOk(String batchId) {

    }
}
