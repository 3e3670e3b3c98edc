/*
 * Describes one file upload within a publish: its type string, local file, total size and
 * progress, server URL, index, file extension and upload source. The constructor sets the first
 * three fields and leaves the rest null or 0 until their setters run. The class is Parcelable, so
 * tasks can travel inside PublishMediaMulModel's task list.
 */
package com.albevo.player.v2.ui.publishv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishTask implements Parcelable {
    private String type;
    private String uploadFile;//本地上传文件
    private long totalSize;
    private long currentProgress;
    private String serverUrl;
    private int index;
    private String fileExt;
    private int sourceType;//上传来源

    /**
     * There is no no-argument constructor. A task built here starts with currentProgress 0,
     * serverUrl null, index 0 and sourceType 0.
     */
    public PublishTask(String type, String uploadFile, long totalSize) {
        this.type = type;
        this.uploadFile = uploadFile;
        this.totalSize = totalSize;
    }

    /**
     * Writes eight fields in this fixed order: type, uploadFile, totalSize, currentProgress,
     * serverUrl, index, fileExt, sourceType. The Parcel constructor must read the same types in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.uploadFile);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.currentProgress);
        dest.writeString(this.serverUrl);
        dest.writeInt(this.index);
        dest.writeString(this.fileExt);
        dest.writeInt(this.sourceType);
    }

    /**
     * A task saved partway through an upload comes back with the same progress and server URL it
     * had when it was written.
     */
    protected PublishTask(Parcel in) {
        this.type = in.readString();
        this.uploadFile = in.readString();
        this.totalSize = in.readLong();
        this.currentProgress = in.readLong();
        this.serverUrl = in.readString();
        this.index = in.readInt();
        this.fileExt = in.readString();
        this.sourceType = in.readInt();
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public String getFileExt() {
        return fileExt;
    }

    public int getIndex() {
        return index;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSourceType() {
        return sourceType;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getType() {
        return type;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    /**
     * Parcel uses this static CREATOR to rebuild tasks, including those that PublishMediaMulModel
     * reads with its PublishTask class loader.
     */
    public static final Parcelable.Creator<PublishTask> CREATOR = new Parcelable.Creator<PublishTask>() {
        @Override
        public PublishTask createFromParcel(Parcel source) {
            return new PublishTask(source);
        }

        @Override
        public PublishTask[] newArray(int size) {
            return new PublishTask[size];
        }
    };
}
