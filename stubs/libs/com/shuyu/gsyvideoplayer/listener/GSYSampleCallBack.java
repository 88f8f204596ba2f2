// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), playing with Android's MediaPlayer: only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player events, each with the video url and title; override the ones needed.
 */
public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    /** Playback failed: the source could not be opened or the player reported an error. */
    public void onPlayError(String url, Object... objects) {
    }

    /** The start button was pressed while the player was in the error state. */
    public void onClickStartError(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
