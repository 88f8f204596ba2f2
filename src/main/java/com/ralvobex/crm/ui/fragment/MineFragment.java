/*
 * Shows the signed-in user's profile and lets the user change gender. It also opens screens for
 * name, mail, password, settings, account removal and the privacy page, and can start an in-app
 * upgrade. Profile data is fetched through the presenter on first visibility and again on login
 * events, and is displayed by onGetUserInfo. Edits made on other screens come back as EventBus
 * events that patch the shown text. Each request path first calls createPresenter, because the
 * base class discards the presenter when the view is destroyed. The download broadcast receiver
 * and the EventBus subscription are set up in initView and released in onDestroy.
 */
package com.ralvobex.crm.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.CRMApplication;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.bean.VersionEntity;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.mine.UnRegisterEvent;
import com.ralvobex.crm.bean.mine.UserInfoModifyEvent;
import com.ralvobex.crm.download.DownloadApk;
import com.ralvobex.crm.presenter.mine.MinePresenter;
import com.ralvobex.crm.ui.activity.CommonH5Activity;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.ModifyPwdActivity;
import com.ralvobex.crm.ui.activity.loginregist.LoginActivity;
import com.ralvobex.crm.ui.activity.mine.AccountUnRegisterActivity;
import com.ralvobex.crm.ui.activity.mine.ModifyMailActivity;
import com.ralvobex.crm.ui.activity.mine.ModifyNameActivity;
import com.ralvobex.crm.ui.activity.mine.SettingsActivity;
import com.ralvobex.crm.ui.dialog.CrmOperateDialog;
import com.ralvobex.crm.ui.viewinterface.mine.MineView;
import com.ralvobex.crm.utils.AvatarUtils;
import com.ralvobex.crm.utils.FileUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import update.UpdateAppUtils;

