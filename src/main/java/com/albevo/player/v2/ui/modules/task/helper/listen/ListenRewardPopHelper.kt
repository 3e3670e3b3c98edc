/*
 * Runs a reward popup tied to a listening countdown timer. Player events and login changes start
 * or pause the timer. The timer's length is the remaining time saved in AppConfigPersistent if
 * there is any, and otherwise comes from a server config whose request includes sceneType. A
 * reward trigger shows the popup at once when the app is in the foreground. Otherwise it sets
 * needShowTask, and a later resume of one of the app's own activities shows it, after the splash
 * has ended. Each fetch of the reward model sets sceneType and then runs the countdown-config flow
 * again.
 */
package com.albevo.player.v2.ui.modules.task.helper.listen

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Observer
import com.albevo.fm.R
import com.albevo.player.ad.business.model.SplashManager
import com.albevo.player.ad.ui.splash.SplashActivity
import com.albevo.player.ad.ui.splash.SplashHelper
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.lockscreen.LockScreenV2Activity
import com.albevo.player.services.base.AppContext
import com.albevo.player.services.base.Logger
import com.albevo.player.v2.business.h5.model.MusicRewardWindowModel
import com.albevo.player.v2.persistent.sp.AppConfigPersistent
import com.albevo.player.v2.repository.h5.data.TimeLimitConfig
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.AsyncChain
import com.albevo.player.v2.utils.MainHandler
import com.albevo.player.v2.widget.redpacket.utils.RedPacketRewardUtils
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import media.player.PlayerEvent
import media.player.PlayerListener
import app.color.getStringRes
import util.StringUtils

/**
 * 听歌奖励弹框管理器，负责弹框流程以及倒计时剩余时间的持久化。
 */
object ListenRewardPopHelper : SplashHelper.SplashListener, PlayerListener, ListenRewardListener {

    /**
     * One-shot observer for "splashRealEnd": it shows the popup and then removes itself, so later
     * splash ends do not show it again. The lazy property keeps one instance, and that same
     * instance is passed to observe and removeObserver.
     */
    private val adEndObserver: Observer<String> by lazy {
        Observer<String> {
            showRewardPop()
            LiveMirror.getInstance().removeObserver(
                "splashRealEnd",
                adEndObserver
            )
        }
    }

    const val TAG = "ListenRewardPopHelper"

    private const val STATUS_UNAVAILABLE = 0
    private const val STATUS_AVAILABLE = 1

    private const val PAGE_LISTEN_COUNTDOWN = "listen_countdown"

    private const val PAGE_LAUNCH = "launch"

    private const val PAGE_RED_PACKAGE_WINDOW = "global_red_package_window"

    /**
     * Set when a reward trigger arrives while not in the foreground. Only showRewardPop clears it,
     * and only once an activity exists.
     */
    private var needShowTask = false
    private val countdownTimer = ListenCountdownTimer()

    /**
     * Written by fetchAndShowReward from the reward result and sent as the first argument of the
     * countdown config request.
     */
    private var sceneType = STATUS_UNAVAILABLE

    /**
     * Connects this object to splash, player and timer callbacks and to the user_login event.
     * Until this runs, none of the handlers below are ever invoked.
     */
    @JvmStatic
    fun register() {
        SplashHelper.getListeners().add(this)
        PlayerFacade.getInstance().addListener(this)
        countdownTimer.setListener(this)
        LiveMirror.getInstance().observe(
            "user_login",
            Boolean::class.javaPrimitiveType
        ) { b ->
            onUserLoginChanged(b)
        }
    }

    @JvmStatic
    fun release() {
    }

    /**
     * Refreshes the H5 repository data inside an AsyncChain task. The task returns null because it
     * produces no result.
     */
    @JvmStatic
    fun prefetchRewardWindow() {
        // 刷新

        AsyncChain.INSTANCE
            .task {
                DomainFacade.getInstance().getDomain().getH5Repository().refreshData()
                null
            }
            .apply()

    }

    override fun getName(): String = ""

    /**
     * In the foreground, shows the reward now and tracks it with "1". Otherwise it only sets the
     * flag, which checkPendingReward reads after a later activity resume.
     */
    override fun onFinish() {
        if (SplashHelper.isForeground()) {
            fetchAndShowReward()
            TrackHelper.trackPageElement(
                AppContext.getContext().getString(R.string.track_element_listen_music_reward_pop),
                AppContext.getContext()
                    .getString(R.string.track_page_listen_music_reward),
                "1"
            )
        } else {
            needShowTask = true
        }
    }

    override fun onCancel() {
    }

