package com.albevo.player.v2.business.h5.modelv3

import ad.nativead2.BaseNativeAdapter
import app.task.AdTaskConfig
import com.albevo.player.v2.business.h5.model.AdConfigModel
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.NumberUtils

/**
 * An ad shown in place of a task (the task page's slots, the feed's red packet, push windows):
 * which ad group to load and how often to retry, the coins watching it earns, the loaded ad and
 * the callbacks of the slot showing it. Built from the task's [AdTaskConfig].
 */
class AdRewardModel {
    var title: String? = null
    var businessName: String? = null
    var overBusinessName: String? = null
    var taskType: String? = null
    var rewardMin = 0
    var rewardMax = 0
    var rewardFixed = 0
    var radio = 0f
    var jumpTimeMillis = 0L

    /** Layout of the ad (the configured image shape). */
    var adType = 0

    /** 1: the slot reloads its ad once it has been shown. */
    var state = 0
    var maxRetryCount = 0
    var adConfigModel: AdConfigModel? = null

    /** The slot that shows the ad (its holder's tag). */
    var tag: String? = null
    val holderName: String?
        get() = tag

    /** The ad position the reward is claimed for. */
    val positionId: String?
        get() = taskType

    @Transient
    var retryCount = 0

    @Volatile
    @Transient
    var loading = false

    @Transient
    val lock = Any()

    @Transient
    val syncLock = Any()

    /** Material durations (ad kinds) the slot accepts; null: only kind 2. */
    var allowedTypes: List<Int>? = null
    var isAllowReward = true
    var isRewardAvailable = true
    var isRewardClaimed = false
    var isSuccessToastShown = false
    var downloadFlag = false
    var toastText: String? = null
    var adIndex = -1
    var rewardData: Any? = null
    var rewardConfig: Any? = null
    var rewardExtra: Any? = null
    var rewardTag: String? = null

    @Transient
    var nativeAdapter: BaseNativeAdapter<*>? = null
    val adReference: BaseNativeAdapter<*>?
        get() = nativeAdapter

    @Transient
    var rewardCallback: ((Long) -> Unit)? = null

    @Transient
    var onMaxRetry: (() -> Unit)? = null

    @Transient
    var onComplete: (() -> Unit)? = null

    @Transient
    private var loadedCallback: ((BaseNativeAdapter<*>) -> Unit)? = null
    val onLoaded: ((BaseNativeAdapter<*>) -> Unit)?
        get() = loadedCallback

    @Transient
    private var showCallback: (() -> Unit)? = null
    val onShow: (() -> Unit)?
        get() = showCallback

    @Transient
    private var trackPositionCallback: (() -> Unit)? = null
    val trackPosition: (() -> Unit)?
        get() = trackPositionCallback

    @Transient
    private var adClosedCallback: ((BaseNativeAdapter<*>) -> Unit)? = null
    val onAdClosed: ((BaseNativeAdapter<*>) -> Unit)?
        get() = adClosedCallback

    @Transient
    private var adDismissCallback: (() -> Unit)? = null
    val onAdDismiss: (() -> Unit)?
        get() = adDismissCallback

    val rewardDurationMillis: Long
        get() = jumpTimeMillis

    fun setOnLoaded(callback: (BaseNativeAdapter<*>) -> Unit) {
        loadedCallback = callback
    }

    /** Called when loading gave up after maxRetryCount attempts. */
    fun setOnFailed(callback: () -> Unit) {
        onMaxRetry = callback
    }

    fun setOnShow(callback: () -> Unit) {
        showCallback = callback
    }

    fun setTrackPosition(callback: () -> Unit) {
        trackPositionCallback = callback
    }

    fun setOnAdClosed(callback: (BaseNativeAdapter<*>) -> Unit) {
        adClosedCallback = callback
    }

    fun setOnAdDismiss(callback: () -> Unit) {
        adDismissCallback = callback
    }

    fun setOnRewardEarned(callback: (Long) -> Unit) {
        rewardCallback = callback
    }

    fun setTrackTag(tag: String?) {
        this.tag = tag
    }

    fun setToast(text: String?) {
        toastText = text
    }

    fun setToastShown(shown: Boolean) {
        isSuccessToastShown = shown
    }

    fun setLoadedAd(adapter: BaseNativeAdapter<*>) {
        nativeAdapter = adapter
    }

    /** false drops the loaded ad so the slot loads a new one. */
    fun setAdLoaded(loaded: Boolean) {
        if (!loaded) {
            nativeAdapter = null
        }
    }

    fun getNativeAd(): BaseNativeAdapter<*>? = nativeAdapter

    fun currentAd(): BaseNativeAdapter<*>? = nativeAdapter

    /** Names the loading task in failure reports. */
    fun methodName(): String = taskType ?: ""

    fun rewardId(): String? = taskType

    fun rewardDelaySeconds(): Long = jumpTimeMillis / 1000L

    fun isValidForFeed(): Boolean = isRewardAvailable && adConfigModel != null

    /** Whether the loaded ad is of a kind this reward can be paid for. */
    fun canBindTo(adapter: BaseNativeAdapter<*>?): Boolean {
        val material = adapter?.getMaterial() ?: return false
        return allowedTypes?.contains(material.duration) ?: (material.duration == 2)
    }

    /**
     * The coins watching the ad earns: the fixed reward, or the ad's price times the ratio held
     * within [rewardMin, rewardMax].
     */
    fun resolveCoin(adapter: BaseNativeAdapter<*>?): Int {
        if (rewardFixed > 0) {
            return rewardFixed
        }
        val price = (adapter?.ad?.price ?: 0f).toDouble()
        return NumberUtils.randomCoin(price * radio, rewardMin, rewardMax).toInt()
    }

    fun getCoin(adapter: BaseNativeAdapter<*>?): Int = resolveCoin(adapter)

    fun getRewardCoin(adapter: BaseNativeAdapter<*>?): Int = resolveCoin(adapter)

    fun getRewardAmount(adapter: BaseNativeAdapter<*>?): Int = resolveCoin(adapter)

    /** Reports the ad task's event to the tracker, its description as the remarks. */
    fun report(event: String, description: String) {
        TrackHelper.trackEvent(event, mapOf("remarks" to description))
    }

    /** Runs block; a failure is reported under event instead of thrown. */
    fun runSafely(event: String, description: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            report(event, "$description failed: ${e.message}")
        }
    }

    companion object {
        @JvmStatic
        fun fromAdTaskConfig(config: AdTaskConfig?): AdRewardModel? {
            config ?: return null
            val model = AdRewardModel()
            model.title = config.title
            model.businessName = config.businessName
            model.overBusinessName = config.overBusinessName
            model.taskType = config.taskType
            model.rewardMin = config.rewardMin
            model.rewardMax = config.rewardMax
            model.rewardFixed = config.rewardFixed
            model.radio = config.radio
            model.jumpTimeMillis = config.jumpTimeMills
            model.adType = config.imageShape
            model.state = config.refreshWay
            model.maxRetryCount = config.tryTimesLimit
            model.adConfigModel = config.adConfig?.let { AdConfigModel.fromEntity(it) }
            return model
        }
    }
}
