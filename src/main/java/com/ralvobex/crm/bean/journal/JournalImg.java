/*
 * Holds the pictures of one journal image row; the list is read-only.
 */
package com.ralvobex.crm.bean.journal;

import com.ralvobex.crm.bean.PictureEntity;

import java.util.List;

/**
 * 日志图片行
 */
public class JournalImg {

    private List<PictureEntity> imgs;

    public List<PictureEntity> getImgs() {
        return imgs;
    }
}
