/*
 * Pairs a server file address with a local path for one image. Either may be null, and nothing
 * here keeps them in step or marks which one is current.
 */
package com.ralvobex.crm.bean.work;

import java.io.Serializable;

/**
 * 打卡或请假附带的图片文件
 */
public class MarkFileBean implements Serializable {

    /**
     * 服务端文件地址
     */
    private String filePath;
    /**
     * 本地路径（草稿）
     */
    private String path;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
