// Stand-in for UpdateAppUtils (packages update, model, listener): only the members this app calls.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shows the new version's title and content in a dialog over the resumed activity. Its update
 * button downloads the APK with OkHttp, reporting to the download listener, then opens the
 * installer on it through the app's FileProvider (authority: package name + ".fileProvider").
 * init(context) must run first, in Application.onCreate.
 */
public class UpdateAppUtils {

    private static final String CHANNEL_ID = "update_app";
    private static final int NOTIFICATION_ID = 0x7570;
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();

    private static Application sApplication;
    private static Activity sResumedActivity;

    private String apkUrl;
    private String updateTitle;
    private String updateContent;
    private UpdateConfig updateConfig;
    private UiConfig uiConfig;
    private UpdateDownloadListener downloadListener;

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    /** Keeps the application and follows which activity is resumed, for the dialog to show on. */
    public static void init(Context context) {
        sApplication = (Application) context.getApplicationContext();
        sApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sResumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (sResumedActivity == activity) {
                    sResumedActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    /** Shows the update dialog; nothing shows while no activity is resumed. */
    public void update() {
        if (sApplication == null) {
            throw new IllegalStateException("UpdateAppUtils.init(context) was not called");
        }
        if (sResumedActivity != null) {
            showDialog(sResumedActivity);
        }
    }

    private void showDialog(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        if (uiConfig.getUpdateLogoImgRes() != 0) {
            ImageView logo = new ImageView(activity);
            logo.setImageResource(uiConfig.getUpdateLogoImgRes());
            layout.addView(logo);
        }
        TextView title = new TextView(activity);
        title.setText(updateTitle);
        if (uiConfig.getTitleTextColor() != 0) {
            title.setTextColor(uiConfig.getTitleTextColor());
        }
        if (uiConfig.getTitleTextSize() > 0) {
            title.setTextSize(uiConfig.getTitleTextSize());
        }
        layout.addView(title);
        TextView content = new TextView(activity);
        content.setText(updateContent);
        if (uiConfig.getContentTextColor() != 0) {
            content.setTextColor(uiConfig.getContentTextColor());
        }
        content.setPadding(0, padding, 0, padding);
        layout.addView(content);

        TextView updateButton = new TextView(activity);
        updateButton.setText("立即更新");
        updateButton.setGravity(Gravity.CENTER);
        updateButton.setPadding(padding, padding / 2, padding, padding / 2);
        if (uiConfig.getUpdateBtnBgRes() != 0) {
            updateButton.setBackgroundResource(uiConfig.getUpdateBtnBgRes());
        }
        layout.addView(updateButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancelButton = new TextView(activity);
        cancelButton.setText(uiConfig.getCancelBtnText());
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setPadding(padding, padding / 2, padding, padding / 2);
        cancelButton.setVisibility(updateConfig.isForce() ? View.GONE : View.VISIBLE);
        layout.addView(cancelButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(!updateConfig.isForce());
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        updateButton.setOnClickListener(v -> {
            if (updateConfig.isCheckWifi() && !isWifi(activity)) {
                new AlertDialog.Builder(activity)
                        .setMessage("目前手机不是WiFi状态\n确认是否继续下载更新？")
                        .setPositiveButton("确定", (confirm, which) -> startDownload(dialog, updateButton))
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                startDownload(dialog, updateButton);
            }
        });
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    private static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A forced update keeps the dialog open with the progress on its button; otherwise the dialog
     * closes and the download goes on behind.
     */
    private void startDownload(Dialog dialog, TextView updateButton) {
        if (!updateConfig.isForce()) {
            dialog.dismiss();
        }
        updateButton.setEnabled(false);
        File apk = new File(updateConfig.getApkSavePath(), updateConfig.getApkSaveName() + ".apk");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        downloadListener.onStart();
        new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> onDownloadFailed(e, updateButton));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    apk.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long written = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            written += read;
                            int progress = total > 0 ? (int) (written * 100 / total) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mainHandler.post(() -> onDownloadProgress(progress, updateButton));
                            }
                        }
                    }
                    mainHandler.post(() -> onDownloaded(apk, updateButton));
                } catch (IOException e) {
                    mainHandler.post(() -> onDownloadFailed(e, updateButton));
                }
            }
        });
    }

    private void onDownloadProgress(int progress, TextView updateButton) {
        updateButton.setText("下载中 " + progress + "%");
        if (updateConfig.isShowNotification()) {
            NotificationManager manager = (NotificationManager) sApplication.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
            }
            manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(sApplication, CHANNEL_ID)
                    .setSmallIcon(updateConfig.getNotifyImgRes())
                    .setContentTitle(updateTitle)
                    .setContentText(progress + "%")
                    .setProgress(100, progress, false)
                    .setOngoing(true)
                    .build());
        }
        downloadListener.onDownload(progress);
    }

    private void onDownloadFailed(Throwable e, TextView updateButton) {
        endDownload(updateButton);
        downloadListener.onError(e);
    }

    /** Installs the APK, after checking its signature when the config asks for it. */
    private void onDownloaded(File apk, TextView updateButton) {
        endDownload(updateButton);
        if (updateConfig.isNeedCheckMd5() && !isSignedLikeApp(apk)) {
            downloadListener.onError(new IOException("The APK is not signed like the installed app"));
            return;
        }
        downloadListener.onFinish();
        try {
            Uri uri = FileProvider.getUriForFile(sApplication, sApplication.getPackageName() + ".fileProvider", apk);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sApplication.startActivity(install);
        } catch (IllegalArgumentException e) {
            downloadListener.onError(e);
        }
    }

    private void endDownload(TextView updateButton) {
        updateButton.setText("立即更新");
        updateButton.setEnabled(true);
        if (updateConfig.isShowNotification()) {
            ((NotificationManager) sApplication.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isSignedLikeApp(File apk) {
        PackageManager packageManager = sApplication.getPackageManager();
        PackageInfo archive = packageManager.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        try {
            PackageInfo installed = packageManager.getPackageInfo(sApplication.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
