/*
 * Holds a course's id, name, cover image and videos, all read-only.
 */
package com.ralvobex.crm.bean.crm;

import java.util.List;

/**
 * 课程
 */
public class CourseDegist {

    private String id;
    private String cname;
    /**
     * 封面图片
     */
    private String cimage;
    /**
     * Null when the data carries no videos.
     */
    private List<CrmVideoDegist> videos;

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getCimage() {
        return cimage;
    }

    public List<CrmVideoDegist> getVideos() {
        return videos;
    }
}
