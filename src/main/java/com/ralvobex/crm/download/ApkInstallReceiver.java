/*
 * Handles the download-complete broadcast. It looks up the finished file's URI in DownloadManager,
 * stores that path under "apkPath" in preferences, and starts the system package installer with
 * it. When no file is available it shows a failure toast instead.
 */
package com.ralvobex.crm.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;

public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
            // -1 stands for a missing id; getUriForDownloadedFile returns null for an unknown or
            // unsuccessful download, which leads to the toast branch.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
            installApk(context,downId);
        }
    }

    private void installApk(Context context, long downId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = downloadManager.getUriForDownloadedFile(downId);
        if(uri!=null){
            SPStaticUtils.put("apkPath",uri.getPath());
            startInstall(context,uri);
        }else{
            Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();//这里可以发个通告给用户下载失败
        }
    }

    private void startInstall(Context context, Uri uri) {
        Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK. From
        // Android N the read-URI grant lets the installer open a content URI that it does not own.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }else {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }
}
