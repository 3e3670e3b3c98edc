/*
 * Base for the playback-time sources that lyric views follow: subclasses supply a key, the current
 * time and model loading, while attach, detach and seek do nothing by default.
 */
package com.albevo.player.v2.widget.lrc;

import com.albevo.player.v2.business.lyrics.model.LyricsResult;

public abstract class SycTime {

	private SycTimeCallback callBack;

	public SycTime(SycTimeCallback callBack) {
		this.callBack = callBack;
	}

	public void onAttach() {
		
	}

	public void onDetach() {
		
	}
	
	public abstract Object getKey();

	public abstract int getCurrentTime();

	public abstract void loadModel(LyricsResult.CacheKey model);

	public SycTimeCallback getCallBack() {
		return callBack;
	}

	public interface SycTimeCallback {
		void onUpdate();
	}

	public void seekTo(int position){
		
	}
}
