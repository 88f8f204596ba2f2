/*
 * Tells the video view that playback progress was submitted when a reply with request code 40
 * arrives; the reply body is never read.
 */
package com.ralvobex.crm.presenter.crm;

import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.crm.VideoPlayingView;

public class VideoPlayingPresenter extends BasePresenter<VideoPlayingView> {


    @Override
    protected void processData(String data, int requestCode) {
        VideoPlayingView view = getView();
        // 40: play progress submitted
        if (requestCode == 40) {
            view.onSubmitPlayProgressOk();
        }
    }
}