public class MineFragment extends BaseLazyFragment<MinePresenter> implements MineView {
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_name2)
    TextView tvUserName2;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_higher)
    TextView tvHigher;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_avatar)
    TextView tvAvatar;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    // 性别 1 男  2 女
    private int sex = 0;
    /**
     * Created on the first gender tap and reused afterwards, keeping its callback and window
     * settings.
     */
    private CrmOperateDialog mCrmOperateDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initView runs once per instance because the base class reuses its root view, so these
        // registrations are not repeated; onDestroy undoes the receiver and EventBus ones.
        DownloadApk.registerBroadcast(mContext);
        DownloadApk.removeFile(mContext);
        EventBus.getDefault().register(this);
        tvVersion.setText("当前版本V" + AppUtils.getAppVersionName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @OnClick({R.id.rl_unregister, R.id.rl_settings, R.id.rl_change_password, R.id.rl_logout,
            R.id.rl_user_name, R.id.rl_sex, R.id.rl_app_update, R.id.rl_mail,R.id.rl_priacy})
    public void onClick(View v) {
        // Every id listed in the annotation has its own case, so clicks from these bindings never
        // reach default.
        switch (v.getId()) {
            // 修改引导
            case R.id.rl_user_name:
            // Name and mail share one branch; the current label text is passed as a CharSequence
            // extra under name or email.
            case R.id.rl_mail:
                Intent intent = null;
                if (v.getId() == R.id.rl_user_name) {
                    intent = new Intent(getActivity(), ModifyNameActivity.class);
                    intent.putExtra("name", tvUserName.getText());
                } else {
                    intent = new Intent(getActivity(), ModifyMailActivity.class);
                    intent.putExtra("email", tvMail.getText());
                }
                startActivity(intent);
                break;
            case R.id.rl_sex:
                showCrmModelDialog();
                break;
            case R.id.rl_change_password:
                startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
                break;
            case R.id.rl_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.rl_logout:
                createPresenter();
                basePresenter.execute2("loginout", 4, new HashMap<>());
                break;
            case R.id.rl_unregister:
                startActivity(new Intent(getActivity(), AccountUnRegisterActivity.class));
                break;
            case R.id.rl_app_update:
                // MainActivity.isNew is a static flag read as is; when it is set, only the label
                // and a toast change and no update check runs.
                if (MainActivity.isNew) {
                    tvVersion.setText("当前已是最新版本V" + AppUtils.getAppVersionName());
                    ToastUtils.showToast(mContext, "已是最新版本", Toast.LENGTH_LONG);
                } else {
                    updateApp();
                }
                break;
            case R.id.rl_priacy:
                CommonH5Activity.openCommonH5(mContext,"http://www.crm-app.example/myhtml/privacy_policy.html");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Rebuilds the presenter after onDestroyView set it to null, and reattaches this view if
        // it is detached. Every request path can therefore call this first, and repeated calls
        // reuse the same presenter.
        if (basePresenter == null) {
            basePresenter = new MinePresenter();
        }

        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    /**
     * Called from initData on first visibility and from onLoginStatusChange when a token is
     * stored.
     */
    private void getUserInfo() {
        createPresenter();
        // 我的 个人信息
        basePresenter.execute2("p/adminUser/mine", 6, new HashMap<>());
    }

    @Override
    public void onGetUserInfo(UserInfoEntity userInfoEntity) {
        tvPhoneNumber.setText(userInfoEntity.getMobile());
        tvUserName.setText(userInfoEntity.getRealname());
        tvUserName2.setText(userInfoEntity.getRealname());
        tvDepartment.setText(userInfoEntity.getDeptName());
        tvPost.setText(userInfoEntity.getPost());
        tvHigher.setText(userInfoEntity.getParentName());
        tvMail.setText(userInfoEntity.getEmail());
        String avatar = userInfoEntity.getImg();
        String name = userInfoEntity.getRealname();
        AvatarUtils.processAvatar(rivAvatar, tvAvatar, avatar, name, userInfoEntity);
        // Codes 1 and 2 map to the two labels; any other value, 0 included, clears the label. The
        // sex field is not updated here, only by the dialog callback.
        int mSex = userInfoEntity.getSex();
        if (mSex == 1) {
            tvSex.setText("男");
        } else if (mSex == 2) {
            tvSex.setText("女");
        } else {
            tvSex.setText("");
        }
    }

    public void resetUserInfo() {
        // The dialog is shown directly, not through showLoading, so it appears whatever its show
        // flag is. hideLoading, showErrMsg, toLogin and onDataEmpty all close it through
        // hideCommProgressDialog.
        createCommProgressDialog();
        cpd.setMessage("修改中...");
        cpd.show();

        // The body is sent as a JSON string under the key body; for example, choosing the second
        // item sends {"sex":2}.
        JSONObject object = new JSONObject();
        try {
            object.put("sex", sex);
        } catch (JSONException e) {
        }
        Map<String, Object> map = new HashMap<>();
        map.put("body", object.toString());

        createPresenter();
        basePresenter.execute2("p/adminUser/modify", 0, map);
    }

    private void showCrmModelDialog() {
        if (mCrmOperateDialog == null) {
            // show is called before getWindow so the window exists when its gravity and attributes
            // are changed. The width is set to the display width, which makes the dialog a
            // full-width sheet at the bottom.
            mCrmOperateDialog = new CrmOperateDialog(mContext, "性别", "男", "女");
            mCrmOperateDialog.show();
            Window windowCM = mCrmOperateDialog.getWindow();
            windowCM.setGravity(Gravity.BOTTOM);
            // 获取屏幕宽度
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = windowCM.getAttributes();
            p.width = display.getWidth();
            p.windowAnimations = R.style.bottomInOutAnimation;
            windowCM.setAttributes(p);

            mCrmOperateDialog.setOperateCallback(new CrmOperateDialog.OperateCallback() {
                @Override
                public void onOperate(String position) {
                    // Both items set the label before the request finishes and then close the
                    // dialog; any other position string leaves the dialog open and changes
                    // nothing.
                    switch (position) {
                        case "item1":
                            tvSex.setText("男");
                            sex = 1;
                            resetUserInfo();
                            mCrmOperateDialog.dismiss();
                            break;
                        case "item2":
                            tvSex.setText("女");
                            sex =2;
                            resetUserInfo();
                            mCrmOperateDialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            mCrmOperateDialog.show();
        }
    }

    @Override
    public void onLogout() {
        LoginActivity.openLogin(getActivity());
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent event) {
        // A login event triggers a refetch only when a non-empty token is stored.
        if (!TextUtils.isEmpty(SPStaticUtils.getString("token"))) {
            getUserInfo();
        }
    }

    @Subscribe
    public void onUnRegisterEvent(UnRegisterEvent event) {
        LoginActivity.openLogin(getActivity());
    }


    @Subscribe
    public void onUserInfoModify(UserInfoModifyEvent event) {
        // Type 0 updates both name labels and type 1 the mail label; other types are ignored.
        if (event.getType() == 0) {
            tvUserName.setText(event.getValue());
            tvUserName2.setText(event.getValue());
        } else if (event.getType() == 1) {
            tvMail.setText(event.getValue());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy unbinds the views first; after that, the receiver and EventBus
        // registration made in initView are released.
        DownloadApk.unregisterBroadcast(mContext);
        EventBus.getDefault().unregister(this);
    }

    public void updateApp() {
        VersionEntity versionEntity = CRMApplication.getInstance().getVersionEntity();
        // Version info is read from the application object; if it is absent the user gets a toast
        // and nothing else happens.
        if (versionEntity == null) {
            ToastUtils.showToast(mContext, "获取版本信息失败");
            return;
        }

        String url = versionEntity.getUrl();
        // A url that is empty or lacks http makes the method return silently, with no toast.
        if (TextUtils.isEmpty(url) || !(url.contains("http") || url.contains("https"))) {
            return;
        }

        String version = versionEntity.getVersion();
        if (TextUtils.isEmpty(version)) {
            ToastUtils.showToast(mContext, "版本号为空");
            return;
        }

        String appVersion = AppUtils.getAppVersionName();
        String forceVersion = versionEntity.getForcedversion();
        // 强制升级
        boolean isForce = false;
        // Forced when the forced version is higher than the installed version name, compared
        // part by part as numbers, e.g. "2.10.0" against "2.9.5" gives a positive result.
        if (!TextUtils.isEmpty(forceVersion)) {
            //比较版本
            if (CommonUtils.compareVersion(forceVersion, appVersion) > 0) {
                isForce = true;
            }
        }

        String description = versionEntity.getVersiondescription();
        // An empty description falls back to a line built from the version, e.g. version 3.2 gives
        // 当前最新的版本为: v3.2.
        if (TextUtils.isEmpty(description)) {
            description = "当前最新的版本为: v" + version;
        }

        //基本
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");
        uiConfig.setCancelBtnText("下次再说");
        uiConfig.setUpdateLogoImgRes(R.mipmap.ic_launcher);
        uiConfig.setUpdateBtnBgRes(R.drawable.shape_round_rectangle_radius_10_theme_color);
        uiConfig.setTitleTextColor(Color.BLACK);
        uiConfig.setTitleTextSize(18f);
        uiConfig.setContentTextColor(mContext.getResources().getColor(R.color.gray_999999));


        UpdateConfig updateConfig = new UpdateConfig();
        // isForce stays false when no forced version is given or when it is not above the
        // installed version name.
        updateConfig.setForce(isForce);
        // Wifi check, MD5 check and a download notification are all switched on; the apk is saved
        // as kyhk in a kyhk folder under the disk cache directory.
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(true);
        updateConfig.setShowNotification(true);
        updateConfig.setNotifyImgRes(R.mipmap.ic_launcher);
        updateConfig.setApkSavePath(FileUtil.getDiskCacheDir(mContext) + "/kyhk");
        updateConfig.setApkSaveName("kyhk");

        UpdateAppUtils.getInstance()
                .apkUrl(url)
                .updateTitle("检测到新版本")
                .updateContent(description)
                .updateConfig(updateConfig)
                .uiConfig(uiConfig)
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    // Start, progress and finish are left empty; only onError tells the user
                    // anything.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDownload(int progress) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showToast(mContext, "更新出错");
                    }
                })
                .update();
    }
}
