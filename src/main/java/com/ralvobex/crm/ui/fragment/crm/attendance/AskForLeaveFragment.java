/*
 * Runs a leave-request form: the user picks a leave type, start and end times, enters a duration
 * and a reason, optionally attaches a camera photo, and submits with reviewers and copy
 * recipients. On first data load it asks AskForLeavePresenter for default reviewers, default copy
 * recipients and the leave-type and attendance-rule config, and the presenter answers through the
 * AskForLeaveView callbacks that fill the two horizontal member lists and the type list. Times can
 * only be picked after a type is chosen, because that type's holiday type decides how a picked day
 * and period become a clock time. Submitting uploads the photo first when one exists and saves
 * only after the upload callback returns a batch id, while EventBus carries camera results and
 * copy-recipient selections back in.
 */
package com.ralvobex.crm.ui.fragment.crm.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
import com.ralvobex.crm.bean.crm.attendance.AskForLeaveActivityResultEvent;
import com.ralvobex.crm.bean.crm.attendance.AskForLeaveEntity;
import com.ralvobex.crm.bean.crm.attendance.AttendanceRuleConfig;
import com.ralvobex.crm.bean.crm.attendance.LeaveTypeConfig;
import com.ralvobex.crm.bean.crm.attendance.WorkHolidayConfig;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.VisitCreateChangeEvent;
import com.ralvobex.crm.bean.work.VisitMemberEvent;
import com.ralvobex.crm.presenter.crm.AskForLeavePresenter;
import com.ralvobex.crm.ui.activity.MyPhotoPreviewActivity;
import com.ralvobex.crm.ui.activity.work.VisitReceiversActivity;
import com.ralvobex.crm.ui.adapter.work.VisitMemberAdapter;
import com.ralvobex.crm.ui.dialog.CrmAskForLeaveTypeDialog;
import com.ralvobex.crm.ui.dialog.PermissionAlertDialog;
import com.ralvobex.crm.ui.dialog.calendartime.DateTimeDialog;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.ralvobex.crm.ui.viewinterface.crm.AskForLeaveView;
import com.ralvobex.crm.utils.PhotoUtils;
import com.ralvobex.crm.widget.MyEditText;
import com.previewlibrary.GPreviewBuilder;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.GlideUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields between dialogs; startDateTime and endDateTime are the values
 * actually submitted, while the start and end text views only show them.
 */
