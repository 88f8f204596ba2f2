/*
 * Acts as the settings hub. Rows open the password change, account cancellation, privacy page,
 * data-collection list and third-party sharing screens, while two rows start an app update or a
 * logout. initView registers on EventBus so that an UnRegisterEvent closes this screen, and
 * onDestroy unregisters. Logout goes through SettingsPresenter, and onLogout is the SettingsView
 * callback that closes this screen and opens login. updateApp reads version data cached on
 * CRMApplication and decides whether the update is forced. It then hands the dialog and download
 * settings to UpdateAppUtils.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.ralvobex.crm.CRMApplication;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.VersionEntity;
import com.ralvobex.crm.bean.mine.UnRegisterEvent;
import com.ralvobex.crm.presenter.mine.SettingsPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.CommonH5Activity;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.ModifyPwdActivity;
import com.ralvobex.crm.ui.activity.loginregist.LoginActivity;
import com.ralvobex.crm.ui.viewinterface.mine.SettingsView;
import com.ralvobex.crm.utils.FileUtil;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.HashMap;

import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import update.UpdateAppUtils;

public class SettingsActivity extends BaseActivity2<SettingsPresenter> implements SettingsView {


    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        int statusBarHeight =  CommonUtils.getStatusBarHeight(this);
        myToolbar.setToolBarPaddingTop(statusBarHeight);
        myToolbar.setRightTvTextEnable(false);

        // Pairs with the unregister in onDestroy. EventBus throws if the same instance registers
        // twice, so this must stay in code that runs once per activity instance.
        EventBus.getDefault().register(this);

        // Shows the installed version name, e.g. "1.2.3" gives "当前版本V1.2.3".
        String versionText = "当前版本V" + AppUtils.getAppVersionName();
        tvVersion.setText(versionText);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new SettingsPresenter();
        }

        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @OnClick({R.id.rl_change_password,R.id.rl_app_update, R.id.rl_priacy,R.id.rl_personal_collect, R.id.rl_third_shared, R.id.rl_unregister, R.id.rl_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_change_password:
                startActivity(new Intent(mContext, ModifyPwdActivity.class));
                break;
            case R.id.rl_unregister:
                startActivity(new Intent(mContext, AccountUnRegisterActivity.class));
                break;
            case R.id.rl_priacy:
                String userPrivacyUrl = "http://www.crm-vendor.example/myhtml/privacy.html";
                CommonH5Activity.openCommonH5(mContext, userPrivacyUrl);
                break;
            case R.id.rl_app_update:
                // Reads a static flag on MainActivity. When it is set, no download starts: the
                // version label changes to the up-to-date wording and a toast is shown.
                if (MainActivity.isNew) {
                    String versionText = "当前已是最新版本V" + AppUtils.getAppVersionName();
                    tvVersion.setText(versionText);
                    ToastUtils.showToast(mContext, "已是最新版本", 1);
                } else {
                    updateApp();
                }
                break;
            case R.id.rl_third_shared:
                startActivity(new Intent(mContext, ThirdSharedActivity.class));
                break;
            case R.id.rl_personal_collect:
                startActivity(new Intent(mContext, PersonalCollectActivity.class));
                break;
            case R.id.rl_logout:
                // Makes sure the presenter exists and has this view attached before the logout
                // request is sent through it.
                createPresenter();
                // Sends the "loginout" action with the code and an empty parameter map as given.
                basePresenter.execute2("loginout", 4, new HashMap<>());
                break;
        }
    }


    @Subscribe
    public void onUnRegisterEvent(UnRegisterEvent event) {
        finish();
    }


    /**
     * 升级更新app版本
     */
    public void updateApp() {

        // Only a missing version record or an empty version string produces a toast. An empty url,
        // or one without "http", returns silently, so tapping the row appears to do nothing.
        VersionEntity versionEntity = CRMApplication.getInstance().getVersionEntity();
        if (versionEntity == null) {
            ToastUtils.showToast(mContext, "获取版本信息失败");
            return;
        }
        String url = versionEntity.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("http") && !url.contains("https")) {
            return;
        }
        String version = versionEntity.getVersion();
        if (TextUtils.isEmpty(version)) {
            ToastUtils.showToast(mContext, "版本号为空");
            return;
        }

        String currentVersion = AppUtils.getAppVersionName();
        // The update stays optional unless forcedversion is present and higher than the installed
        // version.
        boolean isForce = false;
        String forcedversion = versionEntity.getForcedversion();
        if (!TextUtils.isEmpty(forcedversion)) {
            // Versions are compared part by part as numbers. The update is forced only when
            // forcedversion is higher than the installed version name, e.g. "2.0.10" against "2.0.9".
            if (CommonUtils.compareVersion(forcedversion, currentVersion) > 0) {
                isForce = true;
            }
        }

        String versiondescription = versionEntity.getVersiondescription();
        String updateMsg;
        // An empty description falls back to a generated line; version "3.1.0" gives "当前最新的版本为:
        // v3.1.0".
        if (TextUtils.isEmpty(versiondescription)) {
            updateMsg = "当前最新的版本为: v" + version;
        } else {
            updateMsg = versiondescription;
        }

        // These appearance settings apply only to the update dialog built by UpdateAppUtils.
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");
        uiConfig.setCancelBtnText("下次再说");

        uiConfig.setUpdateLogoImgRes(R.mipmap.ic_launcher);
        uiConfig.setUpdateBtnBgRes(R.drawable.shape_round_rectangle_radius_10_theme_color);

        uiConfig.setTitleTextColor(Color.BLACK);
        uiConfig.setTitleTextSize(18.0F);
        uiConfig.setContentTextColor(mContext.getResources().getColor(R.color.gray_999999));

        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setForce(isForce);

        // 更新校验WIFI
        updateConfig.setCheckWifi(true);
        // Asks the update library to verify the downloaded package's MD5 before use.
        updateConfig.setNeedCheckMd5(true);
        // 通知栏显示下载进度
        updateConfig.setShowNotification(true);
        // 通知栏资源文件ID
        updateConfig.setNotifyImgRes(R.mipmap.ic_launcher);

        // 设置apk下载的位置
        updateConfig.setApkSavePath(FileUtil.getDiskCacheDir(mContext) + "/kyhk");
        // The file name repeats the folder suffix, so the package goes to the cache directory
        // under that folder with that name.
        updateConfig.setApkSaveName("kyhk");

        UpdateAppUtils
                .getInstance()
                .apkUrl(url)
                .updateTitle("检测到新版本")
                .updateContent(updateMsg)
                .updateConfig(updateConfig)
                .uiConfig(uiConfig)
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDownload(int progress) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    // Only failures reach the user; the start, progress and finish callbacks are
                    // left empty.
                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showToast(mContext, "更新出错");
                    }
                })
                .update();
    }


    @Override
    public void onLogout() {
        // finish() only schedules the close, so this activity is still a valid Context for opening
        // the login screen on the next line.
        finish();
        LoginActivity.openLogin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription so that a later UnRegisterEvent cannot reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
