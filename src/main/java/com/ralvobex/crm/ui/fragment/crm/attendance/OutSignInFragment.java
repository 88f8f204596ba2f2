/*
 * Runs an out-of-office sign-in screen: it shows a live clock, the user's sign-in count for today,
 * a map centred on the current location, and the distance to a selected visit target. EventBus
 * events supply the linked approval record and the target address, and the presenter delivers the
 * sign-in count, approval details and sign-in configuration through the view callbacks. Location
 * updates only begin after the location permission is granted. They are registered in onStart and
 * removed in onStop. Each location fix moves the map, redraws the target marker and recolours the
 * round punch button by whether the user is inside the allowed radius. Tapping that button checks
 * the linked ids, the configuration and the range, then opens the sign-in activity with the last
 * known position.
 */
package com.ralvobex.crm.ui.fragment.crm.attendance;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.ralvobex.crm.CRMApplication;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.attendance.OutSignInEvent;
import com.ralvobex.crm.bean.crm.attendance.UserWorkMarkInfo;
import com.ralvobex.crm.bean.crm.attendance.VisitAddressSelectEvent;
import com.ralvobex.crm.bean.work.VisitAuditorsEvent;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.bean.work.VisitSubjectAddressBean;
import com.ralvobex.crm.bean.work.WorkSignConfig;
import com.ralvobex.crm.presenter.crm.OutSignInPresenter;
import com.ralvobex.crm.ui.activity.crm.attendance.VisitSignInActivity;
import com.ralvobex.crm.ui.activity.work.VisitAuditorsActivity;
import com.ralvobex.crm.ui.dialog.DialogHelper;
import com.ralvobex.crm.ui.dialog.PermissionAlertDialog;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.ralvobex.crm.ui.viewinterface.crm.OutSignInView;
import com.ralvobex.crm.utils.DistanceUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.lang.ref.WeakReference;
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

/**
 * 外出签到
 */