public class AskForLeaveFragment extends BaseLazyFragment<AskForLeavePresenter> implements AskForLeaveView {

    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.et_duration)
    MyEditText etDuration;
    @BindView(R.id.et_Reason_forleave)
    EditText etReasonForleave;
    @BindView(R.id.iv_show_picture)
    ImageView ivShowPicture;
    @BindView(R.id.rcv_audit_items)
    RecyclerView rcvAuditItems;
    @BindView(R.id.rcv_sender_items)
    RecyclerView rcvSenderItems;
    @BindView(R.id.tv_audit_num)
    TextView tvAuditNum;
    @BindView(R.id.tv_sender_num)
    TextView tvSenderNum;

    /**
     * Built lazily on first tap and set back to null when a new type list arrives, so the next tap
     * rebuilds it with the new names.
     */
    private CrmAskForLeaveTypeDialog mLeaveTypeDialog;
    /**
     * Default copy recipients from the server; they always stay in the sender list when extra
     * members are added, and they are sent as the preselected ids when picking recipients.
     */
    private List<MemberEntity> mCopiesDefaultUsers = new ArrayList<>();
    /**
     * Passed to the camera request and matched again in onAskForLeaveActivityResultEvent to
     * recognise the photo result.
     */
    private final int CAMERA_REQUEST_CODE = 0x01;
    private PermissionAlertDialog mAlertDialog;
    /**
     * Absolute path of the captured photo; null or empty means no attachment, which makes submit
     * skip the upload step.
     */
    private String mPath;
    private TimePickerView mPvTime;
    /**
     * Kept strictly before endDateTime: each picker rejects a value that would make start equal to
     * or later than end.
     */
    private Date startDateTime;
    private Date endDateTime;
    /**
     * On-work and off-work times used to turn a chosen half or whole day into clock times; it may
     * be null until the config arrives.
     */
    private AttendanceRuleConfig mRuleConfig;
    /**
     * Null means no leave type is chosen; both time pickers and saving refuse to proceed until it
     * is set by the type dialog.
     */
    private Integer mType;
    /**
     * Holiday type of the chosen entry, read by showDateTimePicker to pick the dialog mode and the
     * time mapping.
     */
    private String mHolidayType;
    /**
     * Entries in the same order as the names in the type dialog, so a dialog position indexes
     * straight into this list.
     */
    private List<WorkHolidayConfig> mTypes = new ArrayList<>();

    private VisitMemberAdapter mAuditAdapter;
    private VisitMemberAdapter mSenderAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_for_leave;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so camera results and member
        // selections reach only a fragment whose views exist.
        EventBus.getDefault().register(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvAuditItems.setLayoutManager(linearLayoutManager);
        mAuditAdapter = new VisitMemberAdapter(mContext, new ArrayList<>(), R.layout.item_visit_member);
        rcvAuditItems.setAdapter(mAuditAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvSenderItems.setLayoutManager(layoutManager);
        mSenderAdapter = new VisitMemberAdapter(mContext, new ArrayList<>(), R.layout.item_visit_member);
        rcvSenderItems.setAdapter(mSenderAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        // The three requests are independent; each one calls createPresenter first, so the
        // presenter exists and is attached before any request runs.
        requestExamineUsers();
        requestCopiesUsers();
        requestHolidayConfigs();
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Creates the presenter only once and attaches the view only if it is not already
        // attached, so repeated calls before each request are harmless.
        if (basePresenter == null) {
            basePresenter = new AskForLeavePresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @OnClick({R.id.ll_leave_type, R.id.ll_start_time, R.id.ll_end_time, R.id.iv_show_picture, R.id.iv_take_picture, R.id.tv_commit, R.id.rl_auditors})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_leave_type:
                showCrmAskForLeaveTypeDialog();
                break;
            case R.id.ll_start_time:
                showDateTimePicker(1, tvStartTime);
                break;
            case R.id.ll_end_time:
                showDateTimePicker(2, tvEndTime);
                break;
            case R.id.iv_take_picture:
                openCamera();
                break;
            case R.id.iv_show_picture:
                if (!TextUtils.isEmpty(mPath)) {
                    GPreviewBuilder.from(((Activity) mContext))
                            .to(MyPhotoPreviewActivity.class)
                            .setSingleData(new PictureEntity(mPath))
                            .setCurrentIndex(0)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
                break;
            case R.id.rl_auditors:
                // Both are comma-joined user-id strings: the default copy recipients and the
                // recipients currently shown.
                String ids = getUserIdsFromArray(mCopiesDefaultUsers);
                String uids = getUserIdsFromArray(mSenderAdapter.getData());
                VisitReceiversActivity.toVisitReceivers(mContext, "copies", uids, ids);
                break;
            case R.id.tv_commit:
                // Without a photo the form is saved at once with no batch id; with a photo the
                // upload runs first and onPunchImgUploadOk saves with the returned batch id.
                if (TextUtils.isEmpty(mPath)) {
                    saveAskForLeave(null);
                } else {
                    uploadPunchPicture();
                }
                break;
        }
    }

    @Override
    public void onGetExamineUsers(List<MemberEntity> entities) {
        tvAuditNum.setText(entities.size() + "人审批");
        mAuditAdapter.reloadData(entities, true);
        // Beyond three reviewers the list is capped at three and a half 57dp items so the half
        // item shows that it scrolls; for example, if dp2px returns 171, the width becomes 598 px.
        if (entities.size() > 3) {
            rcvAuditItems.getLayoutParams().width = (int) (CommonUtils.dp2px(mContext, 57) * 3.5f);
        } else {
            rcvAuditItems.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void onGetCopiesUsers(List<MemberEntity> entities) {
        // Stored as the baseline that later member selections are merged onto.
        mCopiesDefaultUsers = entities;
        tvSenderNum.setText("抄送" + entities.size() + "人");
        mSenderAdapter.reloadData(entities, true);
    }

    @Override
    public void onPunchImgUploadOk(String batchId) {
        saveAskForLeave(batchId);
    }

    @Override
    public void onSaveAskForLeaveOk(AskForLeaveEntity askForLeaveEntity) {
        // Tells other screens that a record was created, then clears the form so a second submit
        // cannot resend the same entry.
        EventBus.getDefault().post(new VisitCreateChangeEvent());
        ToastUtils.showToast(mContext, "请假提交成功！");
        mType = null;
        tvLeaveType.setText("");
        tvStartTime.setText("");
        startDateTime = null;
        tvEndTime.setText("");
        endDateTime = null;
        etDuration.setText("");
        etReasonForleave.setText("");
        mPath = null;
        ivShowPicture.setImageDrawable(null);
        ivShowPicture.setVisibility(View.GONE);

        // Reloads the default copy recipients, which drops any extra recipients added for the
        // request just sent; reviewers are left as they are.
        requestCopiesUsers();
    }

    @Override
    public void onLeaveTypeConfig(LeaveTypeConfig config) {
        mRuleConfig = config.getAdminAttendance();
        List<WorkHolidayConfig> workHolidayConfigs = config.getWorkHolidayConfigs();
        // The type list and its dialog are replaced only when the config carries a list;
        // mRuleConfig is replaced even when it is null.
        if (workHolidayConfigs != null) {
            mTypes = workHolidayConfigs;
            mLeaveTypeDialog = null;
        }
    }

    @Override
    public void showErrMsg(String errMsg, int requestCode) {
        super.showErrMsg(errMsg, requestCode);
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);
    }

    @Subscribe
    public void onSenderMemberEvent(VisitMemberEvent event) {
        List<MemberEntity> memberEntities = event.getMemberEntities();
        if (memberEntities == null) {
            return;
        }
        // Starts from the defaults and appends only members whose user id is not already a
        // default, so the defaults can't be removed or listed twice.
        ArrayList<MemberEntity> listNew = new ArrayList<>(mCopiesDefaultUsers);
        for (MemberEntity entity : memberEntities) {
            if (isExist(mCopiesDefaultUsers, entity.getUserId())) {
                continue;
            }
            listNew.add(entity);
        }
        mSenderAdapter.reloadData(listNew, true);
        tvSenderNum.setText("抄送" + listNew.size() + "人");
        // This width cap is based on the number of members in the event, not on the size of the
        // merged list.
        if (memberEntities.size() > 3) {
            rcvSenderItems.getLayoutParams().width = (int) (CommonUtils.dp2px(mContext, 57) * 3.5f);
        } else {
            rcvSenderItems.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Subscribe
    public void onAskForLeaveActivityResultEvent(AskForLeaveActivityResultEvent event) {
        // Several fragments may listen for this event, so results raised by another activity are
        // ignored.
        if(event.getActivity() != getActivity()){
            return;
        }
        int resultCode = event.getResultCode();
        int requestCode = event.getRequestCode();
        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            // The photo is taken from PhotoUtils' shared temp file, and it is used only when both
            // the URI and the file are present.
            if (PhotoUtils.getUriFromFile(getActivity()) != null && PhotoUtils.tempFile != null) {
                mPath = PhotoUtils.tempFile.getAbsolutePath();
                ivShowPicture.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, mPath, ivShowPicture, R.drawable.place_holder1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Linear search by user id; a null list counts as containing nothing.
     */
    private boolean isExist(List<MemberEntity> memberEntities, int userId) {
        if (memberEntities != null) {
            for (MemberEntity entity : memberEntities) {
                if (entity.getUserId() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取用户id集合
     */
    private String getUserIdsFromArray(List<MemberEntity> dataList) {
        String ids = "";
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            MemberEntity user = dataList.get(i);
            if (!TextUtils.isEmpty(ids)) {
                ids += ",";
            }
            ids += user.getUserId();
        }
        return ids;
    }

    /**
     * 查询默认审批人
     */
    private void requestExamineUsers() {
        HashMap<String, Object> params = new HashMap<>();
        createPresenter();
        basePresenter.execute2("p/workHoliday/getReviewer", 60, params);
    }

    /**
     * 查询默认抄送人
     */
    private void requestCopiesUsers() {
        // The request body is the JSON text with a type field, placed in params under "body", the
        // same way saveAskForLeave sends its entity.
        JSONObject json = new JSONObject();
        try {
            json.put("type", "01");
        } catch (JSONException e) {
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("body", json.toString());
        createPresenter();
        basePresenter.execute2("p/copyConfig/getCopyUsers", 73, params);
    }

    private void requestHolidayConfigs(){
        HashMap<String, Object> params = new HashMap<>();
        createPresenter();
        basePresenter.execute2("p/workHoliday/userHolidayConfigs", 75, params);
    }

    private void saveAskForLeave(String batchId) {
        // Checks run in form order and stop at the first missing value with a toast: type, start,
        // end, duration, reason, then at least one reviewer; copy recipients may be empty.
        if(mType==null){
            ToastUtils.showToast(mContext,"请选择请假类型");
            return;
        }
        if(startDateTime==null){
            ToastUtils.showToast(mContext,"请选择开始时间");
            return;
        }
        // The server gets seconds while the text views show only minutes, so a picked 09:00 is
        // sent as 09:00:00.
        String startTime = getTimeFormmss(startDateTime);
        if(endDateTime==null){
            ToastUtils.showToast(mContext,"请选择结束时间");
            return;
        }
        String endTime = getTimeFormmss(endDateTime);
        Editable text = etDuration.getText();
        if(TextUtils.isEmpty(text)){
            ToastUtils.showToast(mContext,"时长不能为空");
            return;
        }
        // The text of the duration field, whether filled in by the pickers or typed by the user,
        // is sent as the introduce field.
        String introduce = text.toString();
        String reason  = etReasonForleave.getText().toString();
        if(TextUtils.isEmpty(reason)){
            ToastUtils.showToast(mContext,"请输入请假事由");
            return;
        }
        List<Integer> reviewerIds = new ArrayList<>();
        for(MemberEntity entity : mAuditAdapter.getData()){
            reviewerIds.add(entity.getUserId());
        }
        if(reviewerIds.isEmpty()){
            ToastUtils.showToast(mContext,"审批人不能为空！");
            return;
        }
        List<Integer> copyerIds = new ArrayList<>();
        for(MemberEntity entity : mSenderAdapter.getData()){
            copyerIds.add(entity.getUserId());
        }

        AskForLeaveEntity entity = new AskForLeaveEntity();
        entity.setType(mType);
        entity.setStartTime(startTime);
        entity.setEndTime(endTime);
        entity.setIntroduce(introduce);
        entity.setReason(reason);
        entity.setBatchId(batchId);
        entity.setReviewerIds(reviewerIds);
        entity.setCopyerIds(copyerIds);
        // The entity is serialized with Gson and sent as the request body string, with a null
        // batchId when no photo was uploaded.
        String json = new Gson().toJson(entity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("body", json);
        createPresenter();
        basePresenter.execute2("p/workHoliday/saveWorkHoliday", 61, params);
    }

    private void showCrmAskForLeaveTypeDialog() {
        // The dialog is built once per type list and then only reshown. Its names are read from
        // mTypes when it is built.
        if (mLeaveTypeDialog == null) {
            List<String> nameList = new ArrayList<>();
            for(WorkHolidayConfig config : mTypes){
                nameList.add(config.getName());
            }
            mLeaveTypeDialog = new CrmAskForLeaveTypeDialog(mContext, nameList);
            mLeaveTypeDialog.show();
            Window window = mLeaveTypeDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = display.getWidth();
            lp.windowAnimations = R.style.bottomInOutAnimation;
            window.setAttributes(lp);
            // A tap stores the entry's type and holiday type and shows its name; the time pickers
            // read the new holiday type the next time they open.
            mLeaveTypeDialog.setOperateCallback((view, position) -> {
                WorkHolidayConfig config = mTypes.get(position);
                mType = config.getType();
                mHolidayType = config.getHolidayType();
                tvLeaveType.setText(config.getName());
            });
        } else {
            mLeaveTypeDialog.show();
        }
    }

    private void openCamera() {
        // Without camera permission an explanation dialog is shown first; confirming it calls the
        // same camera request with the same request code.
        if (!XXPermissions.isGranted(mContext, "android.permission.CAMERA")) {
            showAlertTipDialog();
        } else {
            PhotoUtils.requireCamera(getActivity(), CAMERA_REQUEST_CODE);
        }
    }

    private void showAlertTipDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = new PermissionAlertDialog(mContext, 0, "请假如果需要补充照片佐证材料，则需\n要使用相机，特此申请，是否允许？", "否", "是");
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog spans the display width minus 100dp, leaving 50dp on each side.
            lp.width = display.getWidth() - CommonUtils.dp2px(mContext, 100);
            window.setAttributes(lp);
            // The activity is captured when the dialog is first built, and the confirm callback
            // always uses that one.
            Activity activity = getActivity();
            mAlertDialog.setOnCallback(new PermissionAlertDialog.OnCallback() {
                @Override
                public void onConfirm() {
                    PhotoUtils.requireCamera(activity, CAMERA_REQUEST_CODE);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            mAlertDialog.show();
        }
    }

    private String getTimeFormm(Date date) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return dfs.format(date);
    }

    /**
     * Same pattern as getTimeFormm plus seconds, always ":00" here since the pickers set no
     * seconds; it is used only for the values sent to the server.
     */
    private String getTimeFormmss(Date date) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return dfs.format(date);
    }

    private Date dateFromString(String dateString) {
        // Only the exact 16-character "yyyy-MM-dd HH:mm" shape is parsed; any other length, or a
        // parse failure, gives null, and the caller then keeps the previous time.
        if (TextUtils.isEmpty(dateString) || dateString.length() != 16) {
            return null;
        }
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = null;
        try {
            date = dfs.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private void showTimePicker(View view) {
        if (mPvTime == null) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy ", Locale.CHINA);
            // Each pattern ends with a space, which Double.parseDouble trims, so the year, month
            // and day of today come out as plain numbers.
            int y = (int) Double.parseDouble(dfs.format(date));
            dfs = new SimpleDateFormat("MM ", Locale.CHINA);
            int m = (int) Double.parseDouble(dfs.format(date));
            dfs = new SimpleDateFormat("dd ", Locale.CHINA);
            int d = (int) Double.parseDouble(dfs.format(date));
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1);
            Calendar endDate = Calendar.getInstance();
            // The picker range runs from 1900-01-01 to the same day next year; the month is
            // zero-based in Calendar, hence m - 1.
            endDate.set(y + 1, m - 1, d);
            mPvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View view) {
                    if (view == null) {
                        return;
                    }
                    // The view passed to show decides whether the start or the end is being set,
                    // using the same ordering rules as showDateTimePicker.
                    if (view == tvStartTime) {
                        if (endDateTime != null && date.compareTo(endDateTime) >= 0) {
                            ToastUtils.showToast(mContext,"开始时间必须小于结束时间");
                            return;
                        }
                        startDateTime = date;
                    } else if (view == tvEndTime) {
                        if (startDateTime != null && date.compareTo(startDateTime) <= 0) {
                            ToastUtils.showToast(mContext,"结束时间必须大于开始时间");
                            return;
                        }
                        endDateTime = date;
                    }
                    if(startDateTime != null && endDateTime != null){
                        long diff = (endDateTime.getTime()-startDateTime.getTime())/1000;
                        long hour = diff/3600;
                        long minute = (diff%3600)/60;
                        StringBuilder interval = new StringBuilder();
                        if(hour>0){
                            interval.append(hour);
                            interval.append("小时");
                        }
                        if(minute>0){
                            interval.append(minute);
                            interval.append("分钟");
                        }
                        etDuration.setText(interval);
                    }
                    ((TextView) view).setText(getTimeFormm(date));
                }
            }).setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(mContext.getResources().getColor(R.color.orange_ff6700))
                    .setTextColorCenter(mContext.getResources().getColor(R.color.orange_ff6700))
                    .setTextColorOut(mContext.getResources().getColor(R.color.gray_999999))
                    .setContentSize(15)
                    .setDate(selectedDate)
                    .setLineSpacingMultiplier(2.0F)
                    .setTextXOffset(0, 0, 0, 0, 0, 0)
                    .setRangDate(startDate, endDate)
                    .setDecorView(null)
                    .build();
        }
        // The picker is built once, and each show passes the target view that onTimeSelect
        // receives.
        mPvTime.show(view);
    }

    /**
     * 选择请假开始(1)或结束(2)时间
     */
    private void showDateTimePicker(int dateTimeType, View textView) {
        if(mType==null){
            ToastUtils.showToast(mContext, "请选择请假类型");
            return;
        }
        if(textView==null){
            return;
        }
        // The dialog mode follows the chosen type's holiday type, with "00" used when none is set.
        DateTimeDialog dateTimeDialog = DateTimeDialog.newInstance(!TextUtils.isEmpty(mHolidayType) ? mHolidayType : "00");
        dateTimeDialog.show(getFragmentManager(), "BeginTime");
        dateTimeDialog.setOperateCallback((dateString,timePeriod) -> {
            String onWorkTime = mRuleConfig == null ? null : mRuleConfig.getOnWork();
            String offWorkTime = mRuleConfig == null ? null : mRuleConfig.getOffWork();
            // A missing rule, or a time that isn't HH:mm, falls back to the whole day, 00:00 to
            // 23:59.
            if(onWorkTime==null || onWorkTime.length()!=5){
                onWorkTime = "00:00";
            }
            if(offWorkTime==null || offWorkTime.length()!=5){
                offWorkTime = "23:59";
            }
            String dateTimeString = null;
            // With "02", half days are used: a start in the morning begins at on-work time and one
            // in the afternoon at 12:00, while an end in the morning stops at 12:00 and one in the
            // afternoon at off-work time.
            if("02".equals(mHolidayType)){
                if(dateTimeType==1){
                    // 开始时间
                    if("上午".equals(timePeriod)){
                        dateTimeString = dateString + " " + onWorkTime;
                    } else if("下午".equals(timePeriod)){
                        dateTimeString = dateString + " " + "12:00";
                    }
                } else if(dateTimeType==2){
                    // 结束时间
                    if("上午".equals(timePeriod)){
                        dateTimeString = dateString + " " + "12:00";
                    } else if("下午".equals(timePeriod)){
                        dateTimeString = dateString + " " + offWorkTime;
                    }
                }
            } else if("03".equals(mHolidayType)){
                if(dateTimeType==1){
                    // 开始时间
                    dateTimeString = dateString + " " + onWorkTime;
                } else if(dateTimeType==2){
                    // 结束时间
                    dateTimeString = dateString + " " + offWorkTime;
                }
            } else {
                // In other modes the period string from the dialog is used as the clock time
                // itself and must be HH:mm to parse.
                dateTimeString = dateString + " " + timePeriod;
            }
            Date dateTime = dateFromString(dateTimeString);
            if(dateTime != null){
                if(dateTimeType==1){
                    // A rejected value leaves both the stored time and the text view unchanged, so
                    // the earlier valid choice stays in force.
                    if (endDateTime != null && dateTime.compareTo(endDateTime) >= 0) {
                        ToastUtils.showToast(mContext,"开始时间必须小于结束时间");
                        return;
                    }
                    startDateTime = dateTime;
                } else if(dateTimeType==2){
                    if (startDateTime != null && dateTime.compareTo(startDateTime) <= 0) {
                        ToastUtils.showToast(mContext,"结束时间必须大于开始时间");
                        return;
                    }
                    endDateTime = dateTime;
                }
            }
            if(startDateTime != null && endDateTime != null){
                // The duration is worked out from whole seconds; for example, 09:00 to 17:30 gives
                // 30600 s, which is 8 hours and 30 minutes, shown as "8小时30分钟". Zero parts are
                // left out, so a gap under one minute leaves the field empty.
                long diff = (endDateTime.getTime()-startDateTime.getTime())/1000;
                long hour = diff/3600;
                long minute = (diff%3600)/60;
                StringBuilder interval = new StringBuilder();
                if(hour>0){
                    interval.append(hour);
                    interval.append("小时");
                }
                if(minute>0){
                    interval.append(minute);
                    interval.append("分钟");
                }
                etDuration.setText(interval);
            }
            // The text view changes only when a time was parsed, so an unmatched period leaves the
            // old display in place.
            if(dateTime != null){
                ((TextView) textView).setText(getTimeFormm(dateTime));
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadPunchPicture() {
        if (TextUtils.isEmpty(mPath)) {
            ToastUtils.showToast(mContext, "请添加图片");
            return;
        }

        createPresenter();
        createCommProgressDialog();
        cpd.setMessage("上传图片中...");
        cpd.show();

        List<File> imgs = new ArrayList<>();
        File file = new File(mPath);
        // Only an existing regular file is uploaded; if the photo was deleted since capture, the
        // progress dialog is closed and the user is asked to add a picture.
        if (file.exists() && file.isFile()) {
            imgs.add(file);
        }
        // Each upload sends a fresh random UUID as its body.
        String body = UUID.randomUUID().toString();
        if (!imgs.isEmpty()) {
            Map<String, String> params = new HashMap<>();
            params.put("body", body);
            basePresenter.executeFile("p/adminFile/uploadPhoto", 5, params, imgs);
        } else {
            cpd.dismiss();
            ToastUtils.showToast(mContext, "请添加图片");
        }
    }
}
