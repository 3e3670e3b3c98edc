/*
 * Parcelable description of one media item to post: its type, title, audio and video paths, cover,
 * a duration held as a millisecond string, and a merge-video flag. Static helpers turn that string
 * into a number and into a minutes:seconds label, and getDurationMillis and getFormattedDuration
 * apply them to the stored value. CREATOR rebuilds instances with the Parcel constructor, which
 * reads fields in the same order writeToParcel writes them.
 */
package com.albevo.player.v2.ui.publish.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class PostMediaInfo implements Parcelable {

	private int mediaType;
	private String title;
	private String audioPath;// 音频路径
	private String videoPath;// 视频路径
	private String duration; // 时长
	private String cover; // 封面
	private boolean mergeVideo;

	public PostMediaInfo() {
	}

	/**
	 * Takes milliseconds and yields two fields, mm:ss. Hours are folded into the minute field
	 * rather than shown on their own, and zero or negative input gives 00:00.
	 */
	public static String formatDuration(long duration) {
		if (duration <= 0) {
			return String.format(Locale.US, "%02d:%02d", 0, 0);
		} else {
			long time = duration / 1000;
			long seconds = time % 60;
			long minutes = (time / 60) % 60;
			long hours = time / 3600;
			if (hours > 0) {
				// Example: 3725000 ms gives time 3725, seconds 5, minutes 2 and hours 1, so the
				// label is 62:05; above 99 minutes the minute field simply prints more digits.
				return String.format(Locale.US, "%02d:%02d", hours * 60 + minutes, seconds);
			} else {
				return String.format(Locale.US, "%02d:%02d", minutes, seconds);
			}
		}
	}

	/**
	 * 获取时长
	 */
	public static long parseDuration(String mDuration) {
		// Returns 0 instead of throwing when the text is not a whole number, and null also lands
		// in the catch.
		try {
			return Long.parseLong(mDuration);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getAudioPath() {
		return audioPath;
	}

	public String getCover() {
		return cover;
	}

	public String getDuration() {
		return duration;
	}

	/**
	 * A null or non-numeric duration makes parseLong throw, and the catch returns 0:00.
	 */
	public String getFormattedDuration() {
		try {
			return formatDuration(Long.parseLong(getDuration()));
		} catch (NumberFormatException e) {
			return "0:00";
		}
	}

	public String getTitle() {
		return title;
	}

	public int getMediaType() {
		return mediaType;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public boolean isMergeVideo() {
		return mergeVideo;
	}

	public long getDurationMillis() {
		return parseDuration(duration);
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setMergeVideo(boolean mergeVideo) {
		this.mergeVideo = mergeVideo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	// ===================Parcelable===================
	public static final Creator<PostMediaInfo> CREATOR = new Creator<PostMediaInfo>() {
		@Override
		public PostMediaInfo createFromParcel(Parcel source) {
			return new PostMediaInfo(source);
		}

		@Override
		public PostMediaInfo[] newArray(int size) {
			return new PostMediaInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in the Parcel constructor field for field, with
		// cover before duration and the flag last as one byte; otherwise fields shift when the
		// object is rebuilt.
		dest.writeInt(this.mediaType);
		dest.writeString(this.title);
		dest.writeString(this.audioPath);
		dest.writeString(this.videoPath);
		dest.writeString(this.cover);
		dest.writeString(this.duration);
		dest.writeByte(mergeVideo ? (byte) 1 : (byte) 0);
	}

	protected PostMediaInfo(Parcel in) {
		this.mediaType = in.readInt();
		this.title = in.readString();
		this.audioPath = in.readString();
		this.videoPath = in.readString();
		this.cover = in.readString();
		this.duration = in.readString();
		this.mergeVideo = in.readByte() != 0;
	}
}
