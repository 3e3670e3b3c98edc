// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): a video's upload details.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
    private String title;
    private String fileName;
    private String desc;
    private Boolean isProcess;
    private Boolean isShowWaterMark;
    private Integer priority;
    private String fileSize;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsProcess(Boolean isProcess) {
        this.isProcess = isProcess;
    }

    public void setIsShowWaterMark(Boolean isShowWaterMark) {
        this.isShowWaterMark = isShowWaterMark;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