    private fun onCountdownConfigLoaded(config: TimeLimitConfig) {
        "获取服务器配置时间 成功->${config.timeLimit}秒"
        // Seconds to milliseconds, for example a timeLimit of 60 gives 60000.
        val totalMillis = config.timeLimit * 1000L
        "实际需要倒计时时间->$totalMillis 毫秒"
        val interval = config.internalTime
        // An interval is used only if it is positive and shorter than the total. With a total of
        // 60000, internalTime 5 gives 5000, while 90 (90000 is not less than 60000) or 0 falls
        // back to 1000.
        val intervalMillis = if (interval > 0 && interval * 1000L < totalMillis) {
            interval * 1000L
        } else {
            1_000L
        }

        // The total is saved before starting, so the next fetchCountdownConfig takes the
        // saved-time branch instead of asking the server again.
        PersistentManager.getInstance().get(AppConfigPersistent::class.java)
            .setSaveListenTime(totalMillis)
        // If the player is not playing, this does nothing, but the total has already been saved
        // for a later start.
        startCountdown(totalMillis, intervalMillis)
    }

    private fun onCountdownConfigError(throwable: Throwable): Boolean {
        return false
    }

    /**
     * Called only inside a WorkPoolAgent task, so this repository request runs off the calling
     * thread.
     */
    private fun requestCountdownConfig(): TimeLimitConfig {
        return DomainFacade.getInstance()
            .getDomain()
            .getH5Repository()
            .getCommentPage(
                sceneType,
                PAGE_RED_PACKAGE_WINDOW
            )
    }

    private fun requestListenRewardModel(): MusicRewardWindowModel? {
        return DomainFacade.getInstance()
            .getDomain()
            .getH5Repository()
            .getMusicRewardWindow(PAGE_LISTEN_COUNTDOWN)
    }

    private fun showRewardPop() {
        // With no activity, it returns early and leaves needShowTask as it was, so a later resume
        // can try again.
        SplashHelper.getActivity()
            ?: return
        needShowTask = false
        fetchAndShowReward()
        // track
        TrackHelper.trackPageElement(
            AppContext.getContext().getString(R.string.track_element_listen_music_reward_pop), AppContext.getContext()
                .getString(R.string.track_page_listen_music_reward), "0"
        )
    }

    private fun fetchAndShowReward() {
        // The callback receives null both when the repository returns null and when the request
        // throws (see onRewardModelError). Either way, no popup is shown.
        requestRewardModel { model ->
            if (model == null || !StringUtils.isNotEmpty(model.windowType)) {
                // 不弹，重新拉取倒计时配置
                sceneType = STATUS_UNAVAILABLE
                fetchCountdownConfig()
            } else {
                // Both branches fetch the countdown config afterwards. They differ only in the
                // sceneType sent with a server request.
                RedPacketRewardUtils.showRewardIfNeeded(
                    SplashHelper.getActivity(),
                    model,
                    getStringRes(R.string.congratulations_listener_reward_extra_text), ""
                )
                sceneType = STATUS_AVAILABLE
                fetchCountdownConfig()
            }
        }
    }

    override fun onPlayerEvent(
        kyPlayerStatus: PlayerEvent?,
        musicCode: String?,
        extra: Bundle?
    ) { // 音乐播放状态改变回调

        // Resume and prepare events of music or video start the countdown again from the saved
        // time or the server config.
        if (kyPlayerStatus == PlayerEvent.VIDEO_RESUMED || kyPlayerStatus == PlayerEvent.RESUMED
            || kyPlayerStatus == PlayerEvent.VIDEO_PREPARED || kyPlayerStatus == PlayerEvent.PREPARED
        ) { // 音乐恢复播放 、视频恢复播放、 音乐准备完毕 、视频准备完毕
            fetchCountdownConfig()
        }

        // This check runs after every event, including the ones above, so any event that arrives
        // while not playing pauses the timer.
        if (!PlayerFacade.getInstance().isPlaying) {
            countdownTimer.pause()
        }

        "kyPlayerStatus:" + kyPlayerStatus?.name
    }

    override fun onPlayerMessage(url: String?) {

    }

    /**
     * Only a login value of true, while music is playing, starts the countdown flow.
     */
    private fun onUserLoginChanged(b: Boolean) {
        // user_login 登录成功后执行

        if (PlayerFacade.getInstance().isPlaying && b) {
            fetchCountdownConfig()
            Logger.log(TAG, "重新登录之后并且在播放音乐请求听歌收益时间")
        }
    }

    override fun onActivityResumed(activity: Activity?) {
        "onResumeActivityChanged:" + activity?.toString()

        activity ?: return
        // An activity whose class name is outside com.albevo.player is not treated as the app's
        // own. So is one with a null canonical name, as anonymous and local classes have.
        val isKyActivity = activity.javaClass.canonicalName?.startsWith("com.albevo.player") == true

        val isSplashActivity = activity is SplashActivity
        val isLockScreenActivity = activity is LockScreenV2Activity

        val helperInstance = SplashHelper
        if (helperInstance.isForeground() && isKyActivity && !isSplashActivity) {
            // Runs after a 3 s delay. checkPendingReward reads needShowTask when it runs, so a
            // popup already shown in the meantime is not repeated.
            MainHandler.postDelayed(Runnable {
                checkPendingReward()
            }, 3000L)

        } else {
            "不执行原因：前台${helperInstance.isForeground()}\t needShowTask:${needShowTask} isKyActivity=${isKyActivity},isSplashActivity=${isSplashActivity}"
        }
    }

