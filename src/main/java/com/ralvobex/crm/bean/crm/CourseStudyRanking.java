/*
 * Holds one person's name, avatar and study time in a study ranking, plus a rank the client
 * assigns. It is Serializable so it can be stored in an Intent or Bundle.
 */
package com.ralvobex.crm.bean.crm;

import java.io.Serializable;

/**
 * 学习排行中的一人
 */
public class CourseStudyRanking implements Serializable {

    private String username;
    private String image;
    /**
     * 学习时长（分钟）
     */
    private int lessonLocation;
    /**
     * 名次，从 0 开始，由客户端按列表顺序设置
     */
    private int ranking;

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }

    public int getLessonLocation() {
        return lessonLocation;
    }

    public int getRanking() {
        return ranking;
    }

    /**
     * The only mutable field; for example, the third item in the list gets 2.
     */
    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
