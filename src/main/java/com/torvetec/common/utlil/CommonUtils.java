package com.torvetec.common.utlil;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen size, unit and version helpers.
 */
public class CommonUtils {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Size of the default display in pixels, x the width and y the height.
     */
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /**
     * Compares dot-separated version names part by part on the leading digits of each part, so
     * "2.10.0" is above "2.9.5". Negative, zero or positive as a is below, equal to or above b.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim().replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            String y = i < pb.length ? pb[i].trim().replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            if (x.length() != y.length()) {
                return x.length() - y.length();
            }
            int c = x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
