package com.ralvobex.crm.bean.crm.attendance;

import android.app.Activity;

/**
 * Carries an onActivityResult of the leave screen to its fragments; activity tells which screen
 * it came from.
 */
public class AskForLeaveActivityResultEvent {

    private final Activity activity;
    private final int requestCode;
    private final int resultCode;

    public AskForLeaveActivityResultEvent(Activity activity, int requestCode, int resultCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
