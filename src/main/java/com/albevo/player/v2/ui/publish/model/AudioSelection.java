/*
 * Mutable holder for one selected audio item: the AudioMedia entry, its source text, a playing
 * flag, a list position, its PostMediaInfo, a channel list and a public video id. Fields keep Java
 * defaults (null, false, 0) until their setters run, and nothing is copied or checked on the way
 * in.
 */
package com.albevo.player.v2.ui.publish.model;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.player.v2.business.publish.model.PostChannelModel;

import java.util.List;

public class AudioSelection {
	private AudioMedia audio;
	private String source;
	private boolean playing;
	private int position;
	private PostMediaInfo mediaInfo;
	private List<PostChannelModel> channels;
	private String publicVideoId;

	public AudioMedia getAudio() {
		return audio;
	}

	/**
	 * Reads through mediaInfo, so setMediaInfo must be called first; while mediaInfo is null this
	 * throws NullPointerException.
	 */
	public String getTitle() {
		return mediaInfo.getTitle();
	}

	public int getPosition() {
		return position;
	}

	public List<PostChannelModel> getChannels() {
		return channels;
	}

	public PostMediaInfo getMediaInfo() {
		return mediaInfo;
	}

	public String getPublicVideoId() {
		return publicVideoId;
	}

	public String getSource() {
		return source;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setAudio(AudioMedia audio) {
		this.audio = audio;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setChannels(List<PostChannelModel> channels) {
		this.channels = channels;
	}

	public void setMediaInfo(PostMediaInfo mediaInfo) {
		this.mediaInfo = mediaInfo;
	}

	public void setPublicVideoId(String publicVideoId) {
		this.publicVideoId = publicVideoId;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
