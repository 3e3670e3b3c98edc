/*
 * Pauses the main player or mutes the follow-listen room player while an ad plays, and restores it
 * afterwards. pauseForAd records both players' playing state, then pauses only when the ad type's
 * sound flag asks for it. resumePlayback reads the same object-wide flags, so it must follow a
 * pauseForAd call.
 */
package com.albevo.player.v2.ui.modules.task.helper

import android.content.Context
import elralin.AdEntry as CombineAd
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.v2.ui.followlisten.player.FollowListenPlayer

/**
 * 广告播放控制器
 * 
 * 负责广告播放时自动暂停/恢复主播放器
 * 规则：
 * 1. 激励视频：声音开关为空或为 true -> 暂停播放
 * 2. 全屏视频、插屏广告：声音开关为 true 时才暂停播放
 * 3. 其他情况不暂停，继续播放
 */
object AdPlaybackController {

    private var isPlayingBefore: Boolean = false
    private var isXiMaLaYaPlayingBefore: Boolean = false
    private var isRoomPlayingBefore: Boolean = false
    private var isRoomMutedForAd: Boolean = false

    /**
     * 广告前暂停播放（根据配置判断是否应该暂停）
     * 
     * @param combineAd 合并广告项
     * @param context 上下文
     */
    @JvmStatic
    fun pauseForAd(combineAd: CombineAd<*>, context: Context?) {
        // With no source, nothing is recorded, and a later resumePlayback acts on the flags from
        // an earlier ad.
        val adConfig = combineAd.source ?: return
        
        // 保存当前播放状态（无论是否暂停，都保存，用于后续恢复判断）
        isPlayingBefore = PlayerFacade.getInstance().isPlaying
        isRoomPlayingBefore = FollowListenPlayer.getInstance().isPlaying()
        
        // Ad types not listed here leave playback running, but the flags recorded above still
        // count on resume.
        when (combineAd.creative.adType) {
            "reward_video" -> {
                // 激励视频：默认按 true 处理（暂停）
                if (adConfig.adSoundRewardVideo == null || adConfig.adSoundRewardVideo == true) {
                    pausePlayback(context)
                }
            }
            "full_screen" -> {
                // 全屏视频：只有为 true 时才暂停
                if (adConfig.adSoundFullScreen == true) {
                    pausePlayback(context)
                }
            }
            "interstitial_ad" -> {
                // 插屏广告：只有为 true 时才暂停
                if (adConfig.adSoundInterstitialAd == true) {
                    pausePlayback(context)
                }
            }
        }
    }

    /**
     * 广告后恢复播放（根据暂停前的播放状态恢复）
     * 
     * @param context 上下文
     */
    @JvmStatic
    fun resumePlayback(context: Context?) {
        if (isPlayingBefore) {
            // 恢复主站播放
            if (!PlayerFacade.getInstance().isPlaying) {
                // toggle flips the state, so the isPlaying check stops resume from pausing a
                // player that was never paused.
                PlayerFacade.getInstance().toggle()
            }
        } else if (isRoomPlayingBefore) {
            // 恢复合唱房播放
            if (isRoomMutedForAd) {
                FollowListenPlayer.getInstance().setVolume(1.0f)
                isRoomMutedForAd = false
            }
        }
    }

    /**
     * 记录播放状态并暂停正在播放的播放器
     */
    @JvmStatic
    private fun pausePlayback(context: Context?) {
        isPlayingBefore = PlayerFacade.getInstance().isPlaying
        isRoomPlayingBefore = FollowListenPlayer.getInstance().isPlaying()
        // Only one player is touched, and the main player wins when both are playing.
        if (isPlayingBefore) {
            // 暂停主站播放
            PlayerFacade.getInstance().toggle()
        } else if (isRoomPlayingBefore) {
            // 合唱房播放静音
            FollowListenPlayer.getInstance().setVolume(0f)
            // This flag makes resume unmute only a room this code muted.
            isRoomMutedForAd = true
        }
    }
}
