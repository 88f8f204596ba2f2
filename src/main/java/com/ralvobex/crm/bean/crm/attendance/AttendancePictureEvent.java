/*
 * Carries the batch id of a finished attendance photo upload; the id is set after construction.
 */
package com.ralvobex.crm.bean.crm.attendance;

/**
 * 考勤拍照上传完成，带上传批次标识
 */
public class AttendancePictureEvent {

    private String batchId;

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }
}
