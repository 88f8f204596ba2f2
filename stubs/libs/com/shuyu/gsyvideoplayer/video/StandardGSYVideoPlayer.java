// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), playing with Android's MediaPlayer: only the members this app calls.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.Locale;

/**
 * The player with its controls: a top bar (back button, title), a start/pause button in the
 * middle, a bottom bar (position / duration, fullscreen button), the thumb image until the video
 * plays, and in the full-window copy a lock button. A tap shows or hides the controls; with the
 * touch widget on, a horizontal drag seeks across the whole duration.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    /** Tag of the full-window player in the activity's content view. */
    public static final String FULLSCREEN_TAG = "GSYVideoPlayer.fullscreen";

    private final FrameLayout mThumbImageViewLayout;
    private final LinearLayout mTopContainer;
    private final ImageView mBackButton;
    private final TextView mTitleTextView;
    private final ImageView mStartButton;
    private final LinearLayout mBottomContainer;
    private final TextView mTimeTextView;
    private final ImageView mFullscreenButton;
    private final ImageView mLockScreen;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            GSYVideoManager manager = GSYVideoManager.instance();
            mTimeTextView.setText(formatTime(manager.getCurrentPosition()) + " / " + formatTime(manager.getDuration()));
            if (getState() == CURRENT_STATE_PLAYING) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    private boolean mIsTouchWiget = true;
    private boolean mIsTouchWigetFull = true;
    private boolean mNeedLockFull;
    private boolean mLocked;
    private LockClickListener mLockClickListener;

    /** On the original player: its full-window copy while there is one. */
    private StandardGSYVideoPlayer mFullWindowPlayer;
    /** On a full-window player: the player it was opened from. */
    private StandardGSYVideoPlayer mOrigin;
    private boolean mHideActionBar;
    private boolean mHideStatusBar;

    private float mDownX;
    private long mDownPosition;
    private long mSeekTarget = -1;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = (int) dp(1);

        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTopContainer = new LinearLayout(context);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mTopContainer.setBackgroundColor(0x66000000);
        mBackButton = icon(context, android.R.drawable.ic_menu_revert, 12 * dp);
        mTopContainer.addView(mBackButton, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        mTitleTextView = text(context, 16);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 48 * dp, Gravity.TOP));

        mStartButton = icon(context, android.R.drawable.ic_media_play, 8 * dp);
        mStartButton.setOnClickListener(v -> clickStart());
        addView(mStartButton, new LayoutParams(56 * dp, 56 * dp, Gravity.CENTER));

        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBottomContainer.setBackgroundColor(0x66000000);
        // Position and duration share this one text view; the library's bottom bar also has a seek
        // bar next to separate current-time and total-time views, which this stub lacks.
        mTimeTextView = text(context, 12);
        mTimeTextView.setPadding(12 * dp, 0, 0, 0);
        mBottomContainer.addView(mTimeTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mFullscreenButton = icon(context, android.R.drawable.ic_menu_zoom, 8 * dp);
        mBottomContainer.addView(mFullscreenButton, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 40 * dp, Gravity.BOTTOM));

        mLockScreen = icon(context, android.R.drawable.ic_lock_idle_lock, 8 * dp);
        mLockScreen.setVisibility(GONE);
        mLockScreen.setOnClickListener(v -> clickLock());
        addView(mLockScreen, new LayoutParams(40 * dp, 40 * dp, Gravity.START | Gravity.CENTER_VERTICAL));

        onStateChanged();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static ImageView icon(Context context, int resId, int padding) {
        ImageView view = new ImageView(context);
        view.setImageResource(resId);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setSingleLine(true);
        return view;
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void setUp(String url, String title) {
        super.setUp(url, title);
        mTitleTextView.setText(title);
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    /** Shown over the player until the video plays. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Turning by the sensor; this player never turns by itself, the caller's OrientationUtils does. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    /** Adapting to notched screens; this player always fills its bounds, so there is nothing to adapt. */
    public void setNeedAutoAdaptation(boolean needAutoAdaptation) {
    }

    /** Drag to seek in the normal player. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** Drag to seek in the full-window player. */
    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    /** Whether the full-window player has the lock button. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    /** The full-window player while there is one, else this. */
    public GSYVideoPlayer getCurrentPlayer() {
        return mFullWindowPlayer != null ? mFullWindowPlayer : this;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullWindowPlayer;
    }

    /**
     * Opens a copy of this player over the whole activity, which takes over the picture and the
     * events until GSYVideoManager.backFromWindowFull.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This method returns nothing, whereas the library's version returns the full-window
        // player; callers here reach the copy through getFullWindowPlayer.
        if (mFullWindowPlayer != null || mOrigin != null) {
            return;
        }
        Activity activity = (Activity) context;
        ViewGroup content = activity.findViewById(android.R.id.content);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.setTag(FULLSCREEN_TAG);
        full.mOrigin = this;
        full.setUp(mUrl, mTitle);
        full.setVideoAllCallBack(mVideoAllCallBack);
        full.mIsTouchWigetFull = mIsTouchWigetFull;
        full.mNeedLockFull = mNeedLockFull;
        full.mLockClickListener = mLockClickListener;
        // The copy's back and fullscreen buttons get no click listeners in this stub, so the copy
        // closes only through GSYVideoManager.backFromWindowFull or onConfigurationChanged with
        // portrait; in the library, the copy's fullscreen button closes it.
        full.mLockScreen.setVisibility(mNeedLockFull ? VISIBLE : GONE);
        full.mHideActionBar = actionBar;
        full.mHideStatusBar = statusBar;
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mFullWindowPlayer = full;
        GSYVideoManager.instance().setListener(full);
        full.onStateChanged();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle);
        }
    }

    /** On the full-window player: closes it and hands picture and events back to the original. */
    public void quitFullscreen() {
        StandardGSYVideoPlayer origin = mOrigin;
        Activity activity = (Activity) getContext();
        GSYVideoManager.instance().setListener(origin);
        origin.mFullWindowPlayer = null;
        ((ViewGroup) getParent()).removeView(this);
        if (mHideActionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.show();
            }
        }
        if (mHideStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        origin.attachSurface();
        origin.onStateChanged();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle);
        }
    }

    /** Landscape opens the full-window player, portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        // orientationUtils is ignored in this stub, while the library's version uses it on the way
        // back to portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (mFullWindowPlayer != null) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }

    private void clickStart() {
        switch (getState()) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume(false);
                break;
            // Nothing is shown while preparing in this stub; the library's player shows a loading
            // indicator in this state.
            case CURRENT_STATE_PREPAREING:
                break;
            case CURRENT_STATE_ERROR:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartError(mUrl, mTitle);
                }
                startPlayLogic();
                break;
            default:
                startPlayLogic();
                break;
        }
    }

    private void clickLock() {
        mLocked = !mLocked;
        mLockScreen.setImageResource(mLocked ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        setControlsVisible(!mLocked);
        if (mLockClickListener != null) {
            mLockClickListener.onClick(mLockScreen, mLocked);
        }
    }

    private void setControlsVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        mTopContainer.setVisibility(visibility);
        mBottomContainer.setVisibility(visibility);
        mStartButton.setVisibility(visibility);
    }

    @Override
    protected void onStateChanged() {
        int state = getState();
        boolean playing = state == CURRENT_STATE_PLAYING;
        mStartButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mThumbImageViewLayout.setVisibility(playing || state == CURRENT_STATE_PAUSE ? GONE : VISIBLE);
        mHandler.removeCallbacks(mProgressTask);
        mProgressTask.run();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLocked) {
            return true;
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        int state = getState();
        boolean touchSeek = (mOrigin != null ? mIsTouchWigetFull : mIsTouchWiget)
                && (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownPosition = manager.getCurrentPosition();
                mSeekTarget = -1;
                break;
            // Only a horizontal drag seeks in this stub; in the library, a vertical drag also
            // changes brightness or volume.
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (touchSeek && getWidth() > 0
                        && (mSeekTarget >= 0 || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    long duration = manager.getDuration();
                    mSeekTarget = Math.max(0, Math.min(duration, mDownPosition + (long) (dx / getWidth() * duration)));
                    mHandler.removeCallbacks(mProgressTask);
                    mTimeTextView.setText(formatTime(mSeekTarget) + " / " + formatTime(duration));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSeekTarget >= 0) {
                    manager.seekTo(mSeekTarget);
                    mSeekTarget = -1;
                    onStateChanged();
                } else {
                    performClick();
                    // Controls change only on a tap in this stub; the library also hides them by
                    // itself a few seconds after they are shown during playback.
                    setControlsVisible(mTopContainer.getVisibility() != VISIBLE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mProgressTask);
    }
}
