package com.albevo.player.v2.ui.modules.shortvideo;

import android.os.Bundle;

import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;

import media.player.PlayerEvent;

/**
 * Contract for a page that shows feed videos, ad videos, music details and bullet comments, with
 * reset and retry.
 */
public interface ShortVideoView extends HolderLifecycle {

	/**
	 * 显示视频
	 *
	 * @param feed 模型
	 */
	void showFeedItem(boolean forcePlay, MusicItem feed);

	/**
	 * 显示视频广告
	 */
	void showAdItem(boolean forcePlay, MediaUser mediaUser);

	/**
	 * 设置音乐详情
	 *
	 * @param musicName 音乐名称
	 * @param musicUrl  音乐封面地址
	 */
	void showMusicInfo(String musicName, String musicUrl);

	/**
	 * 设置视频加载
	 *
	 * @param loading 是否加载
	 */
	void setLoading(boolean loading);

	/**
	 * 播放视频广告
	 *
	 * @param eventId 事件
	 * @param act     计费类型
	 * @param bundle  参数
	 */
	void showVideoAd(PlayerEvent eventId, String act, Bundle bundle);

	/**
	 * isBack is handed to the implementation as given.
	 */
	void scrollToPosition(int position, boolean isBack);

	/**
	 * 离开重置
	 */
	void reset();

	/**
	 * 重试播放
	 */
	void onRetry();

	/**
	 * 弹幕文案
	 */
	void showBulletComment(String musicId, DanmuModelPool.BulletHolder bulletHolder);
}
