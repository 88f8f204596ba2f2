/*
 * Shows centered toasts through one static Toast. Whichever overload runs first creates it, and
 * later calls only swap its text before showing it again. The String and Context overloads
 * re-center it on every call.
 */
package com.torvetec.common.utlil;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast工具类
 *
 */
public class ToastUtils {

    /**
     * Created once with the first caller's duration; the duration argument of the last overload
     * only matters if that call comes first.
     */
    private static Toast mToast;

    /**
     * 显示toast提示
     *
     * @param message 提示信息
     */
    public static void showToast(Application application, String message) {
        if (mToast == null) {
            mToast = Toast.makeText(application, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
    /**
     * 显示toast提示
     *
     * @param text 提示信息
     */
    public static void showToast(Context context, String text) {
        if (mToast == null) {
            // The application context keeps the static toast from holding on to the calling
            // Activity.
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * 静态Toast，复用同一个Toast实例
     *
     * @param application
     * @param resId       字符串资源id
     */
    public static void showToast(Application application, int resId) {

        // No setGravity here: the toast keeps the gravity set by an earlier call, or the system
        // default if this call created it.
        if (mToast == null) {
            mToast = Toast.makeText(application, resId, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(resId);
        }

        mToast.show();
    }

    public static void showToast(Context context, String text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            mToast.setText(text);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

}
