/*
 * Groups a caption with a list of PictureEntity images for one picture row. The list is stored as
 * passed, so later changes the caller makes to it show through.
 */
package com.ralvobex.crm.bean.work;

import com.ralvobex.crm.bean.PictureEntity;

import java.util.List;

/**
 * 详情中的图片行：标题和图片
 */
public class SigninPictureBean {

    private String name;
    private List<PictureEntity> imgUrls;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PictureEntity> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<PictureEntity> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
