package com.ralvobex.crm.ui.dialog;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;

/**
 * Permission prompts shown over the top activity, built on PermissionAlertDialog.
 */
public class DialogHelper {

    /**
     * Explains why a permission is needed before it is asked again. Confirming asks again,
     * cancelling gives up the request.
     */
    public static void showRationaleDialog(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest, String message) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (!ActivityUtils.isActivityAlive(topActivity)) {
            shouldRequest.again(false);
            return;
        }
        PermissionAlertDialog dialog = new PermissionAlertDialog(topActivity, 0, message, "取消", "确定");
        // Only the buttons close it, so the request always gets an answer.
        dialog.setCancelable(false);
        dialog.setOnCallback(new PermissionAlertDialog.OnCallback() {
            @Override
            public void onConfirm() {
                shouldRequest.again(true);
            }

            @Override
            public void onCancel() {
                shouldRequest.again(false);
            }
        });
        dialog.show();
    }

    /**
     * For a permission denied for good: offers to open the app's settings page.
     */
    public static void showOpenAppSettingDialog(String message) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (!ActivityUtils.isActivityAlive(topActivity)) {
            return;
        }
        PermissionAlertDialog dialog = new PermissionAlertDialog(topActivity, 0, message, "取消", "去设置");
        dialog.setOnCallback(new PermissionAlertDialog.OnCallback() {
            @Override
            public void onConfirm() {
                PermissionUtils.launchAppDetailsSettings();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }
}
