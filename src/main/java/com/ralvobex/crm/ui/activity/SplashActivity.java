/*
 * On launch, a saved agreement flag decides between showing the privacy-agreement dialog and
 * entering the app. Entering the app initializes application components, waits two seconds, then
 * opens the login screen when no token is saved or the main screen otherwise, and finishes the
 * splash. Rejecting the dialog or pressing back closes the splash instead.
 */
package com.ralvobex.crm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.CRMApplication;
import com.ralvobex.crm.R;
import com.ralvobex.crm.ui.activity.loginregist.LoginActivity;
import com.ralvobex.crm.ui.dialog.PrivacyAgreementDialog;
import com.torvetec.common.utlil.CommonUtils;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity2 {
    private final String TAG = getClass().getSimpleName();

    private PrivacyAgreementDialog mPrivacyAgreementDialog;

    private final Handler mHandler = new Handler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The flag is stored only when the user agrees in the dialog, so both a first launch and a
        // launch after an earlier refusal show the dialog.
        boolean privacyagreemenagree = SPStaticUtils.getBoolean("privacyagreemenagree", false);
        if (!privacyagreemenagree) {
            showPrivacyAgreementDialog();
        } else {
            enterApplication();
        }
    }

    private void enterApplication() {
        CRMApplication.getInstance().initComponents();
        //延时，停留在Splash页面
        mHandler.postDelayed(() -> {
            // A missing or empty token sends the user to login; any non-empty token opens
            // MainActivity directly.
            if (TextUtils.isEmpty(SPStaticUtils.getString("token"))) {
                LoginActivity.openLogin(SplashActivity.this);
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
            // The splash finishes in both cases, so pressing back from the next screen does not
            // return here.
            finish();
        }, 2000);
    }

    /**
     * 显示隐私协议对话框
     */
    private void showPrivacyAgreementDialog() {
        // The dialog and its listeners are set up only once; a later call just shows the existing
        // dialog again.
        if (mPrivacyAgreementDialog == null) {
            mPrivacyAgreementDialog = new PrivacyAgreementDialog(mContext);
            mPrivacyAgreementDialog.show();
            mPrivacyAgreementDialog.setCanceledOnTouchOutside(false);

            Window window = mPrivacyAgreementDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = display.getWidth() - CommonUtils.dp2px(mContext, 75);
            window.setAttributes(lp);

            // With cancel disabled and outside touches ignored, the dialog closes only through its
            // agree or disagree callbacks or through the back key handled below.
            mPrivacyAgreementDialog.setCancelable(false);
            mPrivacyAgreementDialog.setOnPrivacyAgreementCallback(new PrivacyAgreementDialog.OnPrivacyAgreementCallback() {
                @Override
                public void onPrivacyAgreementDisagree() {
                    //用户不同意隐私协议，关闭页面
                    finish();
                }

                @Override
                public void onPrivacyAgreementAgree() {
                    //用户同意隐私协议，保存到本地
                    SPStaticUtils.put("privacyagreemenagree", true);
                    // The flag is saved before entering the app, so the next launch skips the
                    // dialog.
                    enterApplication();
                }
            });
            mPrivacyAgreementDialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                } else {
                    return false;
                }
            });
        } else {
            mPrivacyAgreementDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops the delayed navigation from starting a screen after the
        // splash is destroyed, for example when it is closed during the two-second wait.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acivity_splash;
    }
}
