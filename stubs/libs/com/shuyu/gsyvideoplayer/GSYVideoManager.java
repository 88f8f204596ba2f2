// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), playing with Android's MediaPlayer: only the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.IOException;

/**
 * Holds the one MediaPlayer and its state. The player view that last started playing, or the
 * full-window player while there is one, is the listener: it gets the events and its surface
 * shows the picture.
 */
public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private MediaPlayer mediaPlayer;
    private int state = GSYVideoPlayer.CURRENT_STATE_NORMAL;
    private GSYVideoPlayer listener;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /**
     * Leaves the full-window player of the activity, if it has one.
     *
     * @return true when there was one to leave
     */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewWithTag(StandardGSYVideoPlayer.FULLSCREEN_TAG);
        if (full == null) {
            return false;
        }
        ((StandardGSYVideoPlayer) full).quitFullscreen();
        return true;
    }

    public GSYVideoPlayer getListener() {
        return listener;
    }

    public void setListener(GSYVideoPlayer listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /** Releases any earlier player and starts preparing url; the listener hears the outcome. */
    public void prepare(String url) {
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            if (listener != null) {
                listener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            state = GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE;
            if (listener != null) {
                listener.onAutoCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail();
            return true;
        });
        state = GSYVideoPlayer.CURRENT_STATE_PREPAREING;
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail();
        }
    }

    private void fail() {
        state = GSYVideoPlayer.CURRENT_STATE_ERROR;
        if (listener != null) {
            listener.onError();
        }
    }

    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            state = GSYVideoPlayer.CURRENT_STATE_PLAYING;
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            state = GSYVideoPlayer.CURRENT_STATE_PAUSE;
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) position);
        }
    }

    /** Position in ms; 0 before the video is prepared, or when the player is released meanwhile. */
    public long getCurrentPosition() {
        try {
            return mediaPlayer == null || !isPrepared() ? 0 : mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** Duration in ms; 0 before the video is prepared. */
    public long getDuration() {
        try {
            return mediaPlayer == null || !isPrepared() ? 0 : Math.max(0, mediaPlayer.getDuration());
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private boolean isPrepared() {
        return state == GSYVideoPlayer.CURRENT_STATE_PLAYING || state == GSYVideoPlayer.CURRENT_STATE_PAUSE
                || state == GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE;
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = GSYVideoPlayer.CURRENT_STATE_NORMAL;
    }
}
