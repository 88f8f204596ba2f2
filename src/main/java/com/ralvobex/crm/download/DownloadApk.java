package com.ralvobex.crm.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;

import java.io.File;

/**
 * Listens for finished downloads while registered (ApkInstallReceiver installs the APK) and
 * removes the APK a previous update left behind.
 */
public class DownloadApk {

    private static ApkInstallReceiver apkInstallReceiver;

    public static void registerBroadcast(Context context) {
        if (apkInstallReceiver != null) {
            return;
        }
        apkInstallReceiver = new ApkInstallReceiver();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The download manager is another app, so the receiver must be exported on Android 13+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(apkInstallReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(apkInstallReceiver, filter);
        }
    }

    public static void unregisterBroadcast(Context context) {
        if (apkInstallReceiver != null) {
            context.unregisterReceiver(apkInstallReceiver);
            apkInstallReceiver = null;
        }
    }

    /**
     * Deletes the APK whose path ApkInstallReceiver stored under "apkPath", if it is still there.
     */
    public static void removeFile(Context context) {
        String apkPath = SPStaticUtils.getString("apkPath");
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        File file = new File(apkPath);
        if (file.exists()) {
            file.delete();
        }
        SPStaticUtils.remove("apkPath");
    }
}
