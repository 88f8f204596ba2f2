/*
 * Runs the attendance punch screen: it loads the punch rule config, receives location fixes every
 * 15 seconds, requests the user's current shift mark info for those coordinates through the
 * presenter, and lets the user punch on or off work. Data moves in a fixed order:
 * requestWorkMarkInfo waits for both mRuleConfig and coordinates, and saveWorkMarkInfo also needs
 * mUserWorkMarkInfo. When the rule requires a photo, a tap opens the picture screen, and the save
 * runs only after an AttendancePictureEvent brings a batch id over EventBus. A one-second Timer
 * posts to a weakly held Handler to refresh the clock, and location updates start only after the
 * permission callback sets bGranted.
 */
package com.ralvobex.crm.ui.fragment.crm.attendance;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.ralvobex.crm.CRMApplication;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.bean.crm.attendance.AttendancePictureEvent;
import com.ralvobex.crm.bean.crm.attendance.AttendanceRuleConfig;
import com.ralvobex.crm.bean.crm.attendance.UserWorkMarkInfo;
import com.ralvobex.crm.bean.work.VisitCreateChangeEvent;
import com.ralvobex.crm.presenter.crm.AttendancePunchPresenter;
import com.ralvobex.crm.ui.activity.crm.attendance.AttendancePictureActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.AttendanceRuleActivity;
import com.ralvobex.crm.ui.dialog.DialogHelper;
import com.ralvobex.crm.ui.dialog.PermissionAlertDialog;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.ralvobex.crm.ui.viewinterface.crm.AttendancePunchView;
import com.ralvobex.crm.utils.AvatarUtils;
import com.ralvobex.crm.utils.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.torvetec.common.utlil.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * description: 签到
 */
