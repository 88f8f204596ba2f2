/*
 * Pairs a list of StudyLineData with a list of CourseStudyRanking entries. Both lists start null,
 * and each setter replaces its list whole.
 */
package com.ralvobex.crm.bean.crm;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, the StudyLineData and CourseStudyRanking elements in
 * its lists must also be serializable for an instance to be written out.
 */
public class CourseHotData implements Serializable {
    private List<StudyLineData> lineData;

    private List<CourseStudyRanking> studyRanking;

    public List<StudyLineData> getLineData() {
        return lineData;
    }

    public void setLineData(List<StudyLineData> lineData) {
        this.lineData = lineData;
    }

    public List<CourseStudyRanking> getStudyRanking() {
        return studyRanking;
    }

    public void setStudyRanking(List<CourseStudyRanking> studyRanking) {
        this.studyRanking = studyRanking;
    }
}