public class OutSignInFragment extends BaseLazyFragment<OutSignInPresenter> implements OutSignInView,
        TencentLocationListener, LocationSource {

    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_punch_status)
    TextView tvPunchStatus;
    @BindView(R.id.tv_punch_title)
    TextView tvPunchTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.ll_work_punch)
    LinearLayout llWorkPunch;
    @BindView(R.id.tv_visit_audit)
    TextView tvVisitAudit;

    /**
     * Fallback sign-in radius, in the same unit as DistanceUtils.getDistance (shown to the user as
     * metres). inEffectiveArea uses it only when the configuration has no cover radius of its own.
     */
    private final double defaultRadius = 150.0;
    //审批日志id
    private int mRecordId = -1;
    //拜访关联id
    private int mRecordRelId = -1;
    /**
     * Holds every scheduled clock task so that stopTimer can cancel each one before it cancels the
     * Timer itself.
     */
    private final List<TimerTask> mTaskList = new ArrayList<>();
    /**
     * Timer tasks run on a background thread, so they post message 1 here and the text view is
     * updated on the handler's thread.
     */
    private final MyHandler mHandler = new MyHandler(this);
    //腾讯地图
    private MapView mMapView;
    /**
     * Non-null only between initTencentMap and stopTencentMap. toPunched checks it for null before
     * reading the last known location.
     */
    private TencentLocationManager mLocationManager;
    /**
     * Set by activate and cleared by deactivate. onLocationChanged forwards each fix to it so that
     * the map's my-location layer follows the user.
     */
    LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Becomes true only in the permission onGranted callback. initTencentMap returns early until
     * it does.
     */
    private boolean bGranted = false;
    /**
     * Prevents location updates from being registered twice. stopTencentMap resets it so that the
     * next onStart registers them again.
     */
    private boolean bMapInit = false;
    //目标地址
    private VisitSubjectAddressBean mAddress;
    /**
     * Drives the once-per-second clock. stopTimer cancels it and sets it to null.
     */
    private Timer mTimer;
    /**
     * The single marker for the visit target. updateTargetMarker removes the old one before adding
     * a new one.
     */
    private Marker mMarker;
    /**
     * Null until onWorkSignConfig delivers it. While it is null, toPunched refuses to proceed and
     * the range is not enforced.
     */
    private WorkSignConfig mSignConfig;
    /**
     * Created once and shown again on later calls, so the callbacks are attached only once.
     */
    private PermissionAlertDialog mAlertDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_out_signin;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment must be registered before the address, auditor and sign-in events arrive.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mMapView = mRootView.findViewById(R.id.map_view);
        // Starts in the out-of-range colour. updateDistanceText switches it once a distance is
        // known.
        updateWorkSignBg(R.color.orange_ff6700);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        // Fetches today's count at once. onOutSignInEvent repeats this request after each sign-in.
        requestWorkSignCount();
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Message 1 is the only code handled by MyHandler, which refreshes the clock text.
                mHandler.sendEmptyMessage(1);
            }
        };
        mTaskList.add(timerTask);
        // No initial delay, so the clock shows at once and then updates every 1000 ms.
        mTimer.schedule(timerTask, 0, 1000);
        // Requesting permission comes last. Map setup depends on bGranted, which only the
        // permission callback sets.
        checkAndRequestPermission();
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Safe to call before every request: it creates the presenter only once and attaches this
        // view only if it is not already attached.
        if (basePresenter == null) {
            basePresenter = new OutSignInPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @OnClick({R.id.tv_visit_audit, R.id.ll_work_punch})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_visit_audit) {
            // Opens the auditor picker. Its result comes back as a VisitAuditorsEvent handled in
            // onVisitAuditorEvent.
            VisitAuditorsActivity.toVisitAuditors(mContext, 1);
        } else if (viewId == R.id.ll_work_punch) {
            toPunched();
        }
    }

    @Override
    public void onStatusUpdate(String reason, int status, String desc) {

    }

    @Override
    public void onDataEmpty(int tag) {
        super.onDataEmpty(tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The isRegistered check keeps the unregister call from running when the fragment was
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels the clock before teardown, so no message 1 reaches a destroyed view.
        stopTimer();
        super.onDestroy();
        mMapView.onDestroy();
    }

    /****************************************** eventbus events ***********************************/
    @Subscribe
    public void onVisitAuditorEvent(VisitAuditorsEvent event) {
        // Sets only the approval id. mRecordRelId stays as it was, so toPunched still needs a
        // prior address selection.
        mRecordId = event.getRecordId();
        // The detail reply is shown by onGetVisitAuditDetail as a summary of the linked objects.
        requestAuditInfo(event.getLogId());
    }

    @Subscribe
    public void onVisitAddressSelectEvent(VisitAddressSelectEvent event) {
        //==========>目标客户为空，不能进行拜访
        VisitSubjectAddressBean addressBean = event.getAddress();
        // A null address leaves every field unchanged, so any earlier target stays active.
        if (addressBean == null) return;
        //关联审批id
        mRecordId = addressBean.getRecordId();//传递审批id
        //关联拜访关联id
        mRecordRelId = addressBean.getId();//传递拜访关联id
        //拜访目标对象的名称
        String relName = addressBean.getRelName();
        if (!TextUtils.isEmpty(relName)) {
            tvVisitAudit.setText(relName);
        }
        // Stored last. From the next location fix on, onLocationChanged uses it for the distance
        // text and the marker.
        mAddress = addressBean;
    }

    @Subscribe
    public void onOutSignInEvent(OutSignInEvent event) {
        // Refreshes today's count after a sign-in finishes elsewhere.
        requestWorkSignCount();
    }

    /****************************************** 网络请求 *******************************************/
    private void requestWorkSignCount() {
        createPresenter();
        // Sent with an empty parameter map. The integer argument tags the request when it is
        // passed to the presenter.
        basePresenter.execute2("p/workSign/getSignCount", 59, new HashMap<>());
    }

    private void requestAuditInfo(Integer primaryKey) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("primaryKey", primaryKey);
        createPresenter();
        // The log id goes in as primaryKey. A null id is passed as it is.
        basePresenter.execute2("p/oaActionRecord/get", 26, params);
    }

    private void requestSignConfig() {
        createPresenter();
        basePresenter.execute2("p/workSign/getSignConfig", 79, new HashMap<>());
    }

    private void toPunched() {
        // Both ids start at -1. mRecordRelId is set only by onVisitAddressSelectEvent, so the user
        // must pick a target address first.
        if (mRecordId == -1 || mRecordRelId == -1) {
            ToastUtils.showToast(mContext, "请关联拜访审批");
            return;
        }
        //需要申请定位权限 以及手机GPS定位开关是否开启，否则不允许打卡
        if (mLocationManager != null && mLocationManager.getLastKnownLocation() != null) {
            // The configuration is requested from the first successful location fix. Until it
            // arrives, sign-in is blocked.
            if (mSignConfig == null) {
                ToastUtils.showToast(mContext, "正在获取签到配置");
                return;
            }
            // The range is enforced only when getRelateLatLng() equals 1. canSignIn also passes
            // when the target has no coordinates.
            if (limitEffectiveArea() && !canSignIn()) {
                ToastUtils.showToast(mContext, "未进入签到有效范围");
                return;
            }

            TencentLocation tencentLocation = mLocationManager.getLastKnownLocation();
            String latitude = "" + tencentLocation.getLatitude();
            String longitude = "" + tencentLocation.getLongitude();
            String address = tencentLocation.getAddress();
            String location = tencentLocation.getName();
            // Only hours and minutes are sent as the mark time, for example 14:05.
            String signTime = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
            // The full address is the street address followed by the place name with no separator.
            // The same joining is used for tvAddress.
            address += location;
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                ToastUtils.showToast(mContext, "正在获取经纬度");
                return;
            }
            UserWorkMarkInfo userWorkMarkInfo = new UserWorkMarkInfo();
            userWorkMarkInfo.setLatitude(latitude);
            userWorkMarkInfo.setLongitude(longitude);
            userWorkMarkInfo.setAddress(address);
            userWorkMarkInfo.setRecordId(mRecordId);
            userWorkMarkInfo.setRecordRelId(mRecordRelId);
            userWorkMarkInfo.setMarkTime(signTime);
            // All sign-in data is handed to VisitSignInActivity. This fragment does not send it to
            // the server itself.
            VisitSignInActivity.openInstance(mContext, userWorkMarkInfo);
        }
    }

    @Override
    public void onWorkSignCount(Integer count) {
        // A zero or negative count clears the check-mark drawable that a previous positive count
        // may have set.
        if (count <= 0) {
            tvPunchStatus.setText("今日你还未签到");
            tvPunchStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tvPunchStatus.setText("今日你已签到" + count + "次");
            // A positive count, for example 3, shows the count text with the punched_mark drawable
            // on its left.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.punched_mark);
            tvPunchStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * 显示关联审批的拜访对象
     *
     * @param result 审批数据
     */
    @Override
    public void onGetVisitAuditDetail(VisitJournalAuditEntity result) {
        //客户|联系人|商机
        VisitRecordBean adminRecord = result.getAdminRecord();
        // Without an admin record, the label keeps its previous text.
        if (adminRecord == null) {
            return;
        }
        // The result lists each non-empty id list with its size. For example, 2 customers and 1
        // contact give the Chinese labels "客户2|联系人1".
        String s = getRelationName(adminRecord.getCustomerIds(), adminRecord.getContactsIds(), adminRecord.getBusinessIds());
        if (TextUtils.isEmpty(s)) {
            // When all three lists are null or empty, the label falls back to a prompt to choose.
            s = "请选择";
        }
        tvVisitAudit.setText(s);
    }

    @Override
    public void onWorkSignConfig(WorkSignConfig config) {
        // Stored only. It takes effect at the next tap or location fix.
        mSignConfig = config;
    }

    /****************************************** 网络请求 *******************************************/

    /******************************************生命周期 ******************************************/
    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
        // Called on every start but returns early unless permission is granted and updates are not
        // yet registered.
        initTencentMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
        // Removes location updates while the fragment is not visible. The next onStart registers
        // them again.
        stopTencentMap();
    }
    /******************************************生命周期 ******************************************/

    private static class MyHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected even while messages are still queued.
         */
        private final WeakReference<OutSignInFragment> mFragment;

        MyHandler(OutSignInFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OutSignInFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == 1) {
                // A new formatter is built on each tick, so no formatter is shared between calls.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                fragment.tvCurrentTime.setText(format.format(new Date()));
            }
        }
    }

    private void stopTimer() {
        // Tasks are cancelled first, then the Timer. The final handler cleanup drops any tick that
        // was already posted.
        for (TimerTask timerTask : mTaskList) {
            timerTask.cancel();
        }
        mTaskList.clear();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Adds a "|" separator only after the first entry. The count is appended only when it is
     * positive.
     */
    private void concatString(StringBuilder stringBuilder, String text, int index) {
        if (stringBuilder.length() > 0) {
            stringBuilder.append("|");
        }
        stringBuilder.append(text);
        if (index > 0) {
            stringBuilder.append(index);
        }
    }

    private String getRelationName(List<Integer> customerIds,
                                   List<Integer> contactsIds,
                                   List<Integer> businessIds) {
        //客户|联系人|商机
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

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Fixes with an error are ignored completely, so the camera, distance and address keep
        // their last values.
        if (error != TencentLocation.ERROR_OK) {
            return;
        }
        TencentMap tencentMap = mMapView.getMap();
        double latitude = tencentLocation.getLatitude();
        double longitude = tencentLocation.getLongitude();
        LatLng user = new LatLng(latitude, longitude);
        // Recentres the map on the user at each successful fix.
        tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(user, 17, 30, 0)));
        // This runs on every fix until onWorkSignConfig stores a configuration, so the request can
        // be sent more than once.
        if (mSignConfig == null) {
            requestSignConfig();
        }
        // Hidden unless a target with parseable coordinates gives a distance below.
        tvDistance.setVisibility(View.GONE);
        if (mAddress != null) {
            if (!TextUtils.isEmpty(mAddress.getLatitude()) && !TextUtils.isEmpty(mAddress.getLongitude())) {
                try {
                    double latitude2 = Double.parseDouble(mAddress.getLatitude());
                    double longitude2 = Double.parseDouble(mAddress.getLongitude());
                    // DistanceUtils takes longitude before latitude for both points.
                    updateDistanceText(DistanceUtils.getDistance(longitude, latitude, longitude2, latitude2));
                    tvDistance.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Redrawn on each fix, so a newly selected address shows up without any extra trigger.
        updateTargetMarker();
        // Converts the SDK fix into an android Location for the map's own location layer, which
        // only listens after activate.
        if (locationChangedListener != null) {
            Location mLocation = new Location(tencentLocation.getProvider());
            mLocation.setLatitude(tencentLocation.getLatitude());
            mLocation.setLongitude(tencentLocation.getLongitude());
            mLocation.setAccuracy(tencentLocation.getAccuracy());
            mLocation.setBearing(tencentLocation.getBearing());
            locationChangedListener.onLocationChanged(mLocation);
        }
        tvAddress.setVisibility(View.VISIBLE);
        tvAddress.setText(tencentLocation.getAddress() + tencentLocation.getName());
        Log.d(TAG, "onLocationChanged: latitude: " + tencentLocation.getLatitude() + ", longitude: " + tencentLocation.getLongitude());
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
    }

    private void checkAndRequestPermission() {
        // Checks the whole LOCATION permission group. Without it, an explanation is shown before
        // the system prompt.
        if (!PermissionUtils.isGranted("LOCATION")) {
            showAlertTipDialog();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * 位置信息权限申请提示
     */
    private void showAlertTipDialog() {
        if (mAlertDialog == null) {
            // Width is the screen width minus 100 dp, and the dialog is centred. The window is
            // read after show.
            mAlertDialog = new PermissionAlertDialog(mContext, 0, "外出打卡需要定位权限，\n特此申请开启手机定位\n权限，是否允许？", "否", "是");
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = display.getWidth() - CommonUtils.dp2px(mContext, 100);
            window.setAttributes(params);
            mAlertDialog.setOnCallback(new PermissionAlertDialog.OnCallback() {
                @Override
                public void onCancel() {
                    // Declining the explanation closes the host activity, because this screen
                    // cannot work without location.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onConfirm() {
                    // Accepting leads to the real runtime permission request.
                    requestLocationPermission();
                }
            });
        } else {
            mAlertDialog.show();
        }
    }

    private void requestLocationPermission() {
        PermissionUtils.permission("LOCATION")
                .rationale((activity, shouldRequest) -> DialogHelper
                        .showRationaleDialog(shouldRequest, mContext.getString(R.string.location_phone_permission_tip)))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Sets the flag before initTencentMap, which would otherwise return early.
                        bGranted = true;
                        initTencentMap();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Only a permanent denial sends the user to app settings. An ordinary
                        // denial leaves the screen without location.
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog(mContext.getString(R.string.location_phone_permission_tip));
                        }
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }


    /**
     * 初始化腾讯地图
     */
    private void initTencentMap() {
        // Guards both against missing permission and against a second registration between onStart
        // and onStop.
        if (!bGranted || bMapInit) {
            return;
        }
        // Uses the application context, so the location manager does not hold this fragment's
        // activity.
        mLocationManager = TencentLocationManager.getInstance(CRMApplication.getInstance().getApplicationContext());
        TencentLocationRequest mLocationRequest = TencentLocationRequest.create();
        // From here on, fixes arrive in onLocationChanged.
        mLocationManager.requestLocationUpdates(mLocationRequest, this);

        TencentMap mTencentMap = mMapView.getMap();
        //设置地图的定位资源
        mTencentMap.setLocationSource(this);
        //可以通过setMyLocationEnabled(true)来设置定位图层可见，定位成功以后会显示位图标。
        mTencentMap.setMyLocationEnabled(true);

        // The custom icon for the user's position, used by the my-location style below.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_mark);
        //定位图层样式，定位类型为 2
        mTencentMap.setMyLocationStyle(new MyLocationStyle().icon(bitmap).strokeColor(Color.TRANSPARENT).fillColor(Color.parseColor("#66FF6801"))
                .myLocationType(2));

        // Set only after registration succeeds, so a return earlier in this method leaves the flag
        // false.
        bMapInit = true;
    }

    /**
     * 停止定位，并释放定位资源
     */
    private void stopTencentMap() {
        // Setting the manager to null makes toPunched ignore taps until the next onStart registers
        // updates again.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
            mLocationManager = null;
        }
        bMapInit = false;
    }

    //动态更新界面布局的宽高以及背景颜色
    private void updateWorkSignBg(int color) {
        // The button is a square sized as 145/375 of the screen width. For example, a width of
        // 1080 px gives 1080*145/375 = 417 px.
        Point screenSize = CommonUtils.getScreenSize(mContext);
        //动态更新界面布局的宽高
        int rectWidth = (screenSize.x * 145) / 375;
        ViewGroup.LayoutParams layoutParams = llWorkPunch.getLayoutParams();
        layoutParams.width = rectWidth;
        layoutParams.height = rectWidth;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A corner radius of half the side turns the square background into a circle.
        gradientDrawable.setCornerRadius(rectWidth / 2.0f);
        gradientDrawable.setColor(getResources().getColor(color));
        llWorkPunch.setBackground(gradientDrawable);
    }

    //是否限制外勤签到范围
    private boolean limitEffectiveArea() {
        // The range is enforced only when a configuration exists and its flag equals exactly 1.
        return mSignConfig != null && mSignConfig.getRelateLatLng() == 1;
    }

    //是否在签到范围之内
    private boolean inEffectiveArea(double distance) {
        // The configured radius wins when present. For example, with 200, a distance of 180 is
        // inside. With no radius, the default of 150 applies and 180 is outside. A distance equal
        // to the radius counts as outside.
        Double signCoverRadius = null;
        if (mSignConfig != null) {
            signCoverRadius = mSignConfig.getSignCoverRadius();
        }
        return signCoverRadius != null && distance < signCoverRadius ||
                signCoverRadius == null && distance < defaultRadius;
    }

    private boolean canSignIn() {
        // No selected target means sign-in is not allowed when the range is enforced.
        if (mAddress == null) {
            return false;
        }
        if (TextUtils.isEmpty(mAddress.getLatitude()) || TextUtils.isEmpty(mAddress.getLongitude())) {
            // A target without coordinates cannot be measured, so sign-in is allowed.
            return true;
        }
        // Assumes a last known location exists. toPunched checks this before calling.
        TencentLocation tencentLocation = mLocationManager.getLastKnownLocation();
        double latitude = tencentLocation.getLatitude();
        double longitude = tencentLocation.getLongitude();
        try {
            double latitude2 = Double.parseDouble(mAddress.getLatitude());
            double longitude2 = Double.parseDouble(mAddress.getLongitude());
            double distance = DistanceUtils.getDistance(longitude, latitude, longitude2, latitude2);
            return inEffectiveArea(distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails. Bad target coordinates block sign-in.
        return false;
    }

    private void updateDistanceText(double distance) {
        String tip;
        int color;
        // The colour follows the range test even when the range is not enforced, so the button
        // still turns blue near the target.
        if (inEffectiveArea(distance)) {
            color = R.color.blue;
            tip = "(已进入签到范围)";
        } else {
            color = R.color.orange_ff6700;
            tip = "(未进入签到范围)";
        }
        updateWorkSignBg(color);
        // The distance is cut to whole metres. For example, 152.8 is shown as 152.
        SpanUtils spanUtils = new SpanUtils()
                .append("距离目标拜访地址" + (int) distance + "米")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_999999));
        // The in-range or out-of-range note is added only when the configuration enforces the
        // range.
        if (limitEffectiveArea()) {
            spanUtils.append(tip).setForegroundColor(ContextCompat.getColor(mContext, color));
        }
        SpannableStringBuilder spannableStringBuilder = spanUtils.create();
        tvDistance.setText(spannableStringBuilder);
    }

    private void updateTargetMarker() {
        // Without a target or its coordinates, any existing marker is left in place.
        if (mAddress == null) {
            return;
        }
        String strLatitude = mAddress.getLatitude();
        String strLongitude = mAddress.getLongitude();
        if (TextUtils.isEmpty(strLatitude) || TextUtils.isEmpty(strLongitude)) {
            return;
        }
        LatLng pos = null;
        try {
            // A parse failure leaves pos null, so the old marker also stays.
            pos = new LatLng(Double.parseDouble(strLatitude), Double.parseDouble(strLongitude));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pos != null) {
            TencentMap tencentMap = mMapView.getMap();
            // The previous marker is removed so that only one target marker is on the map at a
            // time.
            if (mMarker != null) {
                mMarker.remove();
                mMarker = null;
            }
            mMarker = tencentMap.addMarker(new MarkerOptions().position(pos).title(mAddress.getRelName()));
        }
    }
}
