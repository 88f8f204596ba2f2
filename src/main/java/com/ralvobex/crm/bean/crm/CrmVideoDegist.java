/*
 * Holds one video's id, title, address, cover and the current user's playback record; every field
 * is read-only.
 */
package com.ralvobex.crm.bean.crm;

import java.io.Serializable;

/**
 * 课程中的一个视频，随 Intent 传给播放页
 */
public class CrmVideoDegist implements Serializable {

    private int videoId;
    private String title;
    private String url;
    private String coverImage;
    /**
     * 当前用户的播放记录，未看过时为空
     */
    private CrmVideoRecord crmVideoRecord;

    public int getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverImage() {
        return coverImage;
    }

    /**
     * Callers must check for null before reading the stored position from it.
     */
    public CrmVideoRecord getCrmVideoRecord() {
        return crmVideoRecord;
    }
}
