/*
 * Decides whether a combined ad counts as closeable, using the per-type switch in its source
 * config.
 */
package com.albevo.combine.utils

import ad.AdItem

object CombineAdUtils {

    /**
     * 按广告类型读取配置中的开关：激励视频默认 true，插屏和全屏默认 false；
     * 没有配置或其他类型时返回 false
     */
    @JvmStatic
    fun isCloseable(combineAd: AdItem<*>): Boolean {
        val config = combineAd.source ?: return false
        // adType is compared as an exact string, so any unlisted or differently spelled type falls
        // to false.
        return when (combineAd.slot.adType) {
            "reward_video" -> config.adSoundRewardVideo ?: true
            "interstitial_ad" -> config.adSoundInterstitialAd ?: false
            "full_screen" -> config.adSoundFullScreen ?: false
            else -> false
        }
    }
}
