/*
 * A Parcelable wrapper for one item in a multi-item publish. It pairs an EditMediaInfo with its
 * post channels, play state, list position, edited title, upload tasks, upload byte counters, an
 * edited flag and promotion text. The media info and the tasks are written as nested parcelables,
 * so this class's write and read order must match, and so must each nested type's own order. The
 * getters and setters do no checks, and the upload counters are stored exactly as given.
 */
package com.albevo.player.v2.ui.publishv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.albevo.player.v2.business.publish.model.PostChannelModel;

import java.util.ArrayList;
import java.util.List;

public class PublishMediaMulModel implements Parcelable {

    private EditMediaInfo mediaInfo;
    private List<PostChannelModel> postChannelModels;
    private boolean play;
    private int position;
    private String editTitle;
    private List<PublishTask> publishTasks;
    /**
     * Both upload sizes are longs, so byte counts above Integer.MAX_VALUE fit. Nothing here keeps
     * currentUploadSize at or below totalUploadSize.
     */
    private long totalUploadSize;
    private long currentUploadSize;//上传进度
    private boolean edited;
    private String recommendTitle;//推广文本

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, so a null mediaInfo is
        // allowed and reads back as null. readParcelable then needs EditMediaInfo's class loader
        // to rebuild it.
        dest.writeParcelable(this.mediaInfo, flags);
        // writeList writes each element with its class, and it throws if an element is a type
        // Parcel cannot write.
        dest.writeList(this.postChannelModels);
        dest.writeByte(this.play ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeString(this.editTitle);
        // Each PublishTask in the list is flattened through its own writeToParcel.
        dest.writeList(this.publishTasks);
        dest.writeLong(this.totalUploadSize);
        dest.writeLong(this.currentUploadSize);
        dest.writeByte(this.edited ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommendTitle);
    }

    public PublishMediaMulModel() {
    }

    /**
     * Reads fields back in the write order: media info, channels, play, position, title, tasks,
     * the two sizes, edited and promotion text. Both lists start as new ArrayLists, so a list
     * written as null comes back empty.
     */
    protected PublishMediaMulModel(Parcel in) {
        this.mediaInfo = in.readParcelable(EditMediaInfo.class.getClassLoader());
        this.postChannelModels = new ArrayList<PostChannelModel>();
        in.readList(this.postChannelModels, PostChannelModel.class.getClassLoader());
        this.play = in.readByte() != 0;
        this.position = in.readInt();
        this.editTitle = in.readString();
        this.publishTasks = new ArrayList<PublishTask>();
        in.readList(this.publishTasks, PublishTask.class.getClassLoader());
        this.totalUploadSize = in.readLong();
        this.currentUploadSize = in.readLong();
        this.edited = in.readByte() != 0;
        this.recommendTitle = in.readString();
    }

    public long getCurrentUploadSize() {
        return currentUploadSize;
    }

    public EditMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public String getEditTitle() {
        return editTitle;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PostChannelModel> getPostChannelModels() {
        return postChannelModels;
    }

    public List<PublishTask> getPublishTasks() {
        return publishTasks;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public long getTotalUploadSize() {
        return totalUploadSize;
    }

    public boolean isEdited() {
        return edited;
    }

    public boolean isPlay() {
        return play;
    }

    public void setCurrentUploadSize(long currentUploadSize) {
        this.currentUploadSize = currentUploadSize;
    }

    public void setMediaInfo(EditMediaInfo editMediaInfo) {
        this.mediaInfo = editMediaInfo;
    }

    public void setEditTitle(String editTitle) {
        this.editTitle = editTitle;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPostChannelModels(List<PostChannelModel> postChannelModelList) {
        this.postChannelModels = postChannelModelList;
    }

    public void setPublishTasks(List<PublishTask> publishTasks) {
        this.publishTasks = publishTasks;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public void setTotalUploadSize(long totalUploadFileSize) {
        this.totalUploadSize = totalUploadFileSize;
    }

    public static final Parcelable.Creator<PublishMediaMulModel> CREATOR = new Parcelable.Creator<PublishMediaMulModel>() {
        @Override
        public PublishMediaMulModel createFromParcel(Parcel source) {
            return new PublishMediaMulModel(source);
        }

        @Override
        public PublishMediaMulModel[] newArray(int size) {
            return new PublishMediaMulModel[size];
        }
    };
}
