// Stand-in for UpdateAppUtils (packages update, model, listener): only the members this app calls.
package listener;

/**
 * Hears the APK download, on the main thread.
 */
public interface UpdateDownloadListener {
    void onStart();

    /** progress: 0 to 100. */
    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