    private fun checkPendingReward() {
        if (needShowTask) {
            // While a splash is still showing, the popup waits for the "splashRealEnd" event
            // through adEndObserver.
            if (SplashManager.getInstance().isSplashing) {
                LiveMirror.getInstance().observe("splashRealEnd",
                    String::class.java, adEndObserver)
            } else {

                showRewardPop()
            }
        }
    }

    private fun startCountdown(listenSurplusTime: Long, internalTime: Long) {
        // A zero or negative time, or a player that is not playing, leaves the timer untouched.
        if (listenSurplusTime > 0 && PlayerFacade.getInstance().isPlaying) {
            countdownTimer.setup(listenSurplusTime, internalTime)
            countdownTimer.reset()
            countdownTimer.start()
        }
    }

    /**
     * Writes the same setting as onCountdownConfigLoaded, so fetchCountdownConfig resumes from the
     * last saved remaining time.
     */
    override fun saveRemainingTime(millisUntilFinished: Long) {
        // Save the remaining time locally

        "本地保存剩余时间->$millisUntilFinished"
        PersistentManager.getInstance().get(AppConfigPersistent::class.java)
            .setSaveListenTime(millisUntilFinished)
    }

    private fun fetchLaunchReward() {
        WorkPoolAgent.getInstance().task {
            requestLaunchRewardModel()
        }.onSuccess { model ->
            showOfflineReward(model)
        }.apply()
    }

    private fun showOfflineReward(listenMusicRewardModel: MusicRewardWindowModel) {
        if (StringUtils.isNotEmpty(listenMusicRewardModel.windowType)) {
            val activity = SplashHelper.getActivity()
            if (activity != null) {
                // The reward event is reported on a worker task only when showRewardIfNeeded
                // returns true.
                if (RedPacketRewardUtils.showRewardIfNeeded(
                        activity,
                        listenMusicRewardModel,
                        getStringRes(R.string.congratulations_listener_offline_reward_extra_text), ""
                    )
                ) {
                    WorkPoolAgent.getInstance().task {
                        reportReward(listenMusicRewardModel)
                    }.apply()
                } else {
                    Logger.log(TAG, "本地曝光失败 model=$listenMusicRewardModel")
                }
            } else {
                Logger.log(TAG, "本地曝光失败 activity is null ")
            }
        }
    }

    private fun reportReward(listenMusicRewardModel: MusicRewardWindowModel) {
        DomainFacade.getInstance().getDomain().getH5Repository().reportEvent(listenMusicRewardModel.windowType)
    }

    private fun requestLaunchRewardModel(): MusicRewardWindowModel {
        return DomainFacade.getInstance().getDomain().getH5Repository().getMusicRewardWindow(PAGE_LAUNCH)
    }

    /**
     * The repository request runs in a WorkPoolAgent task. On success, the model (possibly null)
     * goes to the callback; on error, null does.
     */
    private fun requestRewardModel(method: (MusicRewardWindowModel?) -> Unit) {
        WorkPoolAgent.getInstance().task {
            requestListenRewardModel()
        }.onSuccess { model ->
            invokeRewardCallback(method, model)
        }.onError { throwable ->
            onRewardModelError(method, throwable)
        }.apply()
    }

    private fun invokeRewardCallback(
        method: (MusicRewardWindowModel?) -> Unit,
        model: MusicRewardWindowModel?
    ) {
        method(model)
    }

    private fun onRewardModelError(
        method: (MusicRewardWindowModel?) -> Unit,
        throwable: Throwable
    ): Boolean {
        method(null)
        return false
    }

    /**
     * For example, a saved value of 42000 restarts with a fixed 3000 ms interval, whatever
     * internalTime the server gives. Only a saved value of zero or less leads to the server
     * request.
     */
    private fun fetchCountdownConfig() {
        // 优先使用本地保存的剩余时间，否则请求服务器配置
        val savedListenTime = PersistentManager.getInstance().get(AppConfigPersistent::class.java).saveListenTime
        if (savedListenTime > 0) {
            startCountdown(savedListenTime, 3000L)
        } else {
            "获取配置时间 first->$sceneType"
            WorkPoolAgent.getInstance().task {
                requestCountdownConfig()
            }.onSuccess { config ->
                onCountdownConfigLoaded(config)
            }.onError { throwable ->
                onCountdownConfigError(throwable)
            }.apply()
        }
    }

}
