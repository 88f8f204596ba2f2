// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), playing with Android's MediaPlayer: only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Turns the activity between portrait and landscape: on request, and while enabled, when the
 * device is turned during playback.
 */
public class OrientationUtils {
    private final Activity mActivity;
    private final OrientationEventListener mOrientationEventListener;
    private boolean mIsLand;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        mActivity = activity;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN || !player.isInPlayingState()) {
                    return;
                }
                if (rotation <= 30 || rotation >= 330) {
                    if (mIsLand) {
                        setLand(false);
                    }
                } else if (rotation >= 240 && rotation <= 300 || rotation >= 60 && rotation <= 120) {
                    if (!mIsLand) {
                        setLand(true);
                    }
                }
            }
        };
    }

    /** Whether turning the device turns the activity. */
    public void setEnable(boolean enable) {
        if (enable) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    /** Switches between portrait and landscape. */
    public void resolveByClick() {
        setLand(!mIsLand);
    }

    /** Back to portrait if landscape. */
    public void backToProtVideo() {
        if (mIsLand) {
            setLand(false);
        }
    }

    public void releaseListener() {
        mOrientationEventListener.disable();
    }

    private void setLand(boolean land) {
        mIsLand = land;
        mActivity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
