/*
 * Plain mutable record of one file upload. It holds the name, extension, type, length and duration
 * as strings, two long counters, the server URL and a success flag. There is no logic, and each
 * getter returns what its setter last stored.
 */
package com.albevo.player.v2.ui.publish.model;

public class UploadInfo {
    private String fileLength;
    /**
     * currentSize and totalProgress are longs while fileLength is a String, so comparing them
     * needs a parse first.
     */
    private long currentSize;
    private long totalProgress;
    private String fileName;
    private String fileExt;
    private String serverUrl;

    /**
     * Starts false and changes only through setUploadSuccess.
     */
    private boolean uploadSuccess = false;

    private String fileType;
    private String duration;


    public long getCurrentSize() {
        return currentSize;
    }

    public String getDuration() {
        return duration;
    }

    public String getFileExt() {
        return fileExt;
    }

    public String getFileLength() {
        return fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotalProgress() {
        return totalProgress;
    }

    public String getFileType() {
        return fileType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Stores the argument as it is and does not add it to any earlier value.
     */
    public void setTotalProgress(long fileTotalProgress) {
        this.totalProgress = fileTotalProgress;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }
}