public class AttendancePunchFragment extends BaseLazyFragment<AttendancePunchPresenter> implements AttendancePunchView, TencentLocationListener {

    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_avatar)
    TextView tvAvatar;
    @BindView(R.id.tv_realname)
    TextView tvRealname;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_see_rule)
    TextView tvSeeRule;
    @BindView(R.id.tv_am_rule)
    TextView tvAmRule;
    @BindView(R.id.tv_am_status)
    TextView tvAmStatus;
    @BindView(R.id.iv_onwork)
    ImageView ivOnwork;
    @BindView(R.id.tv_pm_rule)
    TextView tvPmRule;
    @BindView(R.id.tv_pm_status)
    TextView tvPmStatus;
    @BindView(R.id.iv_offwork)
    ImageView ivOffwork;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_punch_title)
    TextView tvPunchTitle;
    @BindView(R.id.ll_work_punch)
    LinearLayout llWorkPunch;
    @BindView(R.id.tv_in_address)
    TextView tvInAddress;
    @BindView(R.id.iv_punched_bg)
    ImageView ivPunchedBg;
    @BindView(R.id.tv_result_desc)
    TextView tvResultDesc;
    @BindView(R.id.tv_punched_time)
    TextView tvPunchedTime;
    @BindView(R.id.ll_punched_result)
    LinearLayout llPunchedResult;

    /**
     * Holds every scheduled TimerTask so stopTimer can cancel each one before cancelling the Timer
     * itself.
     */
    private final List<TimerTask> mTaskList = new ArrayList<>();
    private Timer mTimer;
    /**
     * Timer threads cannot touch views, so ticks are sent here and the clock is updated on the
     * Looper of the thread that builds the fragment.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Null until onAttendanceRuleConfig runs; toPunch, requestWorkMarkInfo and needTakePicture all
     * check it before use.
     */
    private AttendanceRuleConfig mRuleConfig;
    /**
     * Latest shift mark info; its type is the punch type sent on save, and its effective flag
     * decides whether a photo punch may start.
     */
    private UserWorkMarkInfo mUserWorkMarkInfo;

    /**
     * Stays empty until a picture event arrives; when the rule needs a photo, saving is refused
     * while it is empty.
     */
    private String mBatchId; // 拍照内容返回

    /**
     * Registers for EventBus here; onDestroyView unregisters, so picture events are received only
     * while the view exists.
     */
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        ViewGroup.LayoutParams llParams = tvSeeRule.getLayoutParams();
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Half of the width set in the layout, which gives fully rounded ends when that width is a
        // fixed size.
        gradientDrawable.setCornerRadius(llParams.width / 2f);
        gradientDrawable.setColor(mContext.getResources().getColor(R.color.white));
        gradientDrawable.setStroke((int) mContext.getResources().getDimension(R.dimen.px1), mContext.getResources().getColor(R.color.blue_14B0FF));
        tvSeeRule.setBackground(gradientDrawable);
        // Starts the punch button in blue; onUserWorkMarkInfo later switches it to orange when the
        // user is outside the attendance range.
        updateWorkPunchBg(R.color.blue);

        // 头像和姓名
        String userInfoJson = SPStaticUtils.getString("userInfo");
        // The user info is a JSON string in shared preferences; if it is missing, the avatar, name
        // and area stay as the layout defines them.
        if (!TextUtils.isEmpty(userInfoJson)) {
            UserInfoEntity userInfo = new Gson().fromJson(userInfoJson, UserInfoEntity.class);
            if (userInfo != null) {
                String avatar = userInfo.getImg();
                String name = userInfo.getRealname();
                String addr = userInfo.getAddress();
                // 头像
                AvatarUtils.processAvatar(rivAvatar, tvAvatar, avatar, name, userInfo);
                tvRealname.setText(TextUtils.isEmpty(name) ? "" : name);
                tvUserAddress.setText("所在地区：" + (TextUtils.isEmpty(addr) ? "" : addr));
            }
        }

        // Hidden until the rule config arrives, so the rules page is never opened with a null
        // config.
        tvSeeRule.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Starts three independent flows: the config request, a clock that ticks at once and then
     * every 1000 ms, and the permission check that leads to location updates.
     */
    protected void initData() {
        requestMarkConfig();

        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
        mTaskList.add(timerTask);
        mTimer.schedule(timerTask, 0, 1000);

        checkAndRequestPermission();
    }

    /**
     * Creates and attaches the presenter only when needed; each request method calls this first so
     * basePresenter is non-null before execute2.
     */
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) basePresenter = new AttendancePunchPresenter();
        if (!basePresenter.isViewAttached())
            basePresenter.attachView(this);
    }

    protected int getLayoutId() {
        return R.layout.fragment_attendance_punch;
    }

    /**
     * rl_result_close only hides the result overlay that onSaveWorkMarkOk shows.
     */
    @OnClick({R.id.tv_see_rule, R.id.ll_work_punch, R.id.rl_result_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_see_rule:
                // 考勤规则
                AttendanceRuleActivity.openInstance(mContext, mRuleConfig);
                break;
            case R.id.ll_work_punch:
                // 上下班打卡
                toPunch();
                break;
            case R.id.rl_result_close:
                llPunchedResult.setVisibility(View.GONE);
                break;
        }
    }

    // 拍照内容返回
    @Subscribe
    public void onPictureEvent(AttendancePictureEvent event) {
        // Storing the batch id before saving lets the photo check at the top of saveWorkMarkInfo
        // pass when the event carries a non-empty id.
        mBatchId = event.getBatchId();
        saveWorkMarkInfo();
    }

    public void onStatusUpdate(String tag, int status, String desc) {

    }

    public void onDataEmpty(int request) {
        super.onDataEmpty(request);
    }

    /**
     * Stops location updates and the timer before the views go away, so no tick or location
     * callback writes into released views.
     */
    public void onDestroyView() {
        stopTencentMap();
        stopTimer();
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
     * Sends an empty parameter map; the result is handled by onAttendanceRuleConfig.
     */
    private void requestMarkConfig() {
        createPresenter();
        HashMap<String, Object> params = new HashMap<>();
        basePresenter.execute2("p/attendance/getMarkConfig", 56, params);
    }

    /**
     * Runs on every location fix and after a successful punch, but only while the fragment is
     * resumed, so fixes that arrive while paused send nothing.
     */
    private void requestWorkMarkInfo() {
        // 在打卡界面才去请求
        if (!isResumed()) return;

        // Mark info is requested only after the config exists and a fix has set the coordinates,
        // so the first request follows the first fix after the config arrives.
        if (mRuleConfig == null) return;
        if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude)) return;

        createPresenter();
        JSONObject object = new JSONObject();
        HashMap<String, Object> params = new HashMap<>();
        // JSONObject.put declares JSONException, so the put calls sit in a try block; the
        // coordinates go as strings inside one JSON "body" parameter.
        try {
            object.put("latitude", mLatitude);
            object.put("longitude", mLongitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("body", object.toString());
        basePresenter.execute2("p/attendance/getWorkMarkInfo", 57, params);
    }

    private boolean needTakePicture() {
        // A null config counts as no photo needed; only the value 1 makes a photo mandatory.
        return mRuleConfig != null && mRuleConfig.getTakePicture() == 1;
    }

    /**
     * 打卡
     */
    private void saveWorkMarkInfo() {
        // The photo check runs first, so a missing batch id shows the toast even before mark info
        // or coordinates exist.
        if (needTakePicture() && TextUtils.isEmpty(mBatchId)) {
            ToastUtils.showToast(mContext, "请拍照");
            return;
        }
        // Without a punch type there is nothing to save, so the method returns quietly with no
        // toast.
        if (mUserWorkMarkInfo == null || mUserWorkMarkInfo.getType() == null) return;
        if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude)) return;

        String address = mAddress;
        // Inside the range, the address from the rule config is sent instead of the geocoded
        // mAddress, so in-range punches report the configured site address.
        if (CommonUtils.notNullInteger(mUserWorkMarkInfo.getEffective()).equals(UserWorkMarkInfo.EFFECTIVE_IN) && mRuleConfig != null) {
            address = mRuleConfig.getAddress();
        }

        JSONObject object = new JSONObject();
        try {
            object.put("latitude", mLatitude);
            object.put("longitude", mLongitude);
            object.put("address", address);
            object.put("type", mUserWorkMarkInfo.getType());
            // batchId is added only for photo rules; without one, only coordinates, address and
            // type are sent.
            if (needTakePicture()) {
                object.put("batchId", mBatchId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("body", object.toString());

        createPresenter();
        basePresenter.execute2("p/attendance/saveWorkMark", 58, params);
    }

    /**
     * Stores the config that gates the other requests, fills the on-work and off-work rule texts,
     * and reveals the rules link.
     */
    @Override
    public void onAttendanceRuleConfig(AttendanceRuleConfig ruleConfig) {
        // 考勤规则
        mRuleConfig = ruleConfig;

        String amRule = ruleConfig.getOnWork();
        String amRuleTxt = "上班 " + (TextUtils.isEmpty(amRule) ? "" : amRule);
        tvAmRule.setText(amRuleTxt);

        String pmRule = ruleConfig.getOffWork();
        String pmRuleTxt = "下班 " + (TextUtils.isEmpty(pmRule) ? "" : pmRule);
        tvPmRule.setText(pmRuleTxt);

        tvSeeRule.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the two status rows by comparing HH:mm strings as text, which orders times correctly
     * when both are zero-padded; for example, rule 09:00 and mark 09:05 gives "09:05" > "09:00",
     * so the on-work row reads late and its check icon is hidden.
     */
    @Override
    public void onUserWorkMarkInfo(UserWorkMarkInfo userWorkMarkInfo) {
        // 用户班次打卡信息
        mUserWorkMarkInfo = userWorkMarkInfo;

        String amRuleTime = mRuleConfig.getOnWork();// 上班规则时间
        // An empty result means no on-work mark, or one that is not a 19-character yyyy-MM-dd
        // HH:mm:ss value.
        String amMarkTime = dateTimeToHHmm(userWorkMarkInfo.getLastOnMark());
        if (TextUtils.isEmpty(amMarkTime)) {
            tvAmStatus.setText("未打卡");
        } else {
            boolean normalOn = true; // 是否正常
            // Seconds are dropped before comparing, so a mark at 09:00:59 against rule 09:00
            // compares equal and counts as normal; an empty rule time always counts as normal.
            if (!TextUtils.isEmpty(amRuleTime) && amMarkTime.compareTo(amRuleTime) > 0) {
                normalOn = false;
            }
            ivOnwork.setVisibility(normalOn ? View.VISIBLE : View.GONE);
            tvAmStatus.setText(amMarkTime + " " + (normalOn ? "已打卡" : "迟到打卡"));
        }

        String pmRuleTime = mRuleConfig.getOffWork();// 下班规则时间
        String pmMarkTime = dateTimeToHHmm(userWorkMarkInfo.getLastOffMark());
        if (TextUtils.isEmpty(pmMarkTime)) {
            tvPmStatus.setText("未打卡");
        } else {
            boolean normalOn = true; // 是否正常
            // For off-work the test is reversed: a mark earlier than the rule, such as 17:45
            // against 18:00, counts as leaving early.
            if (!TextUtils.isEmpty(pmRuleTime) && pmMarkTime.compareTo(pmRuleTime) < 0) {
                normalOn = false;
            }
            ivOffwork.setVisibility(normalOn ? View.VISIBLE : View.GONE);
            tvPmStatus.setText(pmMarkTime + " " + (normalOn ? "已打卡" : "早退打卡"));
        }

        // Both values pass through notNullInteger before equals; a type that matches neither work
        // constant leaves the punch title unchanged.
        Integer type = CommonUtils.notNullInteger(userWorkMarkInfo.getType());
        Integer status = CommonUtils.notNullInteger(userWorkMarkInfo.getStatus());
        if (type.equals(UserWorkMarkInfo.TYPE_WORK_ON)) {
            // 上班打卡操作
            if (status.equals(UserWorkMarkInfo.STATUS_NORMAL)) {
                // 正常上班打卡
                tvPunchTitle.setText("上班打卡");
            } else {
                // 迟到打卡
                tvPunchTitle.setText("迟到打卡");
            }
        }

        if (type.equals(UserWorkMarkInfo.TYPE_WORK_OFF)) {
            // 下班打卡操作
            if (status.equals(UserWorkMarkInfo.STATUS_NORMAL)) {
                // 正常下班打卡
                tvPunchTitle.setText("下班打卡");
            } else {
                // 早退打卡
                tvPunchTitle.setText("早退打卡");
            }
        }

        tvInAddress.setVisibility(View.VISIBLE);
        // The effective flag drives the button colour and range text, and toPunch reads the same
        // flag to allow or refuse a photo punch.
        if (CommonUtils.notNullInteger(userWorkMarkInfo.getEffective()).equals(UserWorkMarkInfo.EFFECTIVE_IN)) { // 有效范围
            updateWorkPunchBg(R.color.blue);
            tvInAddress.setText("已进入考勤范围：" + CommonUtils.notNullString(mRuleConfig.getAddress()));
        } else {
            updateWorkPunchBg(R.color.orange_ff6700);
            tvInAddress.setText("未进入考勤范围");
        }
    }

    /**
     * Asks for fresh mark info at once so the status rows and punch title move to the next punch,
     * then shows the result overlay and posts VisitCreateChangeEvent for other EventBus
     * subscribers.
     */
    @Override
    public void onSaveWorkMarkOk(UserWorkMarkInfo userWorkMarkInfo) {
        // 打卡成功，显示结果
        requestWorkMarkInfo();
        llPunchedResult.setVisibility(View.VISIBLE);
        Integer type = CommonUtils.notNullInteger(userWorkMarkInfo.getType());
        String markTime = CommonUtils.notNullString(userWorkMarkInfo.getMarkTime());
        // A type that is neither on-work nor off-work still shows the overlay and time but keeps
        // the previous description and image.
        if (type.equals(UserWorkMarkInfo.TYPE_WORK_ON)) {
            // 上班打卡操作
            tvResultDesc.setText("上班打卡成功");
            ivPunchedBg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.onwork_bg));
        } else if (type.equals(UserWorkMarkInfo.TYPE_WORK_OFF)) {
            // 下班打卡操作
            tvResultDesc.setText("下班打卡成功");
            ivPunchedBg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offwork_bg));
        }
        // markTime must be exactly 19 characters in yyyy-MM-dd HH:mm:ss form; otherwise the label
        // shows an empty time.
        tvPunchedTime.setText("打卡时间：" + dateTimeToHHmmss(markTime));

        EventBus.getDefault().post(new VisitCreateChangeEvent());
    }

    /**
     * With no photo rule it saves at once, and saveWorkMarkInfo does its own checks; with a photo
     * rule the range must be confirmed first, because the save happens later from onPictureEvent.
     */
    private void toPunch() {
        if (mRuleConfig == null) {
            ToastUtils.showToast(mContext, "正在获取配置");
            return;
        }
        if (needTakePicture()) {
            if (mUserWorkMarkInfo == null) {
                ToastUtils.showToast(mContext, "正在判断有效范围");
                return;
            }

            if (CommonUtils.notNullInteger(mUserWorkMarkInfo.getEffective()).equals(UserWorkMarkInfo.EFFECTIVE_IN)) {
                // 可以打卡，跳转拍照
                AttendancePictureActivity.openInstance(mContext);
            } else {
                ToastUtils.showToast(mContext, "未进入考勤范围");
            }
        } else {
            saveWorkMarkInfo();
        }
    }

    private void updateWorkPunchBg(int colorId) {
        // Scales the button to 145/375 of the screen width, multiplying before the integer
        // division: a 1080 px wide screen gives 1080 * 145 / 375 = 417 px.
        int size = com.torvetec.common.utlil.CommonUtils.getScreenSize(mContext).x * 145 / 375;
        ViewGroup.LayoutParams params = llWorkPunch.getLayoutParams();
        params.width = size;
        params.height = size;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A corner radius of half the square side turns the background into a circle.
        gradientDrawable.setCornerRadius(size / 2f);
        gradientDrawable.setColor(this.getResources().getColor(colorId));
        llWorkPunch.setBackground(gradientDrawable);
    }

    /**
     * The length check rejects any value not shaped like yyyy-MM-dd HH:mm:ss before parsing; for a
     * valid value with time 08:59:30 it returns "08:59", and on failure it returns "", which
     * callers treat as not punched.
     */
    private String dateTimeToHHmm(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return "";
        if (dateTime.length() != 19) return "";

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date;
        try {
            date = formatter.parse(dateTime);
            // applyPattern reuses the same formatter to print the parsed date with only hours and
            // minutes.
            formatter.applyPattern("HH:mm");
            return formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same parsing rules as dateTimeToHHmm but keeps seconds, so 08:59:30 stays "08:59:30".
     */
    private String dateTimeToHHmmss(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return "";
        if (dateTime.length() != 19) return "";

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date;
        try {
            date = formatter.parse(dateTime);
            formatter.applyPattern("HH:mm:ss");
            return formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Cancels the tasks, then the timer, then drops queued messages, so no clock tick already in
     * the handler queue reaches the views after teardown.
     */
    private void stopTimer() {
        for (TimerTask t : mTaskList) {
            t.cancel();
        }
        mTaskList.clear();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Paired with onStop so location updates run only while the fragment is started; before
     * permission is granted this call does nothing.
     */
    @Override
    public void onStart() {
        super.onStart();
        startTencentMap();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTencentMap();
    }

    /**
     * Static with a WeakReference so pending messages do not keep a destroyed fragment alive; a
     * cleared reference just drops the message.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AttendancePunchFragment> mFragment;

        MyHandler(AttendancePunchFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AttendancePunchFragment fragment = mFragment.get();
            if (fragment == null) return;

            switch (msg.what) {
                case 1:
                    // Message 1 is the only one handled; each tick formats the device's current
                    // time as HH:mm:ss.
                    SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                    fragment.tvCurrentTime.setText(mDateFormat.format(new Date()));
                    break;
            }
        }
    }

    // region 位置
    private void checkAndRequestPermission() {
        // Without permission, an explanation dialog is shown first and the system request is made
        // only after the user confirms.
        if (!PermissionUtils.isGranted("LOCATION")) {
            showAlertTipDialog();
        } else {
            requestLocationPermission();
        }
    }

    private PermissionAlertDialog mAlertDialog;

    /**
     * The dialog is created once and reused; the window width is set to the screen width minus 100
     * dp after show.
     */
    private void showAlertTipDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = new PermissionAlertDialog(mContext, 0, "考勤打卡需要定位权限，\n特此申请开启手机定位\n权限，是否允许？", "否", "是");
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
            Display d = ((Activity)mContext).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
            p.width = d.getWidth() - com.torvetec.common.utlil.CommonUtils.dp2px(mContext, 100); //宽度为屏幕宽度减去100dp
            window.setAttributes(p);
            mAlertDialog.setOnCallback(new PermissionAlertDialog.OnCallback() {
                @Override
                public void onCancel() {
                    // Choosing "否" closes the whole hosting activity, since punching cannot work
                    // without location.
                    if (getActivity() != null && !getActivity().isFinishing())
                    getActivity().finish();
                }

                @Override
                public void onConfirm() {
                    requestLocationPermission();
                }
            });
        } else {
            mAlertDialog.show();
        }
    }

    /**
     * bGranted is set only in onGranted, so location updates never start until this callback
     * fires.
     */
    private void requestLocationPermission() {
        PermissionUtils
                .permission("LOCATION")
                .rationale((activity, shouldRequest) -> DialogHelper.showRationaleDialog(shouldRequest,
                        mContext.getString(R.string.location_phone_permission_tip)))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        bGranted = true;
                        startTencentMap();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Only permanent denial leads to the app settings dialog; an ordinary
                        // denial leaves the screen without location, and the punch data never
                        // loads.
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog(mContext.getString(R.string.location_phone_permission_tip));
                        }
                    }
                })
                .theme(ScreenUtils::setFullScreen).request();
    }
    // endregion

    // region 地图/位置
    private TencentLocationManager mLocationManager;
    /**
     * Set only by the permission callback; startTencentMap returns early while it is false.
     */
    private boolean bGranted = false;
    /**
     * Prevents a second listener registration when both onStart and onGranted call
     * startTencentMap; stopTencentMap resets it.
     */
    private boolean bMapInit = false;
    /**
     * Geocoded address of the latest fix, sent on save only when the user is outside the
     * attendance range.
     */
    private String mAddress;
    /**
     * Stored as strings; requestWorkMarkInfo and saveWorkMarkInfo return early while either one is
     * empty.
     */
    private String mLatitude;
    private String mLongitude;

    /**
     * Records the fix and asks for mark info, so each update, every 15 seconds, refreshes the
     * range status and punch title while the fragment is resumed.
     */
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // 记录经纬度和地址
        mLatitude = "" + tencentLocation.getLatitude();
        mLongitude = "" + tencentLocation.getLongitude();
        mAddress = tencentLocation.getAddress();

        requestWorkMarkInfo();

        Log.d(TAG, "onLocationChanged: latitude: " + tencentLocation.getLatitude() + ", longitude: " + tencentLocation.getLongitude());
    }

    private void startTencentMap() {
        if (!bGranted) return;
        if (bMapInit) return;
        mLocationManager = TencentLocationManager.getInstance(CRMApplication.getInstance().getApplicationContext());
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(15000); // 15秒更新一次
        // Registers this fragment as the listener; stopTencentMap removes it with removeUpdates.
        mLocationManager.requestLocationUpdates(request, this);
        bMapInit = true;
    }

    private void stopTencentMap() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
            mLocationManager = null;
        }
        // Reset even when no manager exists, so the next onStart with permission registers updates
        // again.
        bMapInit = false;
    }
    // endregion
}
