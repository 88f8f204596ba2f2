package com.torvetec.common.utlil;

import android.util.Log;

/**
 * Error-level logging; the one-argument form logs under the tag "LogUtil".
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
