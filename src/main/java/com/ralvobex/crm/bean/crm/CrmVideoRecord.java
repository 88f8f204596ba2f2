/*
 * Holds the last playback position for a video. It is read-only and Serializable so it can travel
 * inside CrmVideoDegist.
 */
package com.ralvobex.crm.bean.crm;

import java.io.Serializable;

/**
 * 视频播放记录
 */
public class CrmVideoRecord implements Serializable {

    /**
     * 上次播放到的位置（秒）
     */
    private int lessonLocation;

    public int getLessonLocation() {
        return lessonLocation;
    }
}
