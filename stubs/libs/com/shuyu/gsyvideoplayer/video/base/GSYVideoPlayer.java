// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), playing with Android's MediaPlayer: only the members this app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Plays one url through GSYVideoManager's MediaPlayer onto its TextureView and reports the
 * events to its callback, with the url and the title.
 */
public class GSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected String mUrl;
    protected String mTitle;
    protected GSYSampleCallBack mVideoAllCallBack;
    private long mSeekOnStart;
    private Surface mSurface;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUp(String url, String title) {
        mUrl = url;
        mTitle = title;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Position (ms) to start from once the video is prepared. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void startPlayLogic() {
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.setListener(this);
        manager.prepare(mUrl);
        attachSurface();
        onStateChanged();
    }

    public void onVideoPause() {
        if (getState() == CURRENT_STATE_PLAYING) {
            GSYVideoManager.instance().pause();
            onStateChanged();
        }
    }

    /** Continues a paused video where it stopped, so no seek is needed whatever seek says. */
    public void onVideoResume(boolean seek) {
        if (getState() == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().start();
            onStateChanged();
        }
    }

    /** Preparing, playing or paused. */
    public boolean isInPlayingState() {
        int state = getState();
        return state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
    }

    public void release() {
        GSYVideoManager.instance().releaseMediaPlayer();
        onStateChanged();
    }

    /** Position in ms while playing, paused or played to the end, else 0. */
    public long getCurrentPositionWhenPlaying() {
        int state = getState();
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE || state == CURRENT_STATE_AUTO_COMPLETE) {
            return GSYVideoManager.instance().getCurrentPosition();
        }
        return 0;
    }

    protected int getState() {
        return GSYVideoManager.instance().getState();
    }

    /** From GSYVideoManager: prepared, so seek to the start position and play. */
    public void onPrepared() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (mSeekOnStart > 0) {
            manager.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        manager.start();
        onStateChanged();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle);
        }
    }

    /** From GSYVideoManager: played to the end. */
    public void onAutoCompletion() {
        onStateChanged();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle);
        }
    }

    /** From GSYVideoManager: the video cannot be played. */
    public void onError() {
        onStateChanged();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle);
        }
    }

    /** Called after every state change, for the controls to follow. */
    protected void onStateChanged() {
    }

    /** Puts the picture on this player's surface when it is the manager's listener. */
    protected void attachSurface() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.getListener() == this && mSurface != null) {
            manager.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        attachSurface();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.getListener() == this) {
            manager.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
