// Stand-in for UpdateAppUtils (packages update, model, listener): only the members this app calls.
package model;

/**
 * How the update downloads: the APK goes to apkSavePath/apkSaveName.apk.
 */
public class UpdateConfig {

    /** No cancel button, and the dialog stays until the download ends. */
    private boolean force;
    /** Ask before downloading over a network other than Wi-Fi. */
    private boolean checkWifi;
    /** Install only an APK signed like the installed app. */
    private boolean needCheckMd5;
    /** Show the download progress in a notification with the icon notifyImgRes. */
    private boolean showNotification;
    private int notifyImgRes;
    private String apkSavePath;
    private String apkSaveName;

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isCheckWifi() {
        return checkWifi;
    }

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public boolean isNeedCheckMd5() {
        return needCheckMd5;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public int getNotifyImgRes() {
        return notifyImgRes;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public String getApkSavePath() {
        return apkSavePath;
    }

    public void setApkSavePath(String apkSavePath) {
        this.apkSavePath = apkSavePath;
    }

    public String getApkSaveName() {
        return apkSaveName;
    }

    public void setApkSaveName(String apkSaveName) {
        this.apkSaveName = apkSaveName;
    }
}
